/*
 * Tests TransactionStorage, which keeps validated purchase records in transactions.dat under the
 * pastboard path and finds them by transaction id and user. It judges expiry with a server-clock
 * supplier passed to its constructor and tracks its format version under a user-defaults key.
 * setUp deletes both the file and the version, so each test starts with no stored records. Several
 * tests build new storages to show what survives a reopen.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGS;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.MRGSFileManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionStorageTest {
    private static final String VERSION_KEY = "billing.transaction_storage_version";
    /**
     * Fixed server time in Unix seconds handed out by the supplier; expiries are set relative to
     * it.
     */
    private static final long SERVER_TIME = 1_800_000_000L;

    @Before
    public void setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        new File(MRGSFileManager.getPastboardPath() + "transactions.dat").delete();
        MRGS.removeUserDefaults(VERSION_KEY);
    }

    private static TransactionRecord record(String id, String user, long validatedAt, long expires) throws Exception {
        JSONObject validation = new JSONObject();
        // expiresDate is put only for a positive expires, so passing 0 gives a record with no
        // expiry.
        if (expires > 0) validation.put("expiresDate", expires);
        return new TransactionRecord(new JSONObject().put("transactionId", id).put("userId", user)
                .put("timestamp", validatedAt).put("validation", validation));
    }

    @Test
    public void savedTransactionIsFoundAfterReopeningForItsUserOnly() throws Exception {
        new TransactionStorage(() -> SERVER_TIME).saveTransaction(record("tx1", "u1", MRGS.timeUnix(), SERVER_TIME + 60));
        // a second save on a fresh storage keeps the first record
        new TransactionStorage(() -> SERVER_TIME).saveTransaction(record("tx2", "u1", MRGS.timeUnix(), SERVER_TIME + 60));

        TransactionStorage reopened = new TransactionStorage(() -> SERVER_TIME);
        assertEquals("u1", reopened.getValidTransaction("tx1", "u1").getUserId());
        assertTrue(reopened.hasValidTransaction("tx2", "u1"));
        // Records match on the user as well, so the same id for u2, or for an empty user, is not
        // found.
        assertNull(reopened.getValidTransaction("tx1", "u2"));
        assertFalse(reopened.hasValidTransaction("tx1", ""));
        assertFalse(reopened.hasValidTransaction("missing", "u1"));
    }

    @Test
    public void expiryFollowsServerClockElseSixDaysSinceValidation() throws Exception {
        long now = MRGS.timeUnix();
        TransactionStorage storage = new TransactionStorage(() -> SERVER_TIME);
        // An expiry equal to the server time already counts as expired. One second later is still
        // valid even 30 days after validation, because the server clock decides, not the record's
        // age.
        storage.saveTransaction(record("expired", "u", now, SERVER_TIME));
        storage.saveTransaction(record("running", "u", now - TimeUnit.DAYS.toSeconds(30), SERVER_TIME + 1));
        assertFalse(storage.hasValidTransaction("expired", "u"));
        assertTrue(storage.hasValidTransaction("running", "u"));

        // no server time, or no expiry: valid for 6 days after validation
        TransactionStorage noClock = new TransactionStorage(() -> 0L);
        // Without a clock the expiry is not used: 5 days since validation is inside the 6-day
        // window, while 7 days in the old record is past it.
        noClock.saveTransaction(record("fresh", "u", now - TimeUnit.DAYS.toSeconds(5), SERVER_TIME + 1));
        noClock.saveTransaction(record("old", "u", now - TimeUnit.DAYS.toSeconds(7), 0));
        assertTrue(noClock.hasValidTransaction("fresh", "u"));
        assertFalse(noClock.hasValidTransaction("old", "u"));
    }

    @Test
    public void migrationFromV1DropsTheOldStoreAndKeepsV2() throws Exception {
        TransactionStorage storage = new TransactionStorage(() -> SERVER_TIME);
        storage.saveTransaction(record("tx", "u", MRGS.timeUnix(), SERVER_TIME + 60));
        // After construction and a save, the version key reads 2.
        assertEquals(2, MRGS.getUserDefaults(VERSION_KEY, 0));
        assertTrue(new TransactionStorage(() -> SERVER_TIME).hasValidTransaction("tx", "u"));

        // Marking the store as version 1 makes the next constructor discard the stored file and
        // its records, then record version 2 again.
        MRGS.setUserDefaults(VERSION_KEY, 1);
        TransactionStorage upgraded = new TransactionStorage(() -> SERVER_TIME);
        assertNull(upgraded.getValidTransaction("tx", "u"));
        assertFalse(new File(MRGSFileManager.getPastboardPath() + "transactions.dat").exists());
        assertEquals(2, MRGS.getUserDefaults(VERSION_KEY, 0));
    }
}
