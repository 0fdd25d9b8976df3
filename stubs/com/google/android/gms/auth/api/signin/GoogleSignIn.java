// Stand-in for Google sign-in (a sign-in service, not rebuilt). Its outcomes come from settings of the
// start, as system properties: gms.cached = games | basic (an account cached with or without the games
// scopes; none by default), gms.silent = fail, gms.interactive = cancel, gms.player = fail,
// gms.signout = fail (each succeeds by default), gms.playerId (the player's id).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignIn {
    public static final String EXTRA_SIGNED_IN = "gms.signedIn";
    static GoogleSignInAccount signedIn;

    static boolean refused(String setting, String value) {
        return value.equals(System.getProperty(setting));
    }

    static GoogleSignInAccount signIn(GoogleSignInOptions options) {
        return signedIn = new GoogleSignInAccount(options.getScopeArray());
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        if (signedIn == null && refused("gms.cached", "games")) signIn(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        if (signedIn == null && refused("gms.cached", "basic")) signedIn = new GoogleSignInAccount(new Scope("email"));
        return signedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.scopes.containsAll(Arrays.asList(scopes));
    }
}
