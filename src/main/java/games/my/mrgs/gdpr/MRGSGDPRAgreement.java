package games.my.mrgs.gdpr;

/** The current agreement as the server gives it. */
public interface MRGSGDPRAgreement {
    int getVersion();

    long getTime();

    String getPublisher();

    int getPublisherVersion();
}
