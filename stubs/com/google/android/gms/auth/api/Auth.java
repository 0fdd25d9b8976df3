// Stand-in for Google sign-in (not served as a jar): reads the result that the sign-in screen returned.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = data -> data == null ? null
            : new GoogleSignInResult(data.getBooleanExtra(GoogleSignIn.EXTRA_SIGNED_IN, false) ? GoogleSignIn.getLastSignedInAccount(null) : null);
}
