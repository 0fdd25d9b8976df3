package games.my.mrgs.age.gate;

/** Whether the server's compliance rules are fetched before the age range is asked for. */
public enum MRGSAgeGateRemoteConfigBehavior {
    NONE,
    BEFORE
}
