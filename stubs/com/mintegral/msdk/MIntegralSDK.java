// Stand-in for Mintegral (not served as a jar): a type the adapters name only as a class literal.
package com.mintegral.msdk;

public class MIntegralSDK {
}
