/*
 * Connects the SDK's user and consent state to AppsFlyer. initialize first sends AppsFlyer a map
 * of device, user and advertising identifiers as additional data. It then starts coroutines in
 * this object's own scope. One turns each distinct user change into an "mrgs_user_login" analytics
 * event, and one forwards each consent status from CoreDelegates to
 * onConsentCollectionChangedListener. A third runs trackUninstall, but only when the params enable
 * uninstall measurement. Each call of initialize starts a new set of these coroutines.
 */
package games.my.mrgs.analytics.internal

import android.content.Context

import com.appsflyer.AppsFlyerLib

import games.my.mrgs.MRGSUsers
import games.my.mrgs.analytics.MRGSAnalytics
import games.my.mrgs.analytics.MRGSAppsFlyerParams
import games.my.mrgs.internal.ConsentStatus
import games.my.mrgs.internal.CoreDelegates
import games.my.mrgs.internal.MRGSUsersImpl
import games.my.mrgs.internal.identifier.IdClient
import games.my.mrgs.internal.utils.DeviceUtils
import games.my.mrgs.utils.optional.Consumer

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * This class provides integration with Appsflyer.
 */
internal class AppsFlyerKt : CoroutineScope {

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling its siblings or the
     * scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default + CoroutineName("MRGSAppsFlyer")
    /**
     * Read at each consent emission, so it may be set before or after initialize; while it is
     * null, emitted statuses are consumed and not replayed.
     */
    var onConsentCollectionChangedListener: Consumer<ConsentStatus>? = null

    fun initialize(context: Context, appsFlyerParams: MRGSAppsFlyerParams) {
        // The identifier map is sent only from here: later user changes send the login event but
        // never refresh mrgs_user_id in AppsFlyer's additional data.
        updateAdditionalParams()

        // The cast fails inside this coroutine if the users instance is not MRGSUsersImpl;
        // distinctUntilChanged drops consecutive equal emissions, so repeats of one value send a
        // single login event.
        launch(Dispatchers.Default) {
            (MRGSUsers.getInstance() as MRGSUsersImpl).onUserChangedEvent
                .distinctUntilChanged()
                .collect { onUserChanged() }
        }

        launch(Dispatchers.Default) {
            CoreDelegates.onConsentChanged.collect { status ->
                onConsentCollectionChangedListener?.accept(status)
            }
        }

        if (appsFlyerParams.isUninstallMeasurementEnabled) {
            launch(Dispatchers.Default) {
                trackUninstall(context)
            }
        }
    }

    private fun onUserChanged() {
        // With no current user, for example when the change is a logout, no event is sent.
        val userId: String = MRGSUsers.getInstance().currentUserId ?: return
        MRGSAnalytics.getInstance().sendEvent("mrgs_user_login", mapOf("mrgs_user_id" to userId))
    }

    private fun updateAdditionalParams() {
        // A new LinkedHashMap is built in each callback, so AppsFlyer gets the full set in
        // insertion order: device id, user id, then advertising ids.
        DeviceUtils.getDeviceIdAsync(Consumer { deviceId: String? ->
            val additionalParams: MutableMap<String?, String?> = LinkedHashMap()
            if (deviceId != null) {
                additionalParams["mrgs_device_id"] = deviceId
            }

            val userId: String? = MRGSUsers.getInstance().currentUserId
            if (userId != null) {
                additionalParams["mrgs_user_id"] = userId
            }

            // Each advertising id source is checked first for availability, then for non-null info
            // and id, and keys that fail are left out. For example, if only GAID is available, the
            // map holds at most mrgs_device_id, mrgs_user_id and advertising_id.
            if (DeviceUtils.isGaidAvailable()) {
                val idInfo: IdClient.Info? = DeviceUtils.getGaidInfo()
                if (idInfo != null && idInfo.id != null) {
                    additionalParams["advertising_id"] = idInfo.id
                }
            }

            if (DeviceUtils.isAsidAvailable()) {
                val idInfo: IdClient.Info? = DeviceUtils.getAsidInfo()
                if (idInfo != null && idInfo.id != null) {
                    additionalParams["appset_id"] = idInfo.id
                }
            }

            if (DeviceUtils.isOaidAvailable()) {
                val idInfo: IdClient.Info? = DeviceUtils.getOaidInfo()
                if (idInfo != null && idInfo.id != null) {
                    additionalParams["oaid"] = idInfo.id
                }
            }

            if (DeviceUtils.isOdidAvailable()) {
                val idInfo: IdClient.Info? = DeviceUtils.getOdidInfo()
                if (idInfo != null && idInfo.id != null) {
                    additionalParams["odid"] = idInfo.id
                }
            }

            if (DeviceUtils.isAfidAvailable()) {
                val idInfo: IdClient.Info? = DeviceUtils.getAfidInfo()
                if (idInfo != null && idInfo.id != null) {
                    additionalParams["amazon_advertising_id"] = idInfo.id
                }
            }

            // Called even when the map is empty.
            AppsFlyerLib.getInstance().setAdditionalData(additionalParams)
        })
    }
}
