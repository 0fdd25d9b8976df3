package games.my.mrgs.age.gate;

/** How the age range is asked for. */
public final class MRGSAgeGateConfig {
    private MRGSAgeGateRemoteConfigBehavior requestAgeRangeBehavior = MRGSAgeGateRemoteConfigBehavior.NONE;
    private long requestAgeRangeTimeoutSeconds = 30;

    /** BEFORE asks the server's compliance rules before each request; NONE uses the last known. */
    public MRGSAgeGateRemoteConfigBehavior getRequestAgeRangeBehavior() {
        return requestAgeRangeBehavior;
    }

    public void setRequestAgeRangeBehavior(MRGSAgeGateRemoteConfigBehavior behavior) {
        this.requestAgeRangeBehavior = behavior;
    }

    /** Zero or less: no limit. */
    public long getRequestAgeRangeTimeoutSeconds() {
        return requestAgeRangeTimeoutSeconds;
    }

    public void setRequestAgeRangeTimeoutSeconds(long seconds) {
        this.requestAgeRangeTimeoutSeconds = seconds;
    }
}
