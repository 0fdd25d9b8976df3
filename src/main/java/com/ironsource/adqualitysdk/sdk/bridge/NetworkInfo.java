package com.ironsource.adqualitysdk.sdk.bridge;

import android.net.ConnectivityManager;

/** The kind of network of a session, from Android's network type code: its name, or the code when unknown. */
public final class NetworkInfo {
    private final Integer code;

    private NetworkInfo(Integer code) {
        this.code = code;
    }

    public static NetworkInfo fromCode(Integer code) {
        return new NetworkInfo(code);
    }

    public final Object getInfo() {
        if (code == null) {
            return null;
        }
        switch (code) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "bluetooth";
            case ConnectivityManager.TYPE_VPN:
                return "vpn";
            default:
                return code;
        }
    }
}
