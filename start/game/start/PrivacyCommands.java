/*
 * Registers console commands that drive the privacy SDK objects MRGSGDPR, MRGSCCPA and MRGSAgeGate
 * against backend routes that PrivacyRoutes sets up first, and prints what they return.
 * Asynchronous calls set an AtomicBoolean from their callback and then spin the main looper
 * through await until it is set or WAIT_MILLIS passes. Screens are found through
 * ShadowDialog.getLatestDialog: gdpr show leaves the agreement or COPPA dialog open, and gdpr
 * press or coppa then click its buttons. Every SDK call gets the newest live activity from
 * Start.LIVE.
 */
package game.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import backend.PrivacyRoutes;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSError;
import games.my.mrgs.age.gate.MRGSAgeGate;
import games.my.mrgs.age.gate.MRGSAgeGateRemoteConfigBehavior;
import games.my.mrgs.age.gate.MRGSAgeRangeResponse;
import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.MRGSGDPRAgreement;
import games.my.mrgs.gdpr.MRGSGDPRLocalization;
import games.my.mrgs.gdpr.MRGSGDPRShowParams;
import games.my.mrgs.gdpr.MRGSGDPRShowReason;
import games.my.mrgs.gdpr.MRGSGDRPShowResult;
import games.my.mrgs.gdpr.R;
import games.my.mrgs.gdpr.internal.GDPR;
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static game.start.Start.command;
import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls for GDPR, CCPA, COPPA and the age gate. */
class PrivacyCommands {
    /** How long a command waits for its callback (the server, the platform). */
    private static final long WAIT_MILLIS = 60_000;

