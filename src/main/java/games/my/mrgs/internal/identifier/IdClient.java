package games.my.mrgs.internal.identifier;

/**
 * A source of a device identifier (an advertising-id service).
 */
public interface IdClient {

    /** Whether the service is on the device. */
    boolean isAvailable();

    /** Asks the service (blocking). */
    Info getInfo() throws Exception;

    /** getInfo(), or null when it fails. */
    default Info getInfoOrNull() {
        if (!isAvailable()) return null;
        try {
            return getInfo();
        } catch (Exception e) {
            return null;
        }
    }

    final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
