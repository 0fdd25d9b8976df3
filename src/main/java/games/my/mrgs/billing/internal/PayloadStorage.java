package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGSUsers;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The developer payload of each purchase started, per SKU, with the user who started it (the current
 * user then), for the store answers that come back without them.
 */
final class PayloadStorage {
    private final Map<String, String> payloads = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();

    void putPayload(String sku, String payload) {
        if (payload != null) {
            payloads.put(sku, payload);
        } else {
            payloads.remove(sku);
        }
        String userId = MRGSUsers.getInstance().getCurrentUserId();
        if (userId != null && !userId.isEmpty()) {
            users.put(sku, userId);
        } else {
            users.remove(sku);
        }
    }

    Optional<String> getPayload(String sku) {
        return Optional.ofNullable(payloads.get(sku));
    }

    Optional<String> retrieveUserFromPayload(String sku) {
        return Optional.ofNullable(users.get(sku));
    }
}
