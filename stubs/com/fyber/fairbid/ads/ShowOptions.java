// Stand-in for FairBid (not served as a jar): a type the adapters name only as a class literal.
package com.fyber.fairbid.ads;

public class ShowOptions {
}
