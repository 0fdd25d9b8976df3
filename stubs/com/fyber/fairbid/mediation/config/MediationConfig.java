// Stand-in for FairBid (not served as a jar): the mediation configuration.
package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MediationConfig {
    private final List<AdapterConfiguration> adapterConfigurations = new ArrayList<>();

    public List<AdapterConfiguration> getAdapterConfigurations() {
        return adapterConfigurations;
    }
}
