/*
 * Fetches the WebViewClient and WebChromeClient currently set on a WebView. On API 26 and later,
 * when a config flag is on and a one-time probe shows the public getter returns the client just
 * set, the getter is used directly. Otherwise installHooks runs once on a throwaway WebView and
 * records in a HookState whether the wrapped client sits in a field of the WebView or one object
 * deeper. Later lookups on real WebViews repeat that reflection path through ServiceLocator's
 * field lookup, with field-name lists and counts from the config reader. Static flags make each
 * probe run at most once per process. Message and URL text comes from decrypt, which uses a key
 * table set in the static initializer.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.List;

public final class WebViewHooks {

    /**
     * Key table for decrypt, filled by initKeys in the static initializer before any string is
     * decoded. decrypt only reads a clone of it.
     */
    private static int[] keys;
    /**
     * Each probe flag is cleared before its probe runs, so a probe that throws is not retried and
     * its result stays false.
     */
    private static boolean clientProbeNeeded = true;
    private static boolean subclassProbeNeeded = true;
    private static boolean chromeProbeNeeded = true;
    /**
     * Results of the API 26+ getter probes. They stay false until a probe succeeds.
     */
    private static boolean clientSupported = false;
    private static boolean chromeSupported = false;
    /**
     * Replaced by installHooks. The default empty state has isDone false, so holder lookups return
     * null until installation has succeeded.
     */
    private static HookState webViewClientHook = new HookState();
    private static HookState webChromeClientHook = new HookState();
    private static int i = 1;
    private static int j;

    static {
        initKeys();
        j = (i + 63) % 128;
    }

    /**
     * Asks the ConfigProvider singleton for its reader on every call; nothing is cached here.
     */
    private static synchronized ListConfigReader getConfig() {
        ListConfigReader lazy;
        i = (j + 107) % 128;
        lazy = ConfigProvider.getInstance().getConfigReader();
        j = (i + 49) % 128;
        return lazy;
    }

    public static void loadWrappedUrl(WebView webView, String value) {
        i = (j + 47) % 128;
        // A null WebView is ignored without error.
        if (webView != null) {
            j = (i + 91) % 128;
            // The URL is loaded only when the WebView has a handler or a root view. The string is
            // the decrypted prefix, then value, then the decrypted suffix.
            if (webView.getHandler() != null || webView.getRootView() != null) {
                webView.loadUrl(new StringBuilder()
                        .append(decrypt(new int[]{-1068353720, -791455706, -1220687805, 1738322684, -476707005,
                                -222124594, 974912709, -2058381623, -233460601, -253773549, -547428363, 325812724},
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22).intern())
                        .append(value)
                        .append(decrypt(new int[]{490589712, -1033846932},
                                4 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())
                        .toString());
                j = (i + 59) % 128;
            }
        }
    }

    public static WebViewClient getHookedWebViewClient(WebView webView) {
        i = (j + 59) % 128;
        // The direct getter is trusted only on API 26+, only when the config flag is set, and only
        // if probeClientHook confirmed that it returns the client just set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i = (j + 125) % 128;
            if (getConfig().readFlag() && probeClientHook(webView.getContext())) {
                i = (j + 51) % 128;
                return webView.getWebViewClient();
            }
        }

        // Reflection path: returns the value held by the located field, which may be null.
        MethodCall<WebViewClient> webViewClientMethod = findClientHolder(webView);
        if (webViewClientMethod != null) {
            return webViewClientMethod.getValue();
        }

        // Reached when neither path finds a holder, for example when hook installation failed;
        // callers such as isHookedWebView get this exception.
        throw new RuntimeException(decrypt(new int[]{618254461, 765922542, 551494454, 917500857, 1790456976,
                -2005650837, 1766662359, 1743163868, -1704648456, 1218970048, 107844824, -523670261, -573409829,
                -1000819785, 1748130642, 1796791848, 1605324310, 2011298246}, 33 - KeyEvent.normalizeMetaState(0))
                .intern());
    }

    public static WebChromeClient getChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            j = (i + 53) % 128;
            // Same structure as the client lookup, but uses readAltFlag and the chrome probe.
            if (getConfig().readAltFlag() && probeChromeHook(webView.getContext())) {
                i = (j + 107) % 128;
                return webView.getWebChromeClient();
            }
        }

        MethodCall<WebChromeClient> webViewChromeClientMethod = findChromeHolder(webView);
        if (webViewChromeClientMethod != null) {
            return webViewChromeClientMethod.getValue();
        }

        throw new RuntimeException(decrypt(new int[]{618254461, 765922542, 551494454, 917500857, 1790456976,
                -2005650837, 1766662359, 1743163868, 1610577108, -1155963984, -1768763237, -1950663810, -1682770205,
                378590438, 1722788901, 1481915810, -1559115017, 1225047678},
                35 - (ViewConfiguration.getEdgeSlop() >> 16)).intern());
    }

    public static boolean isHookedWebView(WebView webView) {
        j = (i + 25) % 128;
        // True only when the located client is a WrappedWebViewClient. The RuntimeException from
        // getHookedWebViewClient propagates.
        boolean result = getHookedWebViewClient(webView) instanceof WrappedWebViewClient;
        j = (i + 79) % 128;
        return result;
    }

    private static MethodCall<WebViewClient> findClientHolder(WebView webView) {
        MethodCall<WebViewClient> client;
        j = (i + 111) % 128;
        // Hook installation is shared by the client and chrome paths, so whichever runs first
        // installs both hook states.
        installHooks(webView.getContext());
        client = findHolder(webView, webViewClientMatcher(), webViewClientHook);
        i = (j + 15) % 128;
        return client;
    }

    private static MethodCall<WebChromeClient> findChromeHolder(WebView webView) {
        MethodCall<WebChromeClient> client;
        j = (i + 101) % 128;
        installHooks(webView.getContext());
        client = findHolder(webView, webChromeClientMatcher(), webChromeClientHook);
        j = (i + 59) % 128;
        return client;
    }

    /**
     * Builds a throwaway WebView holding one WrappedWebViewClient and one WrappedWebChromeClient,
     * each wrapping an empty client. It then locates where each wrapper ended up inside the
     * WebView and stores that in the two HookState fields.
     */
    private static void installHooks(final Context context) {
        i = (j + 43) % 128;
        if (clientProbeNeeded) {
            // Cleared before the attempt: if WebView creation or reflection throws, the hook
            // states keep their previous values and installation is never retried.
            clientProbeNeeded = false;

            try {
                WebView webView = new WebView(context);

                WrappedWebViewClient wrappedWebViewClient = new WrappedWebViewClient(null, new WebViewClient() {
                });
                webView.setWebViewClient(wrappedWebViewClient);

                WrappedWebChromeClient wrappedWebChromeClient = new WrappedWebChromeClient(null, new WebChromeClient() {
                });
                webView.setWebChromeClient(wrappedWebChromeClient);

                webViewClientHook = hookAndVerify(webView, wrappedWebViewClient, webViewClientMatcher());
                webChromeClientHook = hookAndVerify(webView, wrappedWebChromeClient, webChromeClientMatcher());

            } catch (Throwable throwable) {
                Logger.logException(decrypt(new int[]{-766094003, -739708352, -312735336, -224531089, 211732714, 337464064},
                        (ViewConfiguration.getScrollBarSize() >> 8) + 12).intern(),
                        decrypt(new int[]{1436962014, -2118450373, -2139507818, -831017894, 51523457, 1640370351,
                        158843824, 1374968483, 184339158, -2075044952, 1653413039, 1811400765, -2061735312, 39916171,
                        -581496242, 1981408116}, 32 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                        throwable, false);
                return;
            }
            j = (i + 17) % 128;
        }
    }

    /**
     * Checks once whether getWebViewClient returns exactly the instance passed to
     * setWebViewClient. It caches the answer in clientSupported, which stays false if the probe
     * throws.
     */
    private static boolean probeClientHook(Context context) {
        j = (i + 29) % 128;
        if (subclassProbeNeeded) {
            try {
                subclassProbeNeeded = false;
                WebView webView = new WebView(context);
                final WrappedWebViewClient wrappedWebViewClient = new WrappedWebViewClient(null, new WebViewClient() {
                });
                webView.setWebViewClient(wrappedWebViewClient);
                boolean same = wrappedWebViewClient == webView.getWebViewClient();
                if (same) {
                    i = (j + 1) % 128;
                }
                clientSupported = same;
            } catch (Throwable t) {
                Logger.logException(decrypt(new int[]{-766094003, -739708352, -312735336, -224531089, 211732714, 337464064},
                        Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 11).intern(),
                        decrypt(new int[]{1436962014, -2118450373, -2139507818, -831017894, 51523457, 1640370351,
                        843056784, 1255165756, -784066241, -992952616, -726812561, -1228097530, -1184572658, -66761014,
                        707927452, -1591202842, -1616903035, 808102806},
                        (ViewConfiguration.getTouchSlop() >> 8) + 36).intern(), t, false);
            }
        }
        i = (j + 77) % 128;
        return clientSupported;
    }

    private static boolean probeChromeHook(Context context) {
        j = (i + 23) % 128;
        // Unlike probeClientHook, there is no try here. An exception from WebView creation reaches
        // the caller, and because the flag is already cleared, later calls return false.
        if (chromeProbeNeeded) {
            chromeProbeNeeded = false;
            WebView webView = new WebView(context);

            final WrappedWebChromeClient wrappedWebChromeClient = new WrappedWebChromeClient(null, new WebChromeClient() {
            });
            webView.setWebChromeClient(wrappedWebChromeClient);
            chromeSupported = wrappedWebChromeClient == webView.getWebChromeClient();
        }
        j = (i + 29) % 128;
        return chromeSupported;
    }

    @SuppressWarnings("SameParameterValue")
    private static <T> HookState hookAndVerify(final WebView webView, T wrappedObj, Matcher matcher) {
        HookState state = new HookState();
        MethodCall<T> method = findHolder(webView, matcher, getConfig().getNames(), getConfig().getCount());

        if (method != null) {
            j = (i + 65) % 128;
            T webViewClientInWebView = method.getValue();
            if (webViewClientInWebView == wrappedObj) {
                state.markClientDone();
                j = (i + 87) % 128;
            } else {
                method = findHolder(webViewClientInWebView, matcher, getConfig().getValues(), getConfig().getSize());

                if (method != null) {
                    webViewClientInWebView = method.getValue();
                    if (webViewClientInWebView == wrappedObj) {
                        state.markChromeDone();
                    }
                }
            }
        }
        i = (j + 5) % 128;
        return state;
    }

    /**
     * Repeats the path recorded in hookState on a real WebView. It returns null when the state is
     * empty or a lookup throws. When the one-level-deeper path was recorded, the second step is
     * taken only if the first value's class differs from the field's declared type. If the two
     * types match exactly, or the value is null, the first holder is returned as is.
     */
    private static <T> MethodCall<T> findHolder(WebView webView, Matcher matcher, HookState hookState) {
        try {
            if (hookState.isDone()) {
                MethodCall<T> methodCall = findHolder(webView, matcher, getConfig().getNames(), getConfig().getCount());

                if (hookState.isChromeDone()) {
                    i = (j + 3) % 128;
                    if (methodCall != null) {
                        T wrappedDelegate = methodCall.getValue();

                        if (wrappedDelegate == null || wrappedDelegate.getClass().equals(methodCall.getField().getType())) {
                            return methodCall;
                        }
                        methodCall = findHolder(wrappedDelegate, matcher, getConfig().getValues(), getConfig().getSize());
                        i = (j + 49) % 128;
                    }
                }

                j = (i + 63) % 128;
                return methodCall;
            }
        } catch (Throwable throwable) {
            Logger.logException(decrypt(new int[]{-766094003, -739708352, -312735336, -224531089, 211732714, 337464064},
                    Color.blue(0) + 12).intern(),
                    decrypt(new int[]{1436962014, -2118450373, -839437587, -1081906985, -142378774, -1649940448,
                    -367202477, 419576312, -1616903035, 808102806, 1847038696, 1029294916, -2047665344, 1173511877},
                    (android.os.Process.myTid() >> 22) + 26).intern(), throwable, false);
        }
        return null;
    }

    private static <T> MethodCall<T> findHolder(WebView webView, Matcher matcher, List<String> configNames, int configCount) {
        j = (i + 59) % 128;
        MethodCall<T> result = createHolder(webView, matcher, configNames, configCount);
        i = (j + 25) % 128;
        return result;
    }

    /**
     * Overload for searching inside an object already pulled out of the WebView.
     */
    private static <T> MethodCall<T> findHolder(T obj, Matcher matcher, List<String> configNames, int configCount) {
        j = (i + 1) % 128;
        MethodCall<T> result = createHolder(obj, matcher, configNames, configCount);
        return result;
    }

    /**
     * Wraps the config name list in a FieldProvider that loads the service locator before each
     * field listing. It then passes the target, matcher, provider, names and count to the shared
     * field lookup.
     */
    @SuppressWarnings("unused")
    private static <E> MethodCall<E> createHolder(Object obj, Matcher matcher, final List<String> configNames, int configCount) {
        FieldProvider fieldProvider = new FieldProvider() {
            @Override
            public final Field[] getFields(Object obj) {
                ServiceLocator.getInstance().ensureLoaded();
                return FieldLookup.getFields(obj.getClass(), true, -1, configNames);
            }
        };
        MethodCall<E> result = ServiceLocator.getInstance().getFieldLookup().lookup(obj, matcher, fieldProvider, configNames, configCount);
        i = (j + 111) % 128;
        return result;
    }

    /**
     * Matches only fields whose declared type is exactly WebViewClient. A field declared as a
     * subclass or as Object does not match.
     */
    private static Matcher webViewClientMatcher() {
        j = (i + 35) % 128;
        return new Matcher() {
            @Override
            public final boolean matches(MethodCall methodCall) {
                return WebViewClient.class.equals(methodCall.getField().getType());
            }
        };
    }

    /**
     * Same rule as the client matcher, but for WebChromeClient.
     */
    private static Matcher webChromeClientMatcher() {
        i = (j + 43) % 128;
        return new Matcher() {
            @Override
            public final boolean matches(MethodCall methodCall) {
                return WebChromeClient.class.equals(methodCall.getField().getType());
            }
        };
    }

    /**
     * Decodes int pairs into text. Each pair gives two 32-bit halves that go through 16 rounds of
     * key XOR, a table lookup and a swap, then a final swap and XOR with key[16] and key[17].
     * Every pair yields four chars, so 12 ints give a 24-char buffer, of which the first size
     * chars are returned.
     */
    @SuppressWarnings({"ConstantConditions", "RedundantSuppression"})
    private static String decrypt(int[] encrypted, int size) {
        // The work variables are static fields of IntTables, so every decode holds its lock.
        synchronized (IntTables.lock) {
            char[] block = new char[4];
            char[] output = new char[encrypted.length << 1];
            // The cloned key is passed to IntTables.reverse before and after each pair, which
            // leaves the static table unchanged.
            int[] key = (int[]) keys.clone();

            for (IntTables.counterB = 0; IntTables.counterB < encrypted.length; IntTables.counterB++) {
                block[0] = (char) (encrypted[IntTables.counterB] >> 16);
                block[1] = (char) encrypted[IntTables.counterB];
                block[2] = (char) (encrypted[IntTables.counterB + 1] >> 16);
                block[3] = (char) encrypted[IntTables.counterB + 1];
                IntTables.counterC = (block[0] << 16) + block[1];
                IntTables.counterA = (block[2] << 16) + block[3];
                IntTables.reverse(key);

                for (int i = 0; i < 16; i++) {
                    IntTables.counterC ^= key[i];
                    IntTables.counterA ^= IntTables.tableLookup(IntTables.counterC);
                    int swap = IntTables.counterC;
                    IntTables.counterC = IntTables.counterA;
                    IntTables.counterA = swap;
                }

                int swap = IntTables.counterC;
                IntTables.counterC = IntTables.counterA;
                IntTables.counterA = swap;
                IntTables.counterA ^= key[16];
                IntTables.counterC ^= key[17];
                int left = IntTables.counterC;
                int right = IntTables.counterA;
                block[0] = (char) (IntTables.counterC >>> 16);
                block[1] = (char) IntTables.counterC;
                block[2] = (char) (IntTables.counterA >>> 16);
                block[3] = (char) IntTables.counterA;
                IntTables.reverse(key);
                output[(IntTables.counterB << 1)] = block[0];
                output[(IntTables.counterB << 1) + 1] = block[1];
                output[(IntTables.counterB << 1) + 2] = block[2];
                output[(IntTables.counterB << 1) + 3] = block[3];
                // This increment, together with the loop's own, advances two ints per pass, so the
                // loop consumes whole pairs.
                IntTables.counterB++;
            }

            String x = new String(output, 0, size);
            return x;
        }
    }

    /**
     * Eighteen entries: key[0] to key[15] feed the rounds, and key[16] and key[17] feed the final
     * XOR.
     */
    static void initKeys() {
        keys = new int[]{214251466, -773705466, -698766825, 1650027872, 1292354102, -1103696865, -1617805553,
                -2038069307, 1365623474, -1803526629, -453759734, 349809031, 260380210, 1773991822, -837084848,
                -970483117, 1062610162, 103769817};
    }

    /**
     * Records where a wrapper was found on the probe WebView: clientDone means directly in a
     * WebView field, chromeDone means one object deeper. Both flags only ever go from false to
     * true.
     */
    static final class HookState {

        private boolean clientDone = false;
        private boolean chromeDone = false;

        private boolean isClientDone() {
            return this.clientDone;
        }

        final void markClientDone() {
            this.clientDone = true;
        }

        final boolean isChromeDone() {
            return this.chromeDone;
        }

        final void markChromeDone() {
            this.chromeDone = true;
        }

        final boolean isDone() {
            return isClientDone() || isChromeDone();
        }

    }

}
