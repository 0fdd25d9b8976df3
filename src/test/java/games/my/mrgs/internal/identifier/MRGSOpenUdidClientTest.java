/*
 * Checks MRGSOpenUdidClient's asynchronous UDID lookup among other apps' services. Each test that
 * wants services sets the udid.apps property and then calls SdkCommands.installOpenUdidApps. ask()
 * grants the OPEN_UDID permission, starts the lookup and pumps the main looper until one of the
 * callbacks answers. tearDown clears the property, so a test that sets nothing sees no services.
 */
package games.my.mrgs.internal.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import game.start.SdkCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MRGSOpenUdidClientTest {
    /**
     * Holds either the UDID string or the exception, whichever callback fires first; an
     * AtomicReference, so a value set from another thread is seen by the polling loop.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private Object ask() {
        RuntimeEnvironment.getApplication();
        // The permission name is built from the app's own package name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageName() + ".permission.OPEN_UDID");
        MRGSOpenUdidClient.getClient(RuntimeEnvironment.getApplication()).getOpenUDID(new MRGSOpenUdidClient.ResultCallback() {
            @Override
            public void onSuccess(String uuid) {
                result.set(uuid);
            }

            @Override
            public void onFailure(Exception error) {
                result.set(error);
            }
        });
        // 10 s deadline: if no callback arrives, null is returned and the caller's assertion fails
        // rather than hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Runs the main looper's queued tasks each round, so callbacks posted there get
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }

    @After
    public void tearDown() {
        System.clearProperty("udid.apps");
    }

    /** The job: the UDID that most of the other apps' services report. */
    @Test
    public void answersWithTheUdidMostServicesReport() {
        // Two of the three apps report AAA and one reports BBB, so AAA is the majority answer.
        System.setProperty("udid.apps", "com.other.one=BBB,com.other.two=AAA,com.other.three=AAA");
        SdkCommands.installOpenUdidApps();
        assertEquals("AAA", ask());
    }

    @Test
    public void answersWithAnErrorWhenNoServiceIsThere() {
        assertTrue(ask() instanceof OpenUDIDServicesNotAvailableException);
    }

    @Test
    public void answersWithTheErrorWhenNoServiceAnswers() {
        // One app listed with an empty value, expected to leave the lookup waiting until it times
        // out.
        System.setProperty("udid.apps", "com.other.silent=");
        SdkCommands.installOpenUdidApps();
        assertTrue(ask() instanceof OpenUDIDServiceTimeoutException);
    }
}
