package games.my.mrgs.internal;

import games.my.mrgs.MRGS;
import games.my.mrgs.utils.optional.Optional;

import java.util.UUID;

/**
 * The ids the SDK makes once per install and keeps in user defaults: the device id and the GDPR hash.
 */
public final class MRGSIDCache {
    static final String KEY_DEVICE_ID = "core.device_id";
    static final String KEY_GDPR_HASH = "core.gdpr_hash";

    private MRGSIDCache() {
    }

    public static synchronized String getDeviceId() {
        String id = MRGS.getUserDefaults(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            MRGS.setUserDefaults(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The GDPR hash, once one was made. */
    public static Optional<String> getGDPRHash() {
        String hash = MRGS.getUserDefaults(KEY_GDPR_HASH, "");
        return hash.isEmpty() ? Optional.empty() : Optional.of(hash);
    }

    /** The GDPR hash, made (md5 of a random id) and kept when there is none yet. */
    public static synchronized String generateGDRPHash() {
        String hash = MRGS.getUserDefaults(KEY_GDPR_HASH, "");
        if (hash.isEmpty()) {
            hash = MRGS.md5(UUID.randomUUID().toString());
            MRGS.setUserDefaults(KEY_GDPR_HASH, hash);
        }
        return hash;
    }
}
