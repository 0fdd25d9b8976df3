// Stand-in for Google sign-in (not served as a jar): a signed-in account and the scopes it grants.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.List;

public class GoogleSignInAccount {
    final List<Scope> scopes;

    GoogleSignInAccount(Scope... scopes) {
        this.scopes = Arrays.asList(scopes);
    }
}
