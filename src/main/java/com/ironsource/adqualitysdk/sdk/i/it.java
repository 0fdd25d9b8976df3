package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.bridge.AbstractTask;

/** A task of this package: its work is ﾒ(). */
abstract class it extends AbstractTask {
    public abstract void ﾒ();

    @Override
    public final void execute() {
        ﾒ();
    }
}
