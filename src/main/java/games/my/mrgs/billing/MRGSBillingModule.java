/*
 * Creates the billing when the SDK sets up its modules. init picks the store service from the
 * platform in the service parameters, wraps it in a new MRGSBilling and publishes it through
 * setInstance.
 */
package games.my.mrgs.billing;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.internal.AmazonBillingService;
import games.my.mrgs.billing.internal.BaseBillingService;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingService;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;

import java.util.Map;

import org.json.JSONObject;

/**
 * The billing module (MRGSModules.BILLING): when the SDK starts it sets up the platform's store, the
 * Amazon Appstore on the Amazon platform and the MyGames web store elsewhere, behind {@link MRGSBilling}.
 */
public final class MRGSBillingModule extends MRGSLifecycleModule {
    @Override
    public String getName() {
        return MRGSModules.BILLING.moduleName;
    }

    @Override
    public String getVersion() {
        return "6.29.1";
    }

    @Override
    public String getBuild() {
        return String.valueOf(11425);
    }

    @Override
    public boolean init(MRGService service, MRGServiceParams serviceParams,
                        Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params, Map<String, JSONObject> jsonParams) {
        Context context = MRGService.getAppContext();
        BaseBillingService<?, ?> store;
        // Every platform other than Amazon gets MyGamesBillingService, built with the core's host,
        // its REST client and the app id.
        if (serviceParams.getPlatform() == MRGSPlatform.AMAZON) {
            store = new AmazonBillingService(context);
        } else {
            MRGServiceImpl core = MRGServiceImpl.getInstance();
            store = new MyGamesBillingService(context, core.getHost(), core.getRestClient(), serviceParams.getAppId());
        }
        MRGSLog.d("MRGSBilling started with the " + store.getStoreName() + " store");
        // setInstance detaches the store of any billing set before, so a repeated init leaves a
        // single store answering.
        MRGSBilling.setInstance(new MRGSBilling(context, store));
        // init reports success on every path that returns.
        return true;
    }
}
