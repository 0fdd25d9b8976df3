/*
 * Implements the AppLovin communicator subscriber interface with an id fixed at construction.
 * getCommunicatorId reports that id, and onMessageReceived discards every message, so no state
 * changes when a message is delivered.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;

final class CommunicatorSubscriber implements AppLovinCommunicatorSubscriber {
    private String communicatorId;

    CommunicatorSubscriber(String communicatorId) {
        this.communicatorId = communicatorId;
    }

    @Override // com.applovin.communicator.AppLovinCommunicatorSubscriber
    public final String getCommunicatorId() {
        return this.communicatorId;
    }

    @Override // com.applovin.communicator.AppLovinCommunicatorSubscriber
    public final void onMessageReceived(AppLovinCommunicatorMessage appLovinCommunicatorMessage) {
    }
}
