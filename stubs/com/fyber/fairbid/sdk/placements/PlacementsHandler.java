// Stand-in for FairBid (not served as a jar): the placements handler.
package com.fyber.fairbid.sdk.placements;

public class PlacementsHandler {
}
