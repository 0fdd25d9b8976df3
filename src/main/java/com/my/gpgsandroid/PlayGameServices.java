/*
 * Signs a player into Google Play Games for a Unity game and reports the outcome through two
 * static callbacks. SignIn moves to the UI thread and reuses a cached account when it already
 * holds the games scopes; otherwise it tries a silent sign-in, and only after that fails does it
 * open PGSActivity for the interactive screen. Any account obtained goes to RetrievePlayer, whose
 * player id is handed to SignInCallback.Success. SignOut ends the session and reports to
 * SignOutCallback. SetCallbacks should come first, because results that arrive while a callback is
 * null are dropped.
 */
package com.my.gpgsandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class PlayGameServices
{
    private static final String LOG_TAG = "PlayGameServices";

    /**
     * One slot shared by every sign-in attempt, so a later SetCallbacks call redirects the results
     * of an attempt that is still pending.
     */
    private static SignInCallback sSignInCallback;
    private static SignOutCallback sSignOutCallback;

    /**
     * Read anew on each call rather than stored, so every step uses whatever activity the Unity
     * player holds at that moment.
     */
    private static Activity unityPlayerActivity()
    {
        return UnityPlayer.currentActivity;
    }

    public static void SetCallbacks(SignInCallback signInCallback, SignOutCallback signOutCallback)
    {
        sSignInCallback = signInCallback;
        sSignOutCallback = signOutCallback;
    }

    /**
     * Exists to receive the result of startActivityForResult, which is delivered only to an
     * Activity, and closes itself once the matching result arrives.
     */
    public static class PGSActivity extends Activity
    {
        /**
         * The request code of the sign-in screen started in onCreate. Results carrying any other
         * code are ignored, and the activity then stays open.
         */
        private static final int RC_SIGN_IN = 123;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            Log.d(LOG_TAG, "PGSActivity created");

            Intent signInIntent = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == RC_SIGN_IN)
            {
                // A cancelled or failed screen gives a non-success result, and a null result is
                // also treated as failure.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null && result.isSuccess())
                {
                    Log.d(LOG_TAG, "Interactive sign in success");
                    // Passing false means the user has already seen the interactive screen, so a
                    // failed player fetch reports failure instead of reopening this activity in a
                    // loop.
                    RetrievePlayer(result.getSignInAccount(), false);
                }
                else
                {
                    Log.d(LOG_TAG, "Interactive sign in fail");
                    SignInFail();
                }
                // Runs after either branch, returning control to the Unity activity however
                // sign-in ended.
                finish();
            }
        }
    }

    /**
     * Each reporter checks for null, so results are silently dropped when SetCallbacks was never
     * called or was given null.
     */
    private static void SignInSuccess(String userId)
    {
        if (sSignInCallback != null)
            sSignInCallback.Success(userId);
    }

    private static void SignInFail()
    {
        if (sSignInCallback != null)
            sSignInCallback.Fail();
    }

    private static void SignOutSuccess()
    {
        if (sSignOutCallback != null)
            sSignOutCallback.Success();
    }

    private static void SignOutFail()
    {
        if (sSignOutCallback != null)
            sSignOutCallback.Fail();
    }

    /**
     * Posts the whole flow to the Unity activity's UI thread, so callers on any thread can start
     * it; the task listeners added later are bound to that same activity.
     */
    public static void SignIn()
    {
        unityPlayerActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                CheckLastSignedInAccount();
            }
        });
    }

    private static void CheckLastSignedInAccount()
    {
        Log.d(LOG_TAG, "Checking last signed in account");
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(unityPlayerActivity());

        // A cached account that lacks the games scopes cannot serve the Games client, so it falls
        // through to silent sign-in instead.
        if (account != null && GoogleSignIn.hasPermissions(account, options.getScopeArray()))
        {
            // A cached account may no longer work, so retry is true and a failed player fetch
            // escalates to the interactive screen.
            RetrievePlayer(account, true);
        }
        else
        {
            SilentSignIn();
        }
    }

    private static void RetrievePlayer(GoogleSignInAccount account, final boolean retry)
    {
        Log.d(LOG_TAG, "Retrieving Player");

        // Without an activity neither the players client nor the listener can be created, so the
        // attempt fails at once.
        if (unityPlayerActivity() == null)
        {
            Log.d(LOG_TAG, "unityPlayerActivity() = null, SignIn FAIL!");
            SignInFail();

            return;
        }

        PlayersClient client = Games.getPlayersClient(unityPlayerActivity(), account);
        Task<Player> task = client.getCurrentPlayer();

        // A listener registered with an activity is removed by the Tasks library when that
        // activity stops, and is then not called.
        task.addOnCompleteListener(unityPlayerActivity(), new OnCompleteListener<Player>()
        {
            @Override
            public void onComplete(Task<Player> task)
            {
                try
                {
                    // The overload with ApiException.class rethrows an API failure as that checked
                    // type, so the catch below handles it.
                    Player player = task.getResult(ApiException.class);

                    String playerId = player.getPlayerId();
                    Log.d(LOG_TAG, "Player id " + playerId);

                    SignInSuccess(playerId);
                }
                catch (ApiException e)
                {
                    Log.d(LOG_TAG, "Failed to get player info, statusCode = " + e.getStatusCode());

                    // With retry true, a failed fetch falls back to the interactive flow. With
                    // false, the engine gets the failure.
                    if (retry)
                        InteractiveSignIn();
                    else
                        SignInFail();
                }
            }
        });
    }

    private static void SilentSignIn()
    {
        Log.d(LOG_TAG, "Silent sign in");

        GoogleSignInClient signInClient = GoogleSignIn.getClient(unityPlayerActivity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Task<GoogleSignInAccount> task = signInClient.silentSignIn();

        task.addOnCompleteListener(unityPlayerActivity(), new OnCompleteListener<GoogleSignInAccount>()
        {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task)
            {
                try
                {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.d(LOG_TAG, "Silent sign in success");

                    // Even a fresh silent account can fail to load a player, so retry stays true
                    // here.
                    RetrievePlayer(account, true);
                }
                catch (ApiException e)
                {
                    Log.d(LOG_TAG, "Silent sign in fail, statusCode = " + e.getStatusCode());

                    // Falls back to the interactive screen rather than reporting failure, so the
                    // engine hears of a failure only after the user has seen the screen.
                    InteractiveSignIn();
                }
            }
        });
    }

    private static void InteractiveSignIn()
    {
        // Starts the helper activity, whose onCreate opens the sign-in screen and whose
        // onActivityResult finishes the flow.
        Intent signInIntent = new Intent(unityPlayerActivity(), PGSActivity.class);
        unityPlayerActivity().startActivity(signInIntent);
    }

    public static void SignOut()
    {
        unityPlayerActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.d(LOG_TAG, "Signing out");

                GoogleSignInClient signInClient = GoogleSignIn.getClient(unityPlayerActivity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                Task<Void> task = signInClient.signOut();

                task.addOnCompleteListener(unityPlayerActivity(), new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        // Any unsuccessful task counts as a failure; no error detail is passed to
                        // the callback.
                        if (task.isSuccessful())
                        {
                            Log.d(LOG_TAG, "Sign out success");
                            SignOutSuccess();
                        }
                        else
                        {
                            Log.d(LOG_TAG, "Sign out fail");
                            SignOutFail();
                        }
                    }
                });
            }
        });
    }


    /**
     * Success receives the Play Games player id rather than the Google account id.
     */
    public interface SignInCallback
    {
        void Success(String userId);
        void Fail();
    }

    public interface SignOutCallback
    {
        void Success();
        void Fail();
    }
}
