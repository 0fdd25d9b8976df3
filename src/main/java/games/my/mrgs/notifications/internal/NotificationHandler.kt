/*
 * Registers push tokens with the MRGS server and turns incoming remote messages into shown
 * notifications. A token arriving through onNewToken is sent at once only when the service is
 * initialized and the app is active; otherwise it is saved in NotificationTokenStore. A later
 * runService call asks the token service again, falls back to the saved token, clears the store
 * and sends what it has. Both paths send on a background thread while holding a lock on the
 * MRGSPushNotificationHandler class, so registrations never overlap. Registration goes through
 * MRGSTransferManager's sending buffer.
 */
package games.my.mrgs.notifications.internal

import android.content.Context
import android.util.Log

import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGService
import games.my.mrgs.internal.CoreDispatcher
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.integration.MRGSIntegrationCheck
import games.my.mrgs.internal.utils.DeviceUtils
import games.my.mrgs.internal.utils.ThreadUtils
import games.my.mrgs.notifications.MRGSPushNotificationHandler

import org.json.JSONObject

internal object NotificationHandler {

    private const val TAG = "[MRGSPushNotificationHandler] "

    /**
     * The outer catch covers failures starting getToken; errors while sending inside the callback
     * are caught and logged separately.
     */
    @JvmStatic
    fun runService(clazz: Class<out NotificationDiagnosticInfo>) {
        ThreadUtils.invokeInBackground {
            try {
                MRGSLog.d("${TAG}#runService")
                MRGSPushMessaging.getInstance().getToken { token ->
                    synchronized(MRGSPushNotificationHandler::class.java) {
                        var actualToken = token
                        MRGSLog.d("${TAG}#runService, received push token from service: $actualToken")
                        if (actualToken == null) {
                            actualToken = NotificationTokenStore.getPushToken()
                            MRGSLog.d("${TAG}#runService, received push token from storage: $actualToken")
                        }
                        // The store is cleared before sending, so a stored token is consumed even
                        // if sending then fails.
                        NotificationTokenStore.clearPushToken()
                        if (actualToken != null) {
                            try {
                                // Only "google" tokens are also passed to CoreDispatcher; every
                                // non-null token is registered with the server.
                                if (actualToken.provider == "google")
                                    CoreDispatcher.dispatchFirebasePushToken(actualToken.token)
                                sendRegistrationToServer(actualToken.token, clazz)
                            } catch (t: Throwable) {
                                MRGSLog.d("${TAG}#runService couldn't send push token to server, cause: $t")
                            }
                        } else {
                            MRGSLog.d("${TAG}#runService failed, cause: couldn't retrieve push token")
                        }
                    }
                }
            } catch (t: Throwable) {
                MRGSLog.d("${TAG}#runService, failed: cause: couldn't get token from service: $t")
            }
        }
    }

    fun onNewToken(
        context: Context,
        pushToken: PushTokenInfo,
        clazz: Class<out NotificationDiagnosticInfo>
    ) {
        MRGSLog.d("${TAG}#onNewToken: $pushToken")

        // Fills in the app context only when none is set, keeping any existing one.
        if (MRGService.getAppContext() == null)
            MRGServiceImpl.setAppContext(context)

        MRGService.getInstance().let { mrgs ->
            if (mrgs.isInitialized && mrgs.isAppActive) {
                // Unlike runService, an empty google token is not dispatched here, though it is
                // still sent to the server.
                if (pushToken.provider == "google" && pushToken.token.isNotEmpty())
                    CoreDispatcher.dispatchFirebasePushToken(pushToken.token)
                ThreadUtils.invokeInBackground {
                    try {
                        synchronized(MRGSPushNotificationHandler::class.java) {
                            sendRegistrationToServer(pushToken.token, clazz)
                        }
                    } catch (e: Exception) {
                        MRGSLog.error("$TAG couldn't send push token to server, cause: ", e)
                    }
                }
            } else {
                // Kept so a later runService can send it when the token service returns null.
                MRGSLog.d("$TAG token has been stored: $pushToken")
                NotificationTokenStore.savePushToken(pushToken)
            }
        }
    }

    /**
     * Builds a request with action=deviceToken as GET data and the token, time zone, test-device
     * flag and language as POST data, then queues it in the sending buffer.
     */
    private fun sendRegistrationToServer(
        token: String,
        clazz: Class<out NotificationDiagnosticInfo>
    ) {
        // Records the send in the diagnostic info for clazz before the request is queued.
        MRGSIntegrationCheck.getDiagnosticInfo(clazz).sendPushTokenToServer()
        MRGSMap().apply {
            put("GET", MRGSMap("action", "deviceToken"))
            put("POST", MRGSMap().apply {
                put("deviceToken", token)
                put("timeZone", MRGSDevice.getInstance().timeZone)
                put("testDevice", DeviceUtils.isTestDevice())
                put("language", MRGSDevice.getInstance().language)
            })
        }.let {
            MRGSTransferManager.addToSendingBuffer(it)
            MRGSLog.d("$TAG push token has been sent to MRGS server")
        }
    }

    /**
     * When makeRemote returns null, nothing is tracked or shown.
     */
    fun onRemoteMessageReceived(context: Context, data: Map<String, String>) {
        try {
            NotificationHelper.makeRemote(context, data)?.also {
                // Tracked as pending before show(), so the id is recorded even if show() throws.
                NotificationTracker.trackPending(context, it.notificationId)
                it.show()
            }
        } catch (e: Exception) {
            val message = "${TAG}couldn't show remote notification, cause: "
            MRGSLog.error(message, e)
            // The failure report is the raw message data plus notificationType 3, the error
            // message and the stack trace.
            val notificationData = JSONObject(data)
            notificationData.put("notificationType", 3)
            notificationData.put("errorMessage", e.message)
            notificationData.put("stackTrace", Log.getStackTraceString(e))
            NotificationTracker.trackRemoteNotificationShowError(context, notificationData)
        }
    }
}
