// Stand-in for androidx.browser's CustomTabsService (served only as an AAR): the action a browser's
// custom-tabs service answers.
package androidx.browser.customtabs;

public abstract class CustomTabsService extends android.app.Service {
    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
}
