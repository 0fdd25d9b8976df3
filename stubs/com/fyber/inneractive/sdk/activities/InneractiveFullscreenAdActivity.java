// Stand-in for DT Exchange (Inneractive) (not served as a jar): the full-screen activity and its layout.
package com.fyber.inneractive.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InneractiveFullscreenAdActivity extends Activity {
    private ViewGroup layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        setContentView(layout);
    }

    public Object getLayout() {
        return layout;
    }
}
