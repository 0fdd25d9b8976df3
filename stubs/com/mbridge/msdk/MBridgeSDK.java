// Stand-in for MBridge (not served as a jar): a type the adapters name only as a class literal.
package com.mbridge.msdk;

public class MBridgeSDK {
}
