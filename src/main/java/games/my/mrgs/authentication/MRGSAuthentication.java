package games.my.mrgs.authentication;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

/**
 * A sign-in network: log in and out, the access token and the current user.
 */
public interface MRGSAuthentication {

    interface UserCallback {
        void onSuccess(MRGSUser user);

        void onError(MRGSError error);
    }

    /**
     * Told when the session ends without the game asking, e.g. a refused token refresh.
     */
    interface OnExternalLogoutListener {
        void onUserLogout(String socialId);
    }

    String getSocialId();

    /**
     * @deprecated use {@link #login(Activity, MRGSLoginCallback)}
     */
    @Deprecated
    void login(MRGSLoginCallback callback);

    /**
     * @deprecated use {@link #login(Activity, List, MRGSLoginCallback)}
     */
    @Deprecated
    void login(List<String> scopes, MRGSLoginCallback callback);

    void login(Activity activity, MRGSLoginCallback callback);

    void login(Activity activity, List<String> scopes, MRGSLoginCallback callback);

    void logout();

    boolean isLoggedIn();

    void isLoggedIn(BiConsumer<Boolean, MRGSError> callback);

    void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback);

    void getCurrentUser(UserCallback callback);

    void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback);

    void getUserAvatar(MRGSUser user, int width, int height, MRGSAvatarCallback callback);

    void setOnExternalLogoutListener(OnExternalLogoutListener listener);
}
