// Stand-in for Vungle (Liftoff) 7 (not served as a jar): a type the adapters name only as a class literal.
package com.vungle.ads.internal.network;

public class VungleApiClient {
}
