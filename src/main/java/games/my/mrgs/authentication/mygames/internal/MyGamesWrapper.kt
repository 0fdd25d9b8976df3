/*
 * This class forwards every MRGSMyGames call to a swappable base object. The base starts as
 * MyGamesFake and is replaced by setBase. Calls made before setBase only log and return defaults,
 * and state passed to the fake is not moved to the new base. The members that are not overrides
 * (getHost, setLocalisationEnabled, getAccessToken(), onAppStart) act only when the base is a
 * MyGamesImpl. For any other base they return an empty string or null, or do nothing.
 */
package games.my.mrgs.authentication.mygames.internal

import android.app.Activity
import games.my.mrgs.MRGSError
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAvatarCallback
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage
import games.my.mrgs.utils.optional.BiConsumer
import games.my.mrgs.utils.optional.Consumer

internal class MyGamesWrapper : MRGSMyGames() {

    // Stub until the real implementation is set
    private var base: MRGSMyGames = MyGamesFake()

    /**
     * No check is made on the new base. Listeners and the brand flag given earlier to the fake
     * stay with the fake, so set them again after this call.
     */
    fun setBase(base: MRGSMyGames) {
        this.base = base
    }

    /**
     * Inside with, the smart-cast base is the innermost receiver, so getHost() calls the base's
     * method rather than recursing into this one. Any other base gives an empty string.
     */
    fun getHost(): String = with(base) { if (this is MyGamesImpl) getHost() else "" }

    /**
     * This does nothing until a MyGamesImpl is installed, so an earlier setting is lost.
     */
    fun setLocalisationEnabled(isEnabled: Boolean) {
        (base as? MyGamesImpl)?.setLocalisationEnabled(isEnabled)
    }

    override fun setOnSubscriptionListener(listener: MRGSMyGames.OnSubscriptionListener?) =
            base.setOnSubscriptionListener(listener)

    /**
     * The property syntax calls the base's getSocialId, which is the fixed id while the fake is
     * installed.
     */
    override fun getSocialId(): String = base.socialId

    @Deprecated("Deprecated in Java")
    override fun login(callback: MRGSLoginCallback) = base.login(callback)

    @Deprecated("Deprecated in Java")
    override fun login(scopes: MutableList<String>?,
                       callback: MRGSLoginCallback) = base.login(scopes, callback)

    override fun login(activity: Activity, callback: MRGSLoginCallback) =
            base.login(activity, callback)

    override fun login(activity: Activity, scopes: MutableList<String>?,
                       callback: MRGSLoginCallback) = base.login(activity, scopes, callback)

    override fun logout() = base.logout()

    /**
     * The property access calls the base's isLoggedIn().
     */
    override fun isLoggedIn() = base.isLoggedIn

    override fun isLoggedIn(callback: BiConsumer<Boolean, MRGSError>): Unit =
            base.isLoggedIn(callback)

    /**
     * This synchronous token is available only from a MyGamesImpl and is null otherwise. The
     * callback overload below forwards to any base instead.
     */
    fun getAccessToken(): MRGSAccessToken? = (base as? MyGamesImpl)?.getAccessToken()

    override fun getAccessToken(callback: BiConsumer<MRGSAccessToken, MRGSError>): Unit =
            base.getAccessToken(callback)

    override fun getCurrentUser(callback: MRGSAuthentication.UserCallback) = base.getCurrentUser(callback)

    override fun getUserAvatar(info: MRGSUser,
                               callback: MRGSAvatarCallback) = base.getUserAvatar(info, callback)

    override fun getUserAvatar(info: MRGSUser, width: Int, height: Int,
                               callback: MRGSAvatarCallback): Unit =
            base.getUserAvatar(info, width, height, callback)

    override fun setOnExternalLogoutListener(listener: MRGSAuthentication.OnExternalLogoutListener?) =
            base.setOnExternalLogoutListener(listener)

    override fun setHideBrandOccurrences(shouldHide: Boolean): Unit =
            base.setHideBrandOccurrences(shouldHide)

    override fun shouldHideBrandOccurrences(): Boolean = base.shouldHideBrandOccurrences()

    override fun setPrimaryNetwork(social: String?): Unit = base.setPrimaryNetwork(social)

    override fun setExcludedNetworks(socials: MutableList<String>?): Unit =
            base.setExcludedNetworks(socials)

    override fun setIgnoreCachedSession(ignore: Boolean) = base.setIgnoreCachedSession(ignore)

    override fun shouldIgnoreCachedSession() = base.shouldIgnoreCachedSession()

    override fun subscribe(activity: Activity) = base.subscribe(activity)

    override fun subscribe(activity: Activity, callback: Consumer<MRGSError>?) =
            base.subscribe(activity, callback)

    override fun subscribe(activity: Activity, email: String?) = base.subscribe(activity, email)

    override fun subscribe(activity: Activity, email: String?,
                           callback: Consumer<MRGSError>?) = base.subscribe(activity, email,
            callback)

    override fun isSubscribed(callback: BiConsumer<Boolean, MRGSError>) = base.isSubscribed(callback)

    override fun openHub() = base.openHub()

    override fun openHub(page: MRGSMyGamesHubPage?) = base.openHub(page)

    /**
     * Before setBase installs a MyGamesImpl, this call is silently skipped and is not replayed
     * later.
     */
    fun onAppStart() {
        (base as? MyGamesImpl)?.onAppStart()
    }
}
