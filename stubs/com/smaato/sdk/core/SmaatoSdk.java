// Stand-in for Smaato (not served as a jar): a type the adapters name only as a class literal.
package com.smaato.sdk.core;

public class SmaatoSdk {
}
