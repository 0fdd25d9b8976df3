package games.my.mrgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.internal.MRGServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MRGSTest {

    /** Stored files are encrypted with a key; another key or damaged data gives null, not garbage. */
    @Test
    public void encodeDecodeRoundTripAndFailures() {
        byte[] data = "{\"transactions\":[]}".getBytes(StandardCharsets.UTF_8);
        byte[] key = "k1".getBytes(StandardCharsets.UTF_8);
        byte[] encoded = MRGS.encode(data, key);
        assertFalse(Arrays.equals(data, encoded));
        assertArrayEquals(data, MRGS.decode(encoded, key));
        assertNull(MRGS.decode(encoded, "k2".getBytes(StandardCharsets.UTF_8)));
        assertNull(MRGS.decode(Arrays.copyOf(encoded, encoded.length - 1), key));
    }

    /** Signatures are made over the form encoding: nested maps and lists become bracketed keys, in order. */
    @Test
    public void formatForHttpEncodesNestedValuesInOrder() {
        MRGSMap event = new MRGSMap("eventId", 3);
        event.put("text", "a b&c");
        MRGSMap map = new MRGSMap("appId", "7");
        map.put("events", Arrays.asList(event));
        map.put("flag", true);
        assertEquals("appId=7&events%5B0%5D%5BeventId%5D=3&events%5B0%5D%5Btext%5D=a+b%26c&flag=1", MRGS.formatForHTTP(map, null));
        assertEquals("5d41402abc4b2a76b9719d911017c592", MRGS.md5("hello"));
        assertTrue(MRGS.isMd5Hash("5D41402ABC4B2A76B9719D911017C592"));
        assertFalse(MRGS.isMd5Hash("5d41402abc4b2a76b9719d911017c59"));
    }

    /** User defaults keep each type under its key; a missing key gives the default; null removes a string. */
    @Test
    public void userDefaults() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        assertEquals(3L, MRGS.getUserDefaults("absent", 3L));
        MRGS.setUserDefaults("s", "v");
        MRGS.setUserDefaults("i", 7);
        assertEquals("v", MRGS.getUserDefaults("s", (String) null));
        assertEquals(7, MRGS.getUserDefaults("i", 0));
        assertEquals(7L, MRGS.getUserDefaults("i", 0L));
        MRGS.setUserDefaults("s", (String) null);
        assertNull(MRGS.getUserDefaults("s", (String) null));
    }
}
