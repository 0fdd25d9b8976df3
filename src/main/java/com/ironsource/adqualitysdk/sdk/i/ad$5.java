package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ad$5 extends it {
    final ad this$0;
    private Activity val$ｋ;
    private View val$ﻛ;

    ad$5(ad owner, Activity activity, View view) {
        super();
        this$0 = owner;
        val$ｋ = activity;
        val$ﻛ = view;
    }

    @Override
    public final void ﾒ() {
        ad.access$35700(this$0).clear();
        ad.access$36000(val$ｋ, val$ﻛ, ad.access$35900(this$0), ad.c.access$36700(ad.access$36300(this$0)),
                ad.c.access$36900(ad.access$36300(this$0)), ad.c.access$36800(ad.access$36300(this$0)),
                ad.access$35700(this$0));
        // The root view itself is checked separately, without walking its children.
        if (ki.ｋ(val$ﻛ, ad.access$35900(this$0), null, ad.c.access$36900(ad.access$36300(this$0)),
                ad.c.access$36800(ad.access$36300(this$0)))) {
            ad.access$35700(this$0).add(val$ﻛ);
        }
        ArrayList list = new ArrayList<>(ad.access$35700(this$0));
        if (ad.c.access$36600(ad.access$36300(this$0))) {
            r.ﻐ(new ad$5$5(this, list));
            return;
        }
        ad.access$35800(this$0, list);
    }
}
