// Stand-in for Google sign-in (a sign-in service, not rebuilt): see GoogleSignIn for its settings.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Answers from a static cached account: silentSignIn grants the options' scopes without prior
 * consent, unlike the real client.
 */
public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.refused("gms.silent", "fail")) return new Task<>(null, new ApiException(4));
        return new Task<>(GoogleSignIn.signIn(options), null);
    }

    public Task<Void> signOut() {
        if (GoogleSignIn.refused("gms.signout", "fail")) return new Task<>(null, new ApiException(8));
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }
}
