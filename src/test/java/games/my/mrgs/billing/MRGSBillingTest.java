/*
 * Checks that initialising MRGSBillingModule with a platform decides which store the MRGSBilling
 * singleton fronts, with ANDROID giving the MyGames store and AMAZON the Amazon one. It then sends
 * the game's calls through the Amazon-backed instance and compares the answers BillingEvents
 * records.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.os.Looper;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.internal.BillingEvents;
import games.my.mrgs.internal.MRGServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MRGSBillingTest {
    /**
     * Each call runs a fresh init on the same MRGService instance; the test relies on a later init
     * replacing the store set by the earlier one.
     */
    private static MRGSBilling start(MRGSPlatform platform) {
        new MRGSBillingModule().init(MRGService.getInstance(), MRGServiceParams.init("1", "secret", platform),
                Collections.emptyMap(), Collections.emptyMap());
        return MRGSBilling.getInstance();
    }

    @Test
    public void theModulePutsThePlatformsStoreBehindTheGamesCalls() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        assertEquals("mygames", start(MRGSPlatform.ANDROID).getStoreName());

        MRGSBilling billing = start(MRGSPlatform.AMAZON);
        assertEquals("amazon", billing.getStoreName());
        List<String> events = new ArrayList<>();
        billing.setDelegate(new BillingEvents(events));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Buying before any product has been loaded fails with code 6 in the games.my.mrgs.billing
        // domain and no SKU, as the first expected line shows.
        billing.buyItem(activity, "gem", null);
        billing.loadProducts(Collections.singletonList("gem"));
        // Lets the answers the store posts to the main looper reach the delegate before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        // Once gem is loaded, the purchase reaches the Amazon store, and its failure arrives in
        // the amazon sub-domain with code 2.
        billing.buyItem(activity, "gem", "p");
        shadowOf(Looper.getMainLooper()).idle();
        billing.consumePurchase("unknown");
        assertEquals(Arrays.asList("failed null games.my.mrgs.billing 6", "loaded [gem] invalid []",
                "failed gem games.my.mrgs.billing.amazon 2", "failed null games.my.mrgs.billing 6"), events);
    }
}
