// Stand-in for AppLovin (not served as a jar): a communicator message (opaque to its callers).
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
}
