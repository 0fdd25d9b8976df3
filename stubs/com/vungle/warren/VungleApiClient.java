// Stand-in for Vungle 6 (not served as a jar): a type the adapters name only as a class literal.
package com.vungle.warren;

public class VungleApiClient {
}
