// Stand-in for AppLovin (not served as a jar): a subscriber to the communicator's messages.
package com.applovin.communicator;

public interface AppLovinCommunicatorSubscriber {
    String getCommunicatorId();

    void onMessageReceived(AppLovinCommunicatorMessage message);
}
