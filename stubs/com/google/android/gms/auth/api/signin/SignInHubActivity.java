// Stand-in for Google's interactive sign-in screen (a sign-in service, not rebuilt): it signs in, or is
// cancelled when the start's setting gms.interactive = cancel, and returns at once.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GoogleSignIn.refused("gms.interactive", "cancel")) {
            setResult(RESULT_CANCELED, new Intent());
        } else {
            GoogleSignIn.signIn(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_SIGNED_IN, true));
        }
        finish();
    }
}
