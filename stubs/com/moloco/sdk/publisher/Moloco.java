// Stand-in for Moloco (not served as a jar): a type the adapters name only as a class literal.
package com.moloco.sdk.publisher;

public class Moloco {
}
