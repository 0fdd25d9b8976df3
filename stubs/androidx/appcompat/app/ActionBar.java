// Stand-in for androidx.appcompat's ActionBar (served only as an AAR): the action bar that a Toolbar
// set with setSupportActionBar becomes; "up" shows the indicator and calls onSupportNavigateUp().
package androidx.appcompat.app;

import android.widget.Toolbar;

public class ActionBar {
    private final AppCompatActivity activity;
    private final Toolbar toolbar;
    private boolean homeAsUp;
    private int upIndicator;

    ActionBar(AppCompatActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(v -> activity.onSupportNavigateUp());
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        homeAsUp = enabled;
        updateIndicator();
    }

    public void setHomeButtonEnabled(boolean enabled) {
        toolbar.setNavigationContentDescription(enabled ? "Navigate up" : null);
    }

    public void setHomeAsUpIndicator(int resId) {
        upIndicator = resId;
        updateIndicator();
    }

    private void updateIndicator() {
        if (!homeAsUp) {
            toolbar.setNavigationIcon(null);
        } else if (upIndicator != 0) {
            toolbar.setNavigationIcon(activity.getDrawable(upIndicator));
        } else {
            toolbar.setNavigationIcon(new android.graphics.drawable.ColorDrawable(0));
        }
    }
}
