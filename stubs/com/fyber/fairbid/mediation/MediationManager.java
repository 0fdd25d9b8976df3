// Stand-in for FairBid (not served as a jar): the mediation manager, a Kotlin companion singleton.
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.sdk.placements.PlacementsHandler;

public final class MediationManager {
    public static final Companion Companion = new Companion();
    private static final MediationManager INSTANCE = new MediationManager();

    private final PlacementsHandler placementsHandler = new PlacementsHandler();

    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }

    public static final class Companion {
        private Companion() {
        }

        public MediationManager getInstance() {
            return INSTANCE;
        }
    }
}
