// Stand-in for Tencent GDT (not served as a jar): the event listener the SDK's core calls.
package com.qq.e.comm.adevent;

public interface ADListener {
    void onADEvent(ADEvent event);
}
