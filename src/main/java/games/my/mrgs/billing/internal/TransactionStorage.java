/*
 * Keeps validated transactions by transaction id, both in memory and in one encrypted JSON file,
 * so that a validation can be reused for a limited time. The map is filled lazily: the first save
 * or lookup on an empty map runs loadTransactions, which migrates the file format and then reads
 * and decodes the file. Every save rewrites the whole file from the map. Lookups require a
 * matching user and an unexpired record, judged by the injected clock or by the record's age.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.functions.Provider;
import games.my.mrgs.utils.MRGSFileManager;
import games.my.mrgs.utils.MRGSStringUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionStorage {

    private static final String VERSION_KEY = "billing.transaction_storage_version";
    /**
     * Время хранения валидированных транзакций.
     */
    private static final long EXPIRY_SECONDS = TimeUnit.DAYS.toSeconds(6);

    /**
     * The format read and written now; loadTransactions migrates to it before reading.
     */
    private static final Version CURRENT_VERSION = Version.V2;

    private final Provider<Long> timeProvider;
    private final Map<String, TransactionRecord> transactions = new ConcurrentHashMap<>();

    public TransactionStorage(Provider<Long> timeProvider) {
        this.timeProvider = timeProvider;
    }

    private Version getStoredVersion() {
        // A stored number maps to an enum position, 1 to V1 and 2 to V2. A missing value, or an
        // out-of-range one such as 0 or 3, falls back to V1.
        int version = MRGS.getUserDefaults(VERSION_KEY, Version.V1.ver);
        try {
            return Version.values()[version - 1];
        } catch (Exception ignored) {
            return Version.V1;
        }
    }

    enum Version {
        V1(1), V2(2);

        final int ver;

        Version(int ver) {
            this.ver = ver;
        }
    }

    private String getStoragePath() {
        return MRGSFileManager.getPastboardPath() + "transactions.dat";
    }

    public void saveTransactions(Map<String, TransactionRecord> transactions) {
        // An empty map writes nothing, so the file keeps its earlier content.
        if (transactions.isEmpty()) return;

        JSONArray jsonTransactions = new JSONArray();
        // A record that fails to serialize is logged and left out, while the others are still
        // written.
        for (TransactionRecord transaction : transactions.values()) {
            try {
                jsonTransactions.put(transaction.toJson());
            } catch (JSONException e) {
                MRGSLog.error("MRGSBilling couldn't save transaction, cause: " + e);
            }
        }
        byte[] data = MRGS.encode(jsonTransactions.toString().getBytes(Charset.forName("utf-8")),
                getEncryptionKey().getBytes());
        MRGSFileManager.writeFile(data, getStoragePath());
    }

    /**
     * Returns a snapshot copy, so callers can iterate over it while the map changes.
     */
    List<TransactionRecord> getTransactionList() {
        return new ArrayList<>(transactions.values());
    }

    void loadTransactions() {
        // Migration runs before reading so that a V1 file is deleted rather than parsed.
        migrate(CURRENT_VERSION);

        transactions.putAll(readTransactions());
    }

    public Map<String, TransactionRecord> readTransactions() {
        Map<String, TransactionRecord> transactions = new HashMap<>();
        // Returns an empty map if the file is missing, cannot be decoded or is not a JSON array. A
        // bad entry is skipped, and a later entry with the same id replaces an earlier one.
        byte[] storedTransactions = MRGSFileManager.readFile(getStoragePath());
        if (storedTransactions == null) {
            // transaction file doesn't exist, nothing to do here
            return transactions;
        }

        storedTransactions = MRGS.decode(storedTransactions, getEncryptionKey().getBytes());
        if (storedTransactions == null) {
            MRGSLog.d("MRGSBilling couldn't decode transactions");
            return transactions;
        }

        String transactionsText = new String(storedTransactions, Charset.forName("utf-8"));
        try {
            JSONArray transactionList = new JSONArray(transactionsText);
            for (int i = 0, length = transactionList.length(); i < length; i++) {
                try {
                    JSONObject object = transactionList.getJSONObject(i);
                    TransactionRecord transaction = new TransactionRecord(object);
                    transactions.put(transaction.getTransactionId(), transaction);
                } catch (Exception e) {
                    MRGSLog.error("MRGSBilling couldn't parse transaction, cause: " + e);
                }
            }
        } catch (JSONException e) {
            MRGSLog.error("MRGSBilling couldn't read transactions, cause: " + e);
        }
        return transactions;
    }

    public synchronized void saveTransaction(TransactionRecord transaction) {
        if (MRGSStringUtils.isNotEmpty(transaction.getTransactionId())) {
            // Loads first so that the full rewrite below keeps the records already on disk. A
            // blank id saves nothing.
            if (transactions.isEmpty()) loadTransactions();
            transactions.put(transaction.getTransactionId(), transaction);
            saveTransactions(transactions);
        }
    }

    public synchronized boolean hasValidTransaction(String transactionId, String userId) {
        if (MRGSStringUtils.isEmpty(transactionId) || MRGSStringUtils.isEmpty(userId)) {
            return false;
        }

        if (transactions.isEmpty()) {
            loadTransactions();
        }
        final TransactionRecord transaction = transactions.get(transactionId);
        // The record must belong to the same user and must not have expired.
        return transaction != null && transaction.getUserId().equals(userId) && isValid(transaction);
    }

    public synchronized TransactionRecord getValidTransaction(String transactionId, String userId) {
        if (MRGSStringUtils.isEmpty(transactionId) || MRGSStringUtils.isEmpty(userId)) {
            return null;
        }

        if (transactions.isEmpty()) {
            loadTransactions();
        }
        final TransactionRecord transaction = transactions.get(transactionId);
        return transaction != null && transaction.getUserId().equals(userId) && isValid(transaction) ? transaction : null;
    }

    private boolean isValid(TransactionRecord transaction) {
        // The record's expiry is used when both it and the clock value are positive: with expiry
        // 1000, now 999 is valid and now 1000 is not. Otherwise the record is valid while its age
        // is under EXPIRY_SECONDS, so a 5-day-old record passes.
        long currentTime = timeProvider.get();
        long expiryTime = new ValidationResultV2(transaction).getExpiryTime();
        if (currentTime <= 0 || expiryTime <= 0) {
            return (MRGS.timeUnix() - transaction.getTimestamp()) < EXPIRY_SECONDS;
        }

        return !(expiryTime <= currentTime);
    }

    private String getEncryptionKey() {
        // Each KEY_BYTES entry is XORed with its index plus 39 and becomes one character of the
        // key.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < KEY_BYTES.length; ++i) {
            builder.append((char) (KEY_BYTES[i] ^ (i + 39)));
        }
        return builder.toString();
    }

    void migrate(Version newVersion) {
        final Version storedVersion = getStoredVersion();
        // Nothing to migrate when the versions match or no file exists; in that case the stored
        // version is only ever raised, never lowered.
        if (storedVersion == newVersion || !MRGSFileManager.existFile(getStoragePath())) {
            MRGSLog.d("MRGSBilling - transaction storage is up-to-date");
            if (storedVersion.ver < newVersion.ver) {
                MRGS.setUserDefaults(VERSION_KEY, newVersion.ver);
            }
            return;
        }

        String migrationMessage = "start migration from " + storedVersion.ver + " to " + newVersion.ver;
        MRGSLog.d("MRGSBilling - transaction storage: " + migrationMessage);

        switch (storedVersion) {
            // V1 data is dropped rather than converted. The version is raised only if the delete
            // succeeds, so a failed delete is tried again on the next load.
            case V1: {
                // clear V1 storage
                MRGSLog.d("MRGSBilling - transaction storage: migrate from v1 to v2");
                if (MRGSFileManager.deleteFileSilently(new File(getStoragePath()))) {
                    MRGSLog.d("MRGSBilling - transaction storage: migration completed");
                    MRGS.setUserDefaults(VERSION_KEY, Version.V2.ver);
                }
                return;
            }
            default: {
                // Any other stored version only records the new version and leaves the file as it
                // is.
                MRGSLog.d("MRGSBilling - transaction storage: migration completed");
                MRGS.setUserDefaults(VERSION_KEY, newVersion.ver);
            }
        }
    }

    private static final int[] KEY_BYTES = {0, 0, 0, 0, 0, 0, 0, 0};
}
