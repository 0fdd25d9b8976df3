package games.my.mrgs.gdpr;

/** Why the agreement should be shown, if at all. */
public enum MRGSGDPRShowReason {
    NONE,
    INITIAL,
    VERSION_UPDATE,
    PUBLISHER_UPDATE
}
