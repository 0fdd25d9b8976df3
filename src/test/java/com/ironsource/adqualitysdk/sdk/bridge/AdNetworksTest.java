package com.ironsource.adqualitysdk.sdk.bridge;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.DisplayAdController;
import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** One job a network family: a listener put in place, a hook on an SDK map, the presence of an SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    @Test
    public void oguryEventsReachTheListenerThatTheBridgePutsInPlace() {
        List<String> app = new ArrayList<>();
        List<String> script = new ArrayList<>();
        OguryInterstitialAd ad = new OguryInterstitialAd(RuntimeEnvironment.getApplication(), "unit");
        ad.setListener(new Listener(app));

        OguryAdapter.bindInterstitialListener(ad, new Listener(script));
        ad.load();
        ad.show();
        ad.click();

        assertEquals(List.of("loaded", "shown", "clicked"), script);
        assertTrue(app.isEmpty());
    }

    @Test
    public void facebookViewMapHookEndsAtItsHiddenEventName() {
        WeakHashMap original = DisplayAdController.views;
        FacebookBridge.ViewListenerMap hook = new FacebookBridge("facebook").new ViewListenerMap(original, null);
        DisplayAdController.views = hook;
        try {
            new AdView(RuntimeEnvironment.getApplication(), "placement").loadAd();
            fail();
        } catch (StringIndexOutOfBoundsException hiddenName) {
            assertTrue(hook.isEmpty());
        } finally {
            DisplayAdController.views = original;
        }
        assertSame(hook, hook.unwrap());
    }

    @Test
    public void aNetworkIsPresentOnlyWhenItsSdkClassLoads() throws Exception {
        assertTrue(AppChecker.check(new FacebookAdapter()));

        String path = FacebookAdapter.class.getName().replace('.', '/') + ".class";
        String url = getClass().getClassLoader().getResource(path).toString();
        ClassLoader withoutSdk = new URLClassLoader(new URL[]{new URL(url.substring(0, url.length() - path.length()))},
                getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("com.facebook.ads.")) throw new ClassNotFoundException(name);
                if (!name.startsWith("com.ironsource.adqualitysdk.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        Class<?> list = withoutSdk.loadClass(ProviderList.class.getName());
        Object descriptor = withoutSdk.loadClass(FacebookAdapter.class.getName()).getConstructor().newInstance();
        java.lang.reflect.Method check = withoutSdk.loadClass(AppChecker.class.getName())
                .getDeclaredMethod("check", withoutSdk.loadClass(ProviderBase.class.getName()));
        check.setAccessible(true);

        assertFalse((Boolean) check.invoke(null, descriptor));
        assertTrue(((java.util.Map) list.getMethod("createBridges", List.class)
                .invoke(null, List.of(descriptor))).isEmpty());
    }

    private static final class Listener implements OguryInterstitialAdListener {
        private final List<String> events;

        Listener(List<String> events) {
            this.events = events;
        }

        public void onAdLoaded(OguryInterstitialAd ad) { events.add("loaded"); }

        public void onAdImpression(OguryInterstitialAd ad) { events.add("shown"); }

        public void onAdClicked(OguryInterstitialAd ad) { events.add("clicked"); }
    }
}
