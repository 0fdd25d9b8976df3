// Stand-in for Tencent GDT (not served as a jar): the SDK's start and its ad manager.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.APPStatus;

public final class GDTAdSdk {
    private static IGDTAdManager manager;

    private GDTAdSdk() {
    }

    public static synchronized void init(Context context, final String appId) {
        final APPStatus status = new APPStatus(appId);
        manager = new IGDTAdManager() {
            @Override
            public APPStatus getAppStatus() {
                return status;
            }
        };
    }

    public static synchronized IGDTAdManager getGDTAdManger() {
        return manager;
    }
}
