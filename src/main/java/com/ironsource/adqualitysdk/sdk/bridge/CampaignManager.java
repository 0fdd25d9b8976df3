/*
 * Connects one configuration to the script bridge and builds the function contexts that handle its
 * events. load() runs first: it stores the encoded session and may save it, registers the policy
 * in the registry, wraps each non-leaf class entry in a FunctionContext, and, if the policy is
 * enabled, publishes those contexts in the registry map by node name. dispatchEvent() then sends
 * each event to every context. release() shuts the contexts down. The session field and the item
 * list are read and replaced under this object's lock, and event delivery walks a copy of the
 * list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CampaignManager {

    private Context appContext;
    private Config config;
    private BridgeBase policy;
    private Analytics analytics;
    private ScriptBridge scriptBridge;
    /**
     * Filled only by load() and emptied by release(). Readers use copyItems() to get a snapshot
     * rather than iterating this list directly.
     */
    private List<FunctionContext> items;
    /**
     * Set only through setSession(), which never stores null, so once a session is set it can be
     * replaced but not cleared.
     */
    private EncodedConfig session;
    // offset subtracted from every character by the string decoder
    private static int xorKey = 0x05;

    public CampaignManager(Context context, Config config, Analytics analytics, ScriptBridge scriptBridge, BridgeBase policy) {
        this.config = config;
        this.analytics = analytics;
        this.scriptBridge = scriptBridge;
        this.policy = policy;
        this.appContext = context.getApplicationContext();
        this.items = new ArrayList<>();
    }

    public final void load() {
        // The session is stored before any context is built, so contexts that call getSession()
        // during setup already see it. Saving happens only when the policy allows it.
        EncodedConfig session = config.getEncodedConfig();
        if (session != null) {
            updateSession(session);
            if (policy.shouldPersist()) {
                SessionUtils.save(session);
            }
        }

        // The registry key comes from decode(), and its arguments are computed from platform calls
        // at run time.
        config.getRegistry().register(CampaignManager.decode(true, "", View.resolveSize(0, 0) + 10, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12, 107 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), policy);

        for (String key : config.getClassMap().keySet()) {
            ClassData data = config.getClassMap().get(key);
            // Only non-leaf entries become contexts. Leaf entries can still appear inside the
            // chains that buildNode() builds for other entries.
            if (!data.isLeaf()) {
                MethodFinder node = buildNode(data);
                addItem(new FunctionContext(this, scriptBridge, policy, node, config.getRegistry()));
            }
        }

        // Runs after every context has been added, so all of them are registered in one pass.
        registerItems(config, policy);
    }

    // builds the node chain from the given class up through its parents
    private MethodFinder buildNode(ClassData data) {
        // The recursion stops when the parent name is not in the class map, because get() then
        // returns null. For C → B → A, where A's parent is absent, the result is MethodFinder(C,
        // MethodFinder(B, MethodFinder(A, null))).
        if (data != null) {
            ClassData parent = config.getClassMap().get(data.getParentName());

            return new MethodFinder(data, buildNode(parent));
        }
        return null;
    }

    public final void release() {
        Iterator<FunctionContext> iterator = items.iterator();
        while (iterator.hasNext()) {
            FunctionContext item = iterator.next();
            // Each context is released on the calling thread. Only the clearing of the list is
            // posted to the main thread, so items stays populated until that task runs.
            item.release();
        }
        SdkHandlers.runOnMainThread(new AbstractTask() {
            @Override
            public final void run() {
                items.clear();
            }
        });
    }

    public final Analytics getAnalytics() {
        return analytics;
    }

    protected final synchronized EncodedConfig getSession() {
        return session;
    }

    public final String getLabel() {
        return policy.getLabel();
    }

    public final String getVersion() {
        return policy.getVersion();
    }

    public final String getToken() {
        return config.getToken();
    }

    public final String getName() {
        return config.getName();
    }

    public final String getPath() {
        return config.getPath();
    }

    public final String getSecret() {
        return config.getSecret();
    }

    public final String getHost() {
        return config.getHost();
    }

    // resolves the label unless it equals one of the two reserved values
    public final String getResolvedId() {
        // Returns null when the label is empty or matches either decoded value. Any other label
        // goes to config.resolveLabel().
        String label = getLabel();
        if (!TextUtils.isEmpty(label)) {
            String _short_label = CampaignManager.decode(false, "", 0x02 - (ViewConfiguration.getMinimumFlingVelocity() >> 0x10), 0x06 - ExpandableListView.getPackedPositionChild(0), 0x4B - (ViewConfiguration.getScrollBarFadeDuration() >> 0x10)).intern();
            if (!_short_label.equals(label)) {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long timeoutSign = globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1);
                int berryDelta2 = 0x04 - (int) (timeoutSign);

                int berryBias2 = 0x08 + Drawable.resolveOpacity(0, 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long cpuTimeSign = elapsedCpuTime < 0 ? -1 : (elapsedCpuTime == 0 ? 0 : 1);
                int gammaLevel2 = 0x4D - (int) (cpuTimeSign);

                _short_label = CampaignManager.decode(true, "", berryDelta2, berryBias2, gammaLevel2).intern();

                if (!_short_label.equals(label)) {
                    return config.resolveLabel(getLabel());
                }
            }


            return null;
        }
        return null;
    }

    public final synchronized boolean isEnabled() {
        return policy.isEnabled();
    }

    public final void dispatchEvent(String type, List<Object> params) {
        // Iterates a snapshot, so a handler that triggers release() or changes the list cannot
        // break this loop. Contexts added after the copy is taken miss this event.
        Iterator<FunctionContext> iterator = copyItems().iterator();

        while (iterator.hasNext()) {
            FunctionContext context = iterator.next();
            context.dispatchEvent(type, params);
        }
    }

    public final Context getContext() {
        return appContext;
    }

    private void updateSession(EncodedConfig session) {
        setSession(session);
    }

    private void addItem(FunctionContext context) {
        items.add(context);
    }

    /**
     * The copy is taken under the lock, and callers iterate it outside the lock. The null branch
     * returns an empty list, so callers never have to check for null.
     */
    private synchronized List<FunctionContext> copyItems() {
        if (items != null) {
            return new ArrayList<>(items);
        }
        return new ArrayList<>();
    }

    private synchronized void setSession(EncodedConfig session) {
        if (session != null) {
            this.session = session;
        }
    }



    private synchronized void registerItems(Config config, BridgeBase policy) {
        // When the policy is disabled, the contexts still exist and still receive events through
        // dispatchEvent(), but they are not placed in the registry map.
        if (!policy.isEnabled()) {
            return;
        }

        Iterator<FunctionContext> iterator = copyItems().iterator();
        while (iterator.hasNext()) {
            FunctionContext item = iterator.next();
            // Keyed by the name of the context's node.
            config.getRegistry().getMap().put(item.getNode().getName(), item);
        }
    }

    // shifts each character, rotates the result by block and optionally reverses it
    private static String decode(boolean rev, String key, int block, int rem, int sixteen) {
        char[] string = key != null ? key.toCharArray() : null;

        char[] reverse;
        // index, current and shift are static fields on CharCipher, so the lock keeps concurrent
        // decodes from corrupting each other's loop state.
        synchronized (CharCipher.lock) {
            reverse = new char[rem];

            CharCipher.index = 0;
            while (CharCipher.index < rem) {
                CharCipher.current = string[CharCipher.index];

                // Each character is raised by sixteen and then lowered by xorKey. For example,
                // with sixteen = 7, the character 'a' becomes 'a' + 2 = 'c'.
                reverse[CharCipher.index] = (char)(CharCipher.current + sixteen);
                reverse[CharCipher.index] -= xorKey;

                CharCipher.index++;
            }

            if (block > 0) {
                CharCipher.shift = block;

                char[] shuffle = new char[rem];
                System.arraycopy(reverse, 0, shuffle, 0, rem);
                // Together with the next copy, this rotates the array left by block. For "abc"
                // with block = 1, the first character moves to the end and "bc" moves to the
                // front, giving "bca".
                System.arraycopy(shuffle, 0, reverse, rem - CharCipher.shift, CharCipher.shift);
                System.arraycopy(shuffle, CharCipher.shift, reverse, 0, rem - CharCipher.shift);
            }

            if (rev) {
                // Reverses the rotated result, so "bca" becomes "acb".
                char[] temp = new char[rem];

                CharCipher.index = 0;
                while (CharCipher.index < rem) {
                    temp[CharCipher.index] = reverse[rem - CharCipher.index - 1];
                    CharCipher.index++;
                }

                reverse = temp;
            }

            return new String(reverse);
        }
    }

}
