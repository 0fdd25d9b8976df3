// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, an AAR): the base of
// the app's messaging service, to which FirebaseMessaging hands new tokens and remote messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context context) {
        attachBaseContext(context);
    }
}
