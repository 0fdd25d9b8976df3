package games.my.mrgs.analytics.internal;

import android.app.Activity;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the AppsFlyer bridge with the SDK: init with the module's params, start with the app, and
 * the session-time milestones each time the app comes to the foreground and leaves it. The server's
 * payment check of a purchase (its reply to the receipt) goes on to the analytics.
 */
final class MRGSAnalyticsModule extends MRGSLifecycleModule {
    private static final MRGSTransferManager.ReplyListener PAYMENT_CHECK = (action, reply) -> {
        if ("BankCheckReceipt".equals(action)) MRGSAnalyticsImpl.getInstance().onPaymentChecked(reply);
    };

    MRGSAnalyticsModule() {
    }

    @Override
    public String getName() {
        return MRGSModules.ANALYTICS.moduleName;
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
        MRGSTransferManager.addReplyListener(PAYMENT_CHECK);
        MRGSModuleParams appsFlyerParams = params != null ? params.get(MRGSAppsFlyerParams.class) : null;
        if (appsFlyerParams == null) {
            MRGSLog.d("MRGSAnalytics: no AppsFlyer params, AppsFlyer stays off");
            return true;
        }
        // The analytics module never anonymizes the user.
        MRGSAnalyticsImpl.getInstance().appsFlyer().init(MRGService.getAppContext(), (MRGSAppsFlyerParams) appsFlyerParams, false);
        return true;
    }

    @Override
    public void onAppStart(Activity activity) {
        super.onAppStart(activity);
        AppsFlyerImpl appsFlyer = MRGSAnalyticsImpl.getInstance().appsFlyer();
        appsFlyer.start(activity);
        appsFlyer.trackTotalSession();
    }

    @Override
    public void onAppStop(Activity activity) {
        super.onAppStop(activity);
        MRGSAnalyticsImpl.getInstance().appsFlyer().trackTotalSession();
    }
}
