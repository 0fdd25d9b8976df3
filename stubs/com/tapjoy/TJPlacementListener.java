// Stand-in for Tapjoy (not served as a jar): the placement listener.
package com.tapjoy;

public interface TJPlacementListener {
}
