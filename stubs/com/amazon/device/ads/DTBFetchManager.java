// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the auto-refresh fetcher kept per slot.
package com.amazon.device.ads;

public class DTBFetchManager {
}
