// Stand-in for Tapjoy (not served as a jar): the placement's video listener.
package com.tapjoy;

public interface TJPlacementVideoListener {
}
