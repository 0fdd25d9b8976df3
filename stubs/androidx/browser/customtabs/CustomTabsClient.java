// Stand-in for androidx.browser's CustomTabsClient (served only as an AAR): asks the PackageManager
// which browser offers a custom-tabs service, the default browser first.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsClient {
    public static String getPackageName(Context context, List<String> packages) {
        PackageManager pm = context.getPackageManager();
        List<String> names = packages == null ? new ArrayList<>() : new ArrayList<>(packages);
        ResolveInfo defaultHandler = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        if (defaultHandler != null && defaultHandler.activityInfo != null) {
            String name = defaultHandler.activityInfo.packageName;
            names.remove(name);
            names.add(0, name);
        }
        for (String name : names) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(name);
            if (pm.resolveService(service, 0) != null) return name;
        }
        return null;
    }
}
