/*
 * Drives PlayGameServices sign-in and sign-out under Robolectric and checks what its callbacks
 * report. Each test sets system properties that steer the cached-account, silent, interactive,
 * player-fetch and sign-out steps. It then calls SignIn or SignOut and lets Start.settle finish
 * pending work before reading the recorded outcomes. A lifecycle callback counts each PGSActivity
 * created, which shows whether the interactive screen appeared. After each test every property is
 * cleared and the user is signed out, so no account carries into the next test.
 */
package com.my.gpgsandroid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import game.start.Start;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayGameServicesTest {
    /**
     * Every property key any test may set; signOut clears each of them so one test's setting never
     * leaks into the next.
     */
    private static final String[] SETTINGS = {"gms.cached", "gms.silent", "gms.interactive", "gms.player", "gms.signout"};
    /**
     * Callback results in arrival order, as "in <userId>", "in fail", "out" or "out fail"; tests
     * compare the whole list, so an extra or repeated callback fails them.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Zero means sign-in finished without ever showing the sign-in screen.
     */
    private int signInScreens;

    @Before
    public void launch() throws Exception {
        Start.launch();
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Start.Lifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // Only the sign-in activity is counted; other activities created during the flow
                // are ignored.
                if (activity instanceof PlayGameServices.PGSActivity) signInScreens++;
            }
        });
        // Each callback appends a tag, so a test can check both which path ran and how often.
        PlayGameServices.SetCallbacks(new PlayGameServices.SignInCallback() {
            public void Success(String userId) { outcomes.add("in " + userId); }
            public void Fail() { outcomes.add("in fail"); }
        }, new PlayGameServices.SignOutCallback() {
            public void Success() { outcomes.add("out"); }
            public void Fail() { outcomes.add("out fail"); }
        });
    }

    @After
    public void signOut() {
        // Properties are cleared before signing out, so the sign-out runs with default behaviour
        // rather than a failure a test asked for.
        for (String setting : SETTINGS) System.clearProperty(setting);
        PlayGameServices.SignOut();
        Start.settle();
    }

    private List<String> signIn(String... settings) {
        // Settings come as key/value pairs, with index i the key and i + 1 its value; an odd count
        // throws at the last key.
        for (int i = 0; i < settings.length; i += 2) System.setProperty(settings[i], settings[i + 1]);
        PlayGameServices.SignIn();
        // settle lets the asynchronous sign-in steps finish, so outcomes is complete when it is
        // read.
        Start.settle();
        return outcomes;
    }

    @Test
    public void cachedAccountWithTheGamesScopesSignsInWithoutAScreen() {
        // The silent step is set to fail, yet sign-in succeeds with no screen: a cached account
        // with the games scope never reaches that step.
        assertEquals(Arrays.asList("in player-1"), signIn("gms.cached", "games", "gms.silent", "fail"));
        assertEquals(0, signInScreens);
    }

    @Test
    public void cachedAccountWithoutTheScopesFallsBackToSilentSignIn() {
        assertEquals(Arrays.asList("in player-1"), signIn("gms.cached", "basic"));
        assertEquals(0, signInScreens);
    }

    @Test
    public void silentFailureOpensTheInteractiveScreen() {
        assertEquals(Arrays.asList("in player-1"), signIn("gms.silent", "fail"));
        assertEquals(1, signInScreens);
    }

    @Test
    public void cancelledInteractiveSignInFails() {
        assertEquals(Arrays.asList("in fail"), signIn("gms.silent", "fail", "gms.interactive", "cancel"));
    }

    @Test
    public void failedPlayerFetchRetriesInteractivelyOnceThenFails() {
        // The player fetch fails after the cached sign-in, so the flow shows the interactive
        // screen once (one screen counted) and then reports failure.
        assertEquals(Arrays.asList("in fail"), signIn("gms.cached", "games", "gms.player", "fail"));
        assertEquals(1, signInScreens);
    }

    @Test
    public void signOutReportsBothOutcomes() {
        PlayGameServices.SignOut();
        Start.settle();
        System.setProperty("gms.signout", "fail");
        PlayGameServices.SignOut();
        Start.settle();
        // The first sign-out succeeds and the second, with gms.signout set to fail, fails, each
        // reported once and in order.
        assertEquals(Arrays.asList("out", "out fail"), outcomes);
    }
}
