package games.my.mrgs;

import android.os.Bundle;

/**
 * The social network the player last signed in with, and that network's user info.
 */
public final class MRGSSocial {
    private static volatile Bundle userInfo = new Bundle();
    private static volatile String lastLogin;

    private MRGSSocial() {
    }

    public static void setUserInfo(Bundle info) {
        userInfo = info == null ? new Bundle() : new Bundle(info);
    }

    public static Bundle getUserInfo() {
        return new Bundle(userInfo);
    }

    public static void onLogin(String socialId) {
        lastLogin = socialId;
        MRGSLog.d("MRGSSocial login: " + socialId);
    }

    public static String getLastLogin() {
        return lastLogin;
    }
}
