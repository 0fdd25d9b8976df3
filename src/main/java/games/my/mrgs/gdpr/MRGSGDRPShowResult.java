package games.my.mrgs.gdpr;

/** The outcome of showing the agreement. */
public interface MRGSGDRPShowResult {
    enum Reason {
        NO_AGREEMENT_UPDATES,
        NOT_COMPLIANT,
        AGREEMENT_ACCEPTED
    }

    Reason getReason();

    /** The accepted agreement; null unless the reason is AGREEMENT_ACCEPTED. */
    MRGSGDPRAcceptedAgreement getAcceptedAgreement();
}
