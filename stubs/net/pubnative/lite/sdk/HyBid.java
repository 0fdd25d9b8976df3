// Stand-in for HyBid (Verve) (not served as a jar): a type the adapters name only as a class literal.
package net.pubnative.lite.sdk;

public class HyBid {
}
