// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, served only as an AAR from
// Google's Maven). It keeps the device's push token and plays the push service's part: a new token or a
// remote message is handed to the app's messaging service, the one that the manifest declares for
// com.google.firebase.MESSAGING_EVENT. The device's current token is the `firebase.token` setting (a new
// token handed in replaces it); without one, getToken fails as the real one does when the service cannot
// be reached.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class FirebaseMessaging {
    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String TOKEN = "firebase.token";

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        String current = System.getProperty(TOKEN);
        if (current == null || current.isEmpty()) return new Task<>(null, new IOException("SERVICE_NOT_AVAILABLE"));
        return new Task<>(current, null);
    }

    /** The push service issues a new token: it becomes the current one and goes to onNewToken. */
    public void deliverNewToken(Context context, String newToken) throws Exception {
        System.setProperty(TOKEN, newToken);
        FirebaseMessagingService service = service(context);
        try {
            service.onNewToken(newToken);
        } finally {
            service.onDestroy();
        }
    }

    /** The push service receives a data message: it goes to onMessageReceived. */
    public void deliverMessage(Context context, Map<String, String> data) throws Exception {
        FirebaseMessagingService service = service(context);
        try {
            service.onMessageReceived(new RemoteMessage(data));
        } finally {
            service.onDestroy();
        }
    }

    /** Creates the manifest's messaging service as the system would (on the caller's thread here). */
    private static FirebaseMessagingService service(Context context) throws Exception {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no service in the manifest for " + MESSAGING_EVENT);
        FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name)
                .getDeclaredConstructor().newInstance();
        service.attach(context.getApplicationContext());
        service.onCreate();
        return service;
    }
}
