/*
 * On init it calls NotificationHandler.runService with NotificationDiagnosticInfo, the same class
 * whose push-token count the integration check reads back and posts. The nested MessagingService
 * hands each new token, tagged with MRGSPushMessaging's provider, and each message's data map to
 * the NotificationHandler singleton.
 */
package games.my.mrgs.notifications.internal;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

import java.util.Map;

import org.json.JSONObject;

/**
 * Push notifications in the service lifecycle: the push token is registered when the SDK starts, and
 * the push service's new tokens and remote messages go to NotificationHandler through MessagingService.
 */
final class MRGSNotificationsModule extends MRGSLifecycleModule implements OnIntegrationInterceptor {
    private static final String KEY_PUSH_TOKENS_SENT = "push_tokens_sent";

    MRGSNotificationsModule() {
    }

    @Override
    public String getName() {
        return MRGSModules.NOTIFICATIONS.moduleName;
    }

    @Override
    public String getBuild() {
        return String.valueOf(11425);
    }

    @Override
    public String getVersion() {
        return "6.29.1";
    }

    @Override
    public boolean init(final MRGService service, MRGServiceParams serviceParams, final Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params, final Map<String, JSONObject> jsonParams) {
        // init never reports failure; it returns true once the handler has been given the
        // diagnostic class.
        NotificationHandler.runService(NotificationDiagnosticInfo.class);
        return true;
    }

    @Override
    public void onInterceptRequest(CheckIntegrationRequest request) {
        // The count is the number of sendPushTokenToServer calls so far, posted as a decimal
        // string, e.g. 3 becomes "3".
        final int sent = MRGSIntegrationCheck.getDiagnosticInfo(NotificationDiagnosticInfo.class).getPushTokensSent();
        request.addPostParam(KEY_PUSH_TOKENS_SENT, String.valueOf(sent));
    }

    /**
     * Nothing in the check's result is used by this module.
     */
    @Override
    public void onIntegrationResult(CheckIntegrationResult result) {
    }

    /**
     * The app's push messaging service (declared in the manifest): the push service hands it new
     * tokens and remote messages.
     */
    public static final class MessagingService extends FirebaseMessagingService {
        @Override
        public void onNewToken(String token) {
            // Each refreshed token is wrapped with the "google" provider and passed on with the
            // service itself as the context.
            NotificationHandler.INSTANCE.onNewToken(this, new PushTokenInfo(MRGSPushMessaging.PROVIDER, token), NotificationDiagnosticInfo.class);
        }

        @Override
        public void onMessageReceived(RemoteMessage message) {
            // Only the data payload is passed on; the notification part of the message is not read
            // here.
            NotificationHandler.INSTANCE.onRemoteMessageReceived(this, message.getData());
        }
    }
}
