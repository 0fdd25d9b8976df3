/*
 * Every override first logs the current function through MRGSLog.function and then the same fixed
 * "wasn't initialized" debug line. Queries return fixed defaults: false for login and
 * cached-session checks, and a fixed social id. Of the callback methods, only
 * isLoggedIn(callback), isSubscribed and the two subscribe overloads with a callback answer. The
 * login, token, user, avatar and listener callbacks are dropped without ever being called.
 * MyGamesWrapper starts with an instance of this class as its base, so every call made before
 * setBase lands here.
 */
package games.my.mrgs.authentication.mygames.internal

import android.app.Activity
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSLog
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAvatarCallback
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.internal.AuthErrors
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage
import games.my.mrgs.utils.optional.BiConsumer
import games.my.mrgs.utils.optional.Consumer

/**
 * Stub used until MRGSMyGames is initialized; every call only logs the problem.
 */
internal class MyGamesFake : MRGSMyGames() {
    /**
     * This is the only state the class holds, so a brand flag set before initialization can be
     * read back from this same instance.
     */
    private var shouldHideBrandOccurrences = false

    override fun setOnSubscriptionListener(listener: MRGSMyGames.OnSubscriptionListener?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun getSocialId(): String {
        MRGSLog.function()
        printInitializationProblem()
        // This fixed id is returned even though nothing is initialized, and
        // MyGamesWrapper.getSocialId passes it straight through.
        return "mygames"
    }

    @Deprecated("Deprecated in Java")
    override fun login(callback: MRGSLoginCallback) {
        // The callback is never called, so a caller waiting on a login result gets nothing.
        MRGSLog.function()
        printInitializationProblem()
    }

    @Deprecated("Deprecated in Java")
    override fun login(scopes: MutableList<String>?, callback: MRGSLoginCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun login(activity: Activity, callback: MRGSLoginCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun login(activity: Activity, scopes: MutableList<String>?, callback: MRGSLoginCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun logout() {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun isLoggedIn(): Boolean {
        MRGSLog.function()
        printInitializationProblem()
        // This is always false, so the wrapper reports a logged-out state until a real base is
        // installed.
        return false
    }

    override fun isLoggedIn(callback: BiConsumer<Boolean, MRGSError>) {
        // This delegates to isLoggedIn(), so the callback always gets false with a null error.
        // isSubscribed, by contrast, passes an error.
        callback.accept(isLoggedIn(), null)
    }

    override fun getAccessToken(callback: BiConsumer<MRGSAccessToken, MRGSError>) {
        // The callback is never called. The synchronous MyGamesWrapper.getAccessToken() returns
        // null for this stub.
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun getCurrentUser(callback: MRGSAuthentication.UserCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun getUserAvatar(info: MRGSUser, callback: MRGSAvatarCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun getUserAvatar(info: MRGSUser, width: Int, height: Int, callback: MRGSAvatarCallback) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun setOnExternalLogoutListener(listener: MRGSAuthentication.OnExternalLogoutListener?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun setHideBrandOccurrences(shouldHide: Boolean) {
        MRGSLog.function()
        // The flag is stored before the problem is logged, so shouldHideBrandOccurrences returns
        // the last value set here.
        shouldHideBrandOccurrences = shouldHide
        printInitializationProblem()
    }

    override fun shouldHideBrandOccurrences(): Boolean {
        MRGSLog.function()
        printInitializationProblem()
        return shouldHideBrandOccurrences
    }

    override fun setPrimaryNetwork(social: String?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun setExcludedNetworks(socials: List<String>?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun setIgnoreCachedSession(ignore: Boolean) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun shouldIgnoreCachedSession(): Boolean {
        MRGSLog.function()
        printInitializationProblem()
        return false
    }

    override fun subscribe(activity: Activity) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun subscribe(activity: Activity, callback: Consumer<MRGSError>?) {
        MRGSLog.function()
        // A null callback only logs. Otherwise the API error is delivered before the log line is
        // written.
        callback?.accept(AuthErrors.apiError("MRGSMyGames wasn't initialized."))
        printInitializationProblem()
    }

    override fun subscribe(activity: Activity, email: String?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun subscribe(activity: Activity, email: String?, callback: Consumer<MRGSError>?) {
        MRGSLog.function()
        callback?.accept(AuthErrors.apiError("MRGSMyGames wasn't initialized."))
        printInitializationProblem()
    }

    override fun isSubscribed(callback: BiConsumer<Boolean, MRGSError>) {
        MRGSLog.function()
        // The callback gets both false and an error, so callers checking either one see the
        // failure.
        callback.accept(false, AuthErrors.apiError("MRGSMyGames wasn't initialized."))
        printInitializationProblem()
    }

    override fun openHub() {
        MRGSLog.function()
        printInitializationProblem()
    }

    override fun openHub(page: MRGSMyGamesHubPage?) {
        MRGSLog.function()
        printInitializationProblem()
    }

    /**
     * Every override calls this same message, while MRGSLog.function identifies which method was
     * hit.
     */
    private fun printInitializationProblem() {
        MRGSLog.d("MRGSMyGames wasn't initialized.")
    }
}
