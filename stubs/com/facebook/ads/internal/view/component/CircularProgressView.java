// Stand-in for Meta Audience Network (not served as a jar): a type the adapters name only as a class literal.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.view.View;

public class CircularProgressView extends View {
    public CircularProgressView(Context context) {
        super(context);
    }
}
