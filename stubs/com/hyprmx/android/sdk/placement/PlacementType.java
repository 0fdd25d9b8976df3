// Stand-in for HyprMX (not served as a jar): a type the adapters name only as a class literal.
package com.hyprmx.android.sdk.placement;

public enum PlacementType {
}
