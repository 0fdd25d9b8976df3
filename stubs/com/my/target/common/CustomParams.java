// Stand-in for myTarget (not served as a jar): a type the adapters name only as a class literal.
package com.my.target.common;

public class CustomParams {
}