    static void register() {
        // Runs before any command is registered, so the first SDK call already finds its server
        // routes for APP_ID.
        PrivacyRoutes.register(Start.backend, Start.APP_ID);

        command("gdpr setup", "gdpr setup: MRGSGDPR.setup with the game's app id and secret (starts the compliance check)",
                args -> {
                    MRGSGDPR.getInstance().setup(activity(), appId(), Start.SECRET);
                    print("gdpr: set up for " + appId());
                });
        command("gdpr compliance", "gdpr compliance: the compliance info (server, else cache)", args -> {
            // The callback can only run while the main looper is advanced, and await is what
            // advances it, so the flag is polled there rather than blocked on.
            AtomicBoolean done = new AtomicBoolean();
            gdpr().checkCompliance(activity(), appId(), info -> {
                print("compliance: " + info);
                done.set(true);
            });
            await(done::get);
        });
        command("gdpr should-show", "gdpr should-show: whether the agreement should show (NONE, INITIAL, VERSION_UPDATE, PUBLISHER_UPDATE)",
                args -> {
                    AtomicBoolean done = new AtomicBoolean();
                    MRGSGDPR.getInstance().shouldShowAgreement(activity(), (MRGSGDPRShowReason reason, MRGSGDPRAgreement agreement) -> {
                        print("should show: " + reason + " " + agreement);
                        done.set(true);
                    });
                    await(done::get);
                });
        command("gdpr show", "gdpr show [adv] [coppa]: shows the agreement (adv: offers advertising; coppa: the COPPA question first)",
                args -> {
                    MRGSGDPRShowParams params = new MRGSGDPRShowParams();
                    // Flags are matched anywhere in args, so 'gdpr show coppa adv' and 'gdpr show
                    // adv coppa' behave the same and any other word is ignored.
                    params.withAdvertising(Arrays.asList(args).contains("adv"));
                    params.setAutomaticCOPPAFlowEnabled(Arrays.asList(args).contains("coppa"));
                    AtomicBoolean done = new AtomicBoolean();
                    // The dialog that was newest before the call lets the wait below tell a newly
                    // opened dialog from one left over by an earlier command.
                    Dialog before = ShadowDialog.getLatestDialog();
                    // Both outcomes set done, so either end of the flow stops the wait; the
                    // printed result comes from the showAgreement callback, not from this
                    // listener.
                    MRGSGDPR.getInstance().setOnShowListener(new MRGSGDPR.OnShowListener() {
                        public void onAgreementAccepted(MRGSGDRPShowResult result) { done.set(true); }
                        public void onAgreementError(MRGSError error) { done.set(true); }
                    });
                    MRGSGDPR.getInstance().showAgreement(activity(), params, (MRGSGDRPShowResult result, MRGSError error) ->
                            print("show result: " + (error != null ? "error " + error : result)));
                    // Stops once the flow has ended or a new dialog is on screen; the user's
                    // answer is not awaited, so the dialog stays open for gdpr press or coppa.
                    await(() -> done.get() || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // An AlertDialog is taken as the COPPA question and any other dialog as the
                    // agreement screen; the same split decides whether gdpr press or coppa accepts
                    // the dialog later.
                    if (!done.get() && dialog != null && dialog.isShowing()) {
                        if (dialog instanceof AlertDialog) {
                            print("coppa question shown: " + shadowOf((AlertDialog) dialog).getMessage() + " (coppa yes|no)");
                        } else {
                            // The advertising button's label joins the printed button list only
                            // when that view is shown.
                            print("agreement shown: " + text(dialog, R.id.mrgs_gdpr_title) + ": " + text(dialog, R.id.mrgs_gdpr_text)
                                    + " [" + text(dialog, R.id.mrgs_gdpr_accept)
                                    + (dialog.findViewById(R.id.mrgs_gdpr_accept_advertising).isShown() ? " | " + text(dialog, R.id.mrgs_gdpr_accept_advertising) : "")
                                    + " | " + text(dialog, R.id.mrgs_gdpr_decline) + "] (gdpr press accept|adv|decline|terms)");
                        }
                    }
                });
        command("gdpr press", "gdpr press accept|adv|decline|terms|privacy|back: a button of the agreement shown", args -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Rejects a closed dialog and also the AlertDialog of the COPPA question, which only
            // the coppa command answers.
            if (dialog == null || !dialog.isShowing() || dialog instanceof AlertDialog) {
                print("no agreement shown");
                return;
            }
            // args[0] is read unchecked, so a button name must follow the command.
            switch (args[0]) {
                case "accept": dialog.findViewById(R.id.mrgs_gdpr_accept).performClick(); break;
                case "adv": dialog.findViewById(R.id.mrgs_gdpr_accept_advertising).performClick(); break;
                case "decline": dialog.findViewById(R.id.mrgs_gdpr_decline).performClick(); break;
                case "terms": dialog.findViewById(R.id.mrgs_gdpr_terms).performClick(); break;
                case "privacy": dialog.findViewById(R.id.mrgs_gdpr_privacy).performClick(); break;
                // back cancels the dialog itself instead of clicking a view in it.
                case "back": dialog.cancel(); break;
                // An unknown name returns before idling, so nothing else runs or prints.
                default: print("unknown button " + args[0]); return;
            }
            // Runs the work the click posted on the main looper before printWebView checks which
            // activity is on top.
            idle();
            printWebView();
        });
        command("coppa", "coppa yes|no: answers the COPPA question shown (13 or older?)", args -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
                print("no COPPA question shown");
                return;
            }
            ((AlertDialog) dialog).getButton(args[0].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            Dialog before = dialog;
            // Waits for a dialog newer than the question, at most WAIT_MILLIS; an answer that
            // opens no dialog makes the command wait the full time.
            await(() -> ShadowDialog.getLatestDialog() != before);
            Dialog agreement = ShadowDialog.getLatestDialog();
            // The agreement line prints only if a different dialog is showing; otherwise the
            // command ends silently.
            if (agreement != before && agreement.isShowing()) {
                print("agreement shown: " + text(agreement, R.id.mrgs_gdpr_title) + " (gdpr press accept|adv|decline)");
            }
        });
        command("gdpr accept", "gdpr accept [adv]: accepts the current agreement without the screen (adv: with advertising)",
                args -> {
                    // Only args[0] is checked, so 'gdpr accept adv' accepts with advertising but
                    // 'gdpr accept x adv' does not; the stored agreement is then read back from
                    // the SDK.
                    MRGSGDPR.getInstance().onAgreementAccepted(activity(), args.length > 0 && args[0].equals("adv"));
                    print("accepted: " + MRGSGDPR.getInstance().getAcceptedAgreement(activity()));
                });
        command("gdpr accepted", "gdpr accepted: the accepted agreement (version, time, advertising, publisher, hash)",
                args -> print("accepted: " + MRGSGDPR.getInstance().getAcceptedAgreement(activity())));
        command("gdpr langs", "gdpr langs: the agreement's localizations from the asset", args -> {
            for (MRGSGDPRLocalization l : MRGSGDPR.getInstance().getLocalizations(activity())) print("localization: " + l);
        });
        command("gdpr link", "gdpr link URL [TITLE]: opens the link in the SDK's web-view screen", args -> {
            // Every pair of double quotes is removed from the URL word, so an address written
            // between doubled quotes comes out bare; the title defaults to Link.
            MRGSGDPR.getInstance().openLinkInWebView(activity(), args.length > 1 ? args[1] : "Link", args[0].replace("\"\"", ""));
            // After settling, a top activity other than MRGSWebViewActivity means the screen
            // closed or never opened.
            Start.settle();
            if (!(activity() instanceof MRGSWebViewActivity)) print("web view: closed");
            printWebView();
        });
        command("gdpr reset", "gdpr reset: forgets the accepted agreement, the CCPA and COPPA answers", args -> {
            MRGSGDPR.getInstance().resetModule(activity());
            print("gdpr: reset");
        });
        command("gdpr resend", "gdpr resend: sends the agreement statistics that could not be sent", args -> {
            // The count taken before onAppStart lets the wait end as soon as one new event reaches
            // the server, at most 3 s; with none, the list prints unchanged.
            int before = PrivacyRoutes.AGREEMENT_EVENTS.size();
            gdpr().onAppStart();
            await(() -> PrivacyRoutes.AGREEMENT_EVENTS.size() > before, 3000);
            print("agreement events received by the server: " + PrivacyRoutes.AGREEMENT_EVENTS);
        });
        command("gdpr events", "gdpr events: the agreement statistics the server received", args ->
                print("agreement events received by the server: " + PrivacyRoutes.AGREEMENT_EVENTS));

