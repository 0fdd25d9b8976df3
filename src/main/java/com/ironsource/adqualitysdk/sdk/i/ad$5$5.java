package com.ironsource.adqualitysdk.sdk.i;

import java.util.List;

final class ad$5$5 extends it {
    private ad$5 ﻐ;
    private List val$ﻛ;

    ad$5$5(ad$5 task, List list) {
        super();
        ﻐ = task;
        val$ﻛ = list;
    }

    @Override
    public final void ﾒ() {
        ad.access$35800(ﻐ.this$0, val$ﻛ);
    }
}
