// Stand-in for Tencent GDT (not served as a jar): the ad manager.
package com.qq.e.comm.managers;

import com.qq.e.comm.managers.status.APPStatus;

public interface IGDTAdManager {
    APPStatus getAppStatus();
}