        // Two separate answers: the CCPA module's own status and the GDPR module's decision about
        // the button.
        command("ccpa under", "ccpa under: whether the user is under CCPA, and whether the CCPA button shows", args ->
                print("under CCPA: " + MRGSCCPA.getInstance(activity()).isUnderCCPA()
                        + ", button: " + MRGSGDPR.getInstance().shouldShowCCPAButton(activity())));
        command("ccpa get", "ccpa get: the user's CCPA preference (1: do not share) and the privacy string outside SDKs read",
                args -> printCcpa());
        command("ccpa set", "ccpa set 0|1: sets the user's CCPA preference (1 turns sharing with outside SDKs off)", args -> {
            // parseInt throws NumberFormatException on a non-number, and any integer is passed on,
            // not only 0 or 1.
            MRGSGDPR.getInstance().setUserChangedCCPAPreferences(activity(), Integer.parseInt(args[0]));
            printCcpa();
        });

        command("agegate setup", "agegate setup: MRGSAgeGate.setUp with the game's app id and secret", args -> {
            MRGSAgeGate.getInstance().setUp(activity(), appId(), Start.SECRET);
            print("age gate: set up");
        });
        command("agegate config", "agegate config NONE|BEFORE [TIMEOUT_SECONDS]: when compliance is asked, and the time limit",
                args -> {
                    // valueOf is case-sensitive, so 'agegate config none' throws
                    // IllegalArgumentException; without a second word the timeout keeps its
                    // current value.
                    MRGSAgeGate.getInstance().getConfig().setRequestAgeRangeBehavior(MRGSAgeGateRemoteConfigBehavior.valueOf(args[0]));
                    if (args.length > 1) MRGSAgeGate.getInstance().getConfig().setRequestAgeRangeTimeoutSeconds(Long.parseLong(args[1]));
                    print("age gate config: " + MRGSAgeGate.getInstance().getConfig().getRequestAgeRangeBehavior()
                            + ", timeout " + MRGSAgeGate.getInstance().getConfig().getRequestAgeRangeTimeoutSeconds() + " s");
                });
        command("agegate range", "agegate range: requests the age range (sandbox, then the platform), prints it or the error",
                args -> {
                    AtomicBoolean done = new AtomicBoolean();
                    MRGSAgeGate.getInstance().requestAgeRange(activity(), (MRGSAgeRangeResponse response, MRGSError error) -> {
                        print("age range: " + (error != null ? "error " + error : response));
                        done.set(true);
                    });
                    await(done::get);
                    // Printed after the wait even when it timed out, so it may show the status
                    // from before the request.
                    print("legal status: " + MRGS.getAgeGateLegalStatus());
                });
        command("agegate events", "agegate events: the age gate events the server received", args -> {
            // A condition that never holds turns await into a fixed 500 ms run of the main looper,
            // letting queued work run before the event list is read.
            await(() -> false, 500);
            print("age gate events received by the server: " + PrivacyRoutes.AGE_GATE_EVENTS);
        });
    }

    private static String appId() {
        return Start.APP_ID;
    }

    /**
     * The cast requires the MRGSGDPR instance to be the internal GDPR class, which provides
     * checkCompliance and onAppStart; any other instance throws ClassCastException.
     */
    private static GDPR gdpr() {
        return (GDPR) MRGSGDPR.getInstance();
    }

    /**
     * The last entry of Start.LIVE is taken as the foreground activity; an empty list gives the
     * index -1.
     */
    private static Activity activity() {
        return Start.LIVE.get(Start.LIVE.size() - 1);
    }

    /**
     * The view with that id must exist in the dialog and be a TextView, or the cast or the getText
     * call fails.
     */
    private static String text(Dialog dialog, int id) {
        return String.valueOf(((android.widget.TextView) dialog.findViewById(id)).getText());
    }

    @SuppressWarnings("deprecation")
    private static void printCcpa() {
        // IABUSPrivacy_String is read from the default shared preferences; it prints null when
        // nothing has written it.
        print("ccpa preference: " + MRGSGDPR.getInstance().getCurrentCCPAUserPreference(activity()) + ", IABUSPrivacy_String: "
                + PreferenceManager.getDefaultSharedPreferences(activity()).getString("IABUSPrivacy_String", null));
    }

    private static void printWebView() {
        // Settles first so a web-view activity started by the last action is already on top;
        // otherwise nothing is printed.
        Start.settle();
        Activity top = activity();
        if (top instanceof MRGSWebViewActivity) {
            WebView webView = top.findViewById(R.id.web_view);
            print("web view: " + top.getTitle() + " " + shadowOf(webView).getLastLoadedUrl());
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        await(done, WAIT_MILLIS);
    }

    /** Runs the main looper, its clock following real time, until done or the time is up. */
    private static void await(BooleanSupplier done, long millis) {
        // The deadline uses wall-clock time while each pass also moves the looper clock 10 ms, so
        // delayed tasks come due at roughly real speed.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked after idling, so a result posted during this pass counts;
            // past the deadline it just returns and the caller prints whatever state there is.
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, the same as a timeout.
                return;
            }
        }
    }
}
