// Stand-in for androidx.appcompat's AppCompatActivity (served only as an AAR): a framework Activity
// that sets its layout given to the constructor and takes a Toolbar as its action bar.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private final int contentLayoutId;
    private ActionBar supportActionBar;
    private Toolbar toolbar;

    public AppCompatActivity() {
        this(0);
    }

    public AppCompatActivity(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        toolbar.setTitle(getTitle());
        supportActionBar = new ActionBar(this, toolbar);
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) toolbar.setTitle(title);
    }

    /** Goes up to the parent activity named in the manifest, if any; false when there is none. */
    public boolean onSupportNavigateUp() {
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) return false;
        navigateUpTo(upIntent);
        return true;
    }
}
