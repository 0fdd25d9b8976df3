// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): a bid request and the slots it asks for.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class DTBAdRequest {
    final List<DTBAdSize> sizes = new ArrayList<>();
}
