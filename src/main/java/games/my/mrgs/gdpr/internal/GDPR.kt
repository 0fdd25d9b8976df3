/*
 * Implements the GDPR consent module: it stores the project after setup, looks up whether the user
 * falls under GDPR, PIPA or CCPA, decides if an agreement must be shown, shows the dialog and
 * records acceptance. Stored consent and remote compliance lookups go through ComplianceCenter,
 * and open and accept events go through GDPREventManager. A show request runs on the UI thread,
 * optionally runs the COPPA flow first, then asks shouldShowInternal for a reason, which in turn
 * calls checkCompliance (network first, then cache). A non-NONE reason picks a file and
 * localization, builds ShowOptions and opens MRGSGDPRDialog. setup must precede
 * shouldShowAgreement, showAgreement and onAgreementAccepted, while the older entry points set
 * projectId themselves.
 */
package games.my.mrgs.gdpr.internal

import android.app.Activity
import android.content.Context
import android.util.Log
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGService
import games.my.mrgs.ccpa.MRGSCCPA
import games.my.mrgs.ccpa.internal.CCPA
import games.my.mrgs.coppa.MRGSCOPPA
import games.my.mrgs.coppa.internal.CoppaIml
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement
import games.my.mrgs.gdpr.MRGSGDPRAgreement
import games.my.mrgs.gdpr.MRGSGDPRLocalization
import games.my.mrgs.gdpr.MRGSGDPRShowParams
import games.my.mrgs.gdpr.MRGSGDPRShowReason
import games.my.mrgs.gdpr.MRGSGDRPShowResult
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager
import games.my.mrgs.gdpr.internal.ui.MRGSGDPRDialog
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.utils.MRGSStreamUtils
import games.my.mrgs.utils.MRGSThreadUtil
import games.my.mrgs.utils.optional.BiConsumer
import games.my.mrgs.utils.optional.Consumer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * Log tag shared by every log call in this class.
 */
private const val TAG = "MRGSGDPR"
/**
 * Asset read by getLocalizations, which expects a JSON array of localization objects in it.
 */
private const val ASSET_LOCALIZATION_FILE = "mrgsgdpr_langs.json"

/**
 * Configuration lives in plain mutable fields without synchronization; only the initialization
 * flag is atomic.
 */
internal class GDPR : MRGSGDPR {

    /**
     * Base parameters used when showAgreement gets no params; the older setters below mutate this
     * object directly.
     */
    private val defaultShowParams: MRGSGDPRShowParams
    private val complianceCenter: ComplianceCenter
    private val eventManager: GDPREventManager

    /**
     * Set by setup, but also overwritten by showAgreementInternal on the older show path and by
     * setUserHasAcceptedAgreement; later read with !!, so it must be set before any show or accept
     * call.
     */
    private var projectId: String? = null

    private var onShowListener: MRGSGDPR.OnShowListener? = null

    /**
     * Records that a publisher update file was set explicitly, even to null, so the older show
     * path keeps it instead of reusing the agreement file name.
     */
    private var wasPublisherUpdateFileCalled: Boolean = false

    /**
     * When true, a user who never accepted sees the initial agreement only if under GDPR or PIPA
     * or if compliance is unknown; when false, every such user sees it.
     */
    private var isEUOnly: Boolean = true

    /**
     * Key looked up among asset localizations on the older show path, with "en" as fallback.
     */
    private var localizationLanguage: String? = "en"

    /**
     * Guards setup so that its body runs until it first completes; checkInitialization throws
     * while this is false.
     */
    private val isInitialized = AtomicBoolean(false)

    constructor() : super() {
        this.defaultShowParams = MRGSGDPRShowParams()
        this.eventManager = GDPREventManager()
        // The ComplianceCenter receives the same eventManager instance this class uses for its own
        // events.
        this.complianceCenter = ComplianceCenter(VersionHandler(), eventManager)
    }

    constructor(
        defaultShowParams: MRGSGDPRShowParams,
        eventManager: GDPREventManager,
        complianceCenter: ComplianceCenter
    ) : super() {
        this.defaultShowParams = defaultShowParams
        this.eventManager = eventManager
        this.complianceCenter = complianceCenter
    }

    /**
     * Returns whatever compliance info ComplianceCenter already holds, without starting a lookup.
     */
    internal fun getLatestComplianceInfo(context: Context) = complianceCenter.getLatestComplianceInfo(context)

    override fun setup(context: Context, projectId: String, projectSecret: String) {
        // Validation runs before the initialization check, so even a repeated call with empty
        // values throws.
        if (projectId.isEmpty()) throw IllegalArgumentException("ProjectId cannot be null or empty")
        if (projectSecret.isEmpty()) throw IllegalArgumentException("ProjectSecret cannot be null or empty")

        // Later calls, even with a different project id or secret, are ignored once initialization
        // has completed.
        if (!isInitialized.get()) {
            this.projectId = projectId
            MRGServiceImpl.setAppContext(context)
            MRGSCCPA.getInstance(context)
            MRGSCOPPA.getInstance().setUp(projectId, projectSecret)
            // Starts refreshing compliance info for the project, without waiting for a result.
            complianceCenter.update(context, projectId)
            // The flag is set last, so if any step above throws, setup can be called again.
            isInitialized.set(true)
        }
    }

    private fun checkInitialization() {
        if (!isInitialized.get()) throw IllegalStateException("Setup must be called before call this method")
    }

    fun hasNewAgreementVersion(context: Context): Boolean {
        return complianceCenter.hasNewAgreementVersion(context)
    }

    fun hasNewPublisher(context: Context): Boolean {
        return complianceCenter.hasNewPublisher(context)
    }

    fun hasAgreementAcceptedAtLeastOnce(context: Context): Boolean {
        return complianceCenter.hasAgreementAcceptedAtLeastOnce(context)
    }

    @Deprecated("Deprecated in Java")
    override fun setPublisherUpdateFile(fileName: String?) {
        // The flag is set even for a null name, so null then overrides the agreement file name on
        // the older show path.
        wasPublisherUpdateFileCalled = true
        defaultShowParams.publisherUpdateFile = fileName
    }

    override fun onlyEU(value: Boolean) {
        isEUOnly = value
    }

    @Deprecated("Deprecated in Java")
    override fun setDelegate(delegate: MRGSGDPR.MRGSGDPRDelegate?) {
        // A legacy delegate is wrapped in an adapter; null clears the listener.
        setOnShowListener(if (delegate != null) OnShowListenerAdapter(delegate) else null)
    }

    override fun setOnShowListener(listener: MRGSGDPR.OnShowListener?) {
        this.onShowListener = listener
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Int, green: Int, blue: Int) {
        defaultShowParams.setBackgroundColor(red, green, blue)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Float, green: Float, blue: Float) {
        // This overload passes alpha as 1.0, a fully opaque color.
        defaultShowParams.setBackgroundColor(red, green, blue, 1.0f)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Float, green: Float, blue: Float, alpha: Float) {
        defaultShowParams.setBackgroundColor(red, green, blue, alpha)
    }

    @Deprecated("Deprecated in Java")
    override fun setUseWebViewForExternalLinks(value: Boolean) {
        defaultShowParams.setUseWebViewForExternalLinks(value)
    }

    @Deprecated("Deprecated in Java")
    override fun withAdvertising(value: Boolean) {
        defaultShowParams.withAdvertising(value)
    }

    @Deprecated("Deprecated in Java")
    override fun enableAutomaticCOPPAFlow(appId: String, appSecret: String) {
        // Turns on the COPPA flow for the default params and sets up the COPPA singleton with
        // these credentials, replacing those passed by setup.
        defaultShowParams.isAutomaticCOPPAFlowEnabled = true
        MRGSCOPPA.getInstance().setUp(appId, appSecret)
    }

    @Deprecated("Deprecated in Java")
    override fun getAgreementTime(context: Context): Int {
        // The stored time is converted with toInt, which truncates it if it is wider than Int.
        return complianceCenter.getAgreementTime(context).toInt()
    }

    @Deprecated("Deprecated in Java")
    override fun getAgreedVersion(context: Context): Int {
        return complianceCenter.getAgreedVersion(context)
    }

    fun getAgreement(context: Context): MRGSGDPRAgreement {
        return complianceCenter.getAgreement(context)
    }

    override fun getAcceptedAgreement(context: Context): MRGSGDPRAcceptedAgreement? {
        return complianceCenter.getAcceptedAgreement(context)
    }

    @Deprecated("Deprecated in Java")
    override fun setLocalizationLanguage(language: String?) {
        // Null or empty input falls back to "en".
        localizationLanguage = if (language.isNullOrEmpty()) "en" else language
    }

    @Deprecated("Deprecated in Java")
    override fun getSupportedLocalizations(context: Context): MutableList<String> {
        val result = mutableListOf<String>()
        // Entries whose language is empty are left out of the result.
        getLocalizations(context).forEach { loc ->
            if (loc.language.isNotEmpty()) {
                result.add(loc.language)
            }
        }
        return result
    }

    /**
     * Reads and parses the asset on every call; a missing file, empty content or invalid JSON
     * yields an empty list, and one entry that fails to parse is skipped.
     */
    override fun getLocalizations(context: Context): MutableList<MRGSGDPRLocalization> {
        val result = mutableListOf<MRGSGDPRLocalization>()
        try {
            val assetStream = context.assets.open(ASSET_LOCALIZATION_FILE)
            val str = MRGSStreamUtils.streamToString(assetStream)
            if (str.isNullOrEmpty()) {
                // Thrown into the outer catch, so it is only logged and the empty list is
                // returned.
                throw IllegalStateException("Localization json is empty.")
            }

            val jsonArray = JSONArray(str)
            for (i in 0 until jsonArray.length()) {
                // Catching per entry keeps one bad entry from dropping the others.
                try {
                    val loc = MRGSGDPRLocalization(jsonArray.getJSONObject(i))
                    result.add(loc)
                } catch (e: Exception) {
                    Log.e(TAG, "Couldn't parse localization, cause: ${e.message}", e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Couldn't open localizations: $ASSET_LOCALIZATION_FILE", e)
        }
        return result
    }

    override fun openLinkInWebView(context: Context, title: String?, url: String) {
        MRGSWebViewActivity.start(context, title, url)
    }

    /**
     * Network first with cache fallback: the callback gets fresh info, else the latest cached
     * info, else null; a network error is only logged.
     */
    fun checkCompliance(
        context: Context,
        projectId: String,
        callback: Consumer<ComplianceInfo>
    ) {
        complianceCenter.update(context, projectId) { info, e ->
            if (e != null) {
                Log.d(TAG, "Couldn't get compliance info cause: ${e.message}", e)
            }

            var result = info
            if (result == null) {
                Log.w(TAG, "Couldn't get compliance info from the internet. Looking for cache.")
                // Falls back to the compliance info stored from an earlier successful lookup.
                result = complianceCenter.getLatestComplianceInfo(context)
                if (result == null) {
                    Log.w(TAG, "Couldn't get compliance info from the cache.")
                }
            }

            Log.d(TAG, "#checkCompliance result: $result")
            callback.accept(result)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun checkIfUserGetsUnderGDPR(
        activity: Activity?,
        projectId: String?,
        callback: MRGSGDPR.MRGSGDPRAsyncStatus?
    ) {
        // The app context is set before validation, even when activity is null.
        MRGServiceImpl.setAppContext(activity)
        // Invalid input returns without calling the callback.
        if (activity == null || projectId.isNullOrEmpty()) {
            Log.d(TAG, "#checkIfUserGetsUnderGDPR failed, cause: activity - $activity, project - $projectId")
            return
        }
        MRGSCCPA.getInstance(activity)
        callback?.let { _ ->
            checkCompliance(activity, projectId) { info ->
                Log.d(TAG, "#checkIfUserGetsUnderGDPR result: $info")
                // Unknown compliance (null info) is reported as under GDPR, so the result is true.
                callback.onAsyncStatus(info == null || info.isUnderGDPR)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun shouldShowGDPR(
        activity: Activity,
        appId: String,
        isEUOnly: Boolean,
        callback: MRGSGDPR.MRGSGDPRAsyncStatus?
    ) {
        MRGServiceImpl.setAppContext(activity)
        MRGSCCPA.getInstance(activity)

        // With a null callback, only the app context and the CCPA instance are set up.
        callback?.let {
            shouldShowInternal(activity, appId, isEUOnly, BiConsumer { reason, agreement ->
                Log.d(TAG, "#shouldShowGDPR: reason - $reason, agreement - $agreement")
                // Any reason other than NONE is reported as true.
                callback.onAsyncStatus(reason != MRGSGDPRShowReason.NONE)
            })
        }
    }

    override fun shouldShowAgreement(
        activity: Activity,
        callback: BiConsumer<MRGSGDPRShowReason, MRGSGDPRAgreement?>
    ) {
        checkInitialization()
        // After setup projectId is non-null; the module-wide isEUOnly is used.
        shouldShowInternal(activity, projectId!!, isEUOnly, callback)
    }

    /**
     * Decision table: for a returning user, a new publisher beats a new version, else NONE; for a
     * new user, INITIAL unless isEUOnly is set and info says neither GDPR nor PIPA. Example:
     * accepted before, same publisher, newer version gives VERSION_UPDATE.
     */
    private fun shouldShowInternal(
        activity: Activity,
        projectId: String,
        isEUOnly: Boolean,
        callback: BiConsumer<MRGSGDPRShowReason, MRGSGDPRAgreement?>
    ) {
        checkCompliance(activity, projectId, Consumer { info ->
            if (complianceCenter.hasAgreementAcceptedAtLeastOnce(activity)) {
                Log.d(TAG, "#shouldShowInternal user has accepted agreement.")
                // For a returning user, missing compliance info gives NONE without checking
                // publisher or version changes.
                if (info == null) {
                    callback.accept(MRGSGDPRShowReason.NONE, null)
                    Log.d(TAG, "#shouldShowInternal return: NONE")
                    return@Consumer
                }
                // The agreement passed on is built from the fresh info, not from stored state.
                val agreement = Agreement(info)
                // Publisher change is checked first, so it wins when both publisher and version
                // changed.
                if (complianceCenter.hasNewPublisher(activity)) {
                    Log.d(TAG, "#shouldShowInternal return: PUBLISHER_UPDATE, agreement: $agreement")
                    callback.accept(MRGSGDPRShowReason.PUBLISHER_UPDATE, agreement)
                } else {
                    if (complianceCenter.hasNewAgreementVersion(activity)) {
                        callback.accept(MRGSGDPRShowReason.VERSION_UPDATE, agreement)
                        Log.d(TAG, "#shouldShowInternal return: VERSION_UPDATE, agreement: $agreement")
                    } else {
                        callback.accept(MRGSGDPRShowReason.NONE, null)
                        Log.d(TAG, "#shouldShowInternal return: NONE")
                    }
                }
            } else {
                Log.d(TAG, "#shouldShowInternal user has never accepted agreements.")
                // For a new user the agreement comes from ComplianceCenter, not from info, so it
                // is available even when info is null.
                val agreement = complianceCenter.getAgreement(activity)
                // With isEUOnly off the GDPR and PIPA flags are not consulted.
                if (!isEUOnly) {
                    Log.d(TAG, "#shouldShowInternal with ignore EU return: INITIAL, agreement: $agreement")
                    callback.accept(MRGSGDPRShowReason.INITIAL, agreement)
                    return@Consumer
                }
                // Without compliance info the agreement is shown as if the user were under GDPR
                if (info == null || info.isUnderGDPR || info.isUnderPIPA) {
                    Log.d(TAG, "#shouldShowInternal under GDPR return: INITIAL, agreement: $agreement")
                    callback.accept(MRGSGDPRShowReason.INITIAL, agreement)
                } else {
                    Log.d(TAG, "#shouldShowInternal return: NONE, agreement: $agreement")
                    // Unlike the returning-user branch, NONE here still passes the agreement.
                    callback.accept(MRGSGDPRShowReason.NONE, agreement)
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun showDefaultAgreementAtActivity(activity: Activity?, appId: String) {
        if (activity == null) {
            Log.e(TAG, "showDefaultAgreementAtActivity failed, cause: Activity cannot be null")
            // A null activity is reported to the listener as error -1; no dialog is attempted.
            onShowListener?.onAgreementError(MRGSError(-1, "Activity cannot be null"))
            return
        }
        MRGServiceImpl.setAppContext(activity)
        // An empty file path becomes the initial and update file name, and also the publisher file
        // name unless one was set explicitly.
        showAgreementAtActivity(activity, appId, "")
    }

    @Deprecated("Deprecated in Java")
    override fun showAgreementAtActivity(activity: Activity, appId: String, filePath: String) {
        MRGServiceImpl.setAppContext(activity)
        // Work is posted to the UI thread; the COPPA flow runs first only if enabled on the
        // default params.
        MRGSThreadUtil.runOnUiThread {
            if (defaultShowParams.isAutomaticCOPPAFlowEnabled) {
                val coppa = MRGSCOPPA.getInstance()
                // The agreement is shown only after the COPPA flow ends without error; an error
                // reaches the listener only.
                coppa.showCoppaFlowIfNeed(activity) { result, e ->
                    if (e == null) {
                        Log.d(TAG, "Received COPPA result - $result")
                        showAgreementAtActivityInternal(activity, appId, filePath)
                    } else {
                        Log.d(TAG, "Received COPPA error - $e")
                        onShowListener?.onAgreementError(e)
                    }
                }
            } else {
                showAgreementAtActivityInternal(activity, appId, filePath)
            }
        }
    }

    private fun showAgreementAtActivityInternal(
        activity: Activity?,
        appId: String?,
        filename: String?
    ) {
        // appId replaces projectId before the null check, so it becomes the project for later
        // calls even when showing fails.
        projectId = appId
        if (activity == null) {
            Log.e(TAG, "showDefaultAgreementAtActivity failed, cause: Activity cannot be null")
            onShowListener?.onAgreementError(MRGSError(-1, "Activity cannot be null"))
            return
        }
        MRGSCCPA.getInstance(activity)

        // Map keyed by language; a later entry with the same language replaces an earlier one.
        val map = mutableMapOf<String, MRGSGDPRLocalization>()
        getLocalizations(activity).forEach {
            map[it.language] = it
        }

        // Example: language "de" with no "de" entry uses the "en" entry; if neither exists, the
        // localization is null and is chosen later from the assets.
        val localization = map[localizationLanguage] ?: map["en"]

        // Working on a copy keeps the file names and localization out of defaultShowParams.
        val params = defaultShowParams.copy().apply {
            setInitialAgreementFile(filename)
            setUpdateAgreementFile(filename)
            setPublisherUpdateFile(if (wasPublisherUpdateFileCalled) defaultShowParams.publisherUpdateFile else filename)
            setLocalization(localization)
        }
        showAgreementInternal(activity, params)
    }

    override fun showAgreement(activity: Activity) {
        showAgreement(activity, null, null)
    }

    override fun showAgreement(activity: Activity, params: MRGSGDPRShowParams?) {
        showAgreement(activity, params, null)
    }

    override fun showAgreement(activity: Activity, callback: BiConsumer<MRGSGDRPShowResult, MRGSError>?) {
        showAgreement(activity, null, callback)
    }

    override fun showAgreement(
        activity: Activity,
        params: MRGSGDPRShowParams?,
        callback: BiConsumer<MRGSGDRPShowResult, MRGSError>?
    ) {
        // The check runs on the caller thread, so an uninitialized module throws before anything
        // is posted.
        checkInitialization()
        MRGSThreadUtil.runOnUiThread {
            // With null params the shared defaultShowParams object is used as is, not copied.
            val finalParams = params ?: defaultShowParams
            if (finalParams.isAutomaticCOPPAFlowEnabled) {
                val coppa = MRGSCOPPA.getInstance()
                coppa.showCoppaFlowIfNeed(activity) { result, e ->
                    if (e == null) {
                        Log.d(TAG, "Received COPPA result - $result")
                        showAgreementInternal(activity, finalParams, callback)
                    } else {
                        Log.d(TAG, "Received COPPA error - $e")
                        onShowListener?.onAgreementError(e)
                        // On this path a COPPA error goes to both the listener and the callback.
                        callback?.accept(null, e)
                    }
                }
            } else {
                showAgreementInternal(activity, finalParams, callback)
            }
        }
    }

    private fun showAgreementInternal(
        activity: Activity,
        params: MRGSGDPRShowParams,
        callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null
    ) {
        // Re-evaluates the show reason each time, including a compliance lookup, before anything
        // is displayed.
        shouldShowInternal(activity, this.projectId!!, isEUOnly) { reason, agreement ->
            if (reason == MRGSGDPRShowReason.NONE) {
                // NONE is split by history: a user who accepted before gets NO_AGREEMENT_UPDATES,
                // anyone else NOT_COMPLIANT; both are delivered as success with a null error.
                val result: MRGSGDRPShowResult = if (hasAgreementAcceptedAtLeastOnce(activity)) {
                    Log.d(TAG, "#showAgreement: No need to show agreement, cause: All up-to-date.")
                    ShowResult(MRGSGDRPShowResult.Reason.NO_AGREEMENT_UPDATES)
                } else {
                    Log.d(TAG, "#showAgreement: No need to show agreement, cause: User is not under GDPR.")
                    ShowResult(MRGSGDRPShowResult.Reason.NOT_COMPLIANT)
                }
                onShowListener?.onAgreementAccepted(result)
                callback?.accept(result, null)
            } else {
                // Reads stored compliance info, which the lookup above refreshed if it succeeded,
                // to supply the publisher and country.
                val complianceInfo = complianceCenter.getLatestComplianceInfo(activity)
                Log.d(TAG, "#showAgreement with reason: $reason and compliance: $complianceInfo")
                showAgreementInternal(activity, params, reason!!, agreement, complianceInfo, callback)
            }
        }
    }

    private fun showAgreementInternal(
        activity: Activity,
        params: MRGSGDPRShowParams,
        reason: MRGSGDPRShowReason,
        agreement: MRGSGDPRAgreement? = null,
        complianceInfo: ComplianceInfo? = null,
        callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null
    ) {
        // Whether advertising was accepted before is one of the inputs to choosing the agreement
        // file.
        val agreementWithAdvertising = complianceCenter.isAdvertisingAccepted(activity)
        val fileName = findSuitableXmlFile(params, reason, agreement, agreementWithAdvertising)
        // A null or empty file name is reported as error -1 to the listener and the callback, and
        // no dialog is shown.
        if (fileName.isNullOrEmpty()) {
            val message = "File name can't be null or empty: $fileName"
            Log.e(TAG, "#showAgreement failed, cause: $message")
            val err = MRGSError(-1, message)
            onShowListener?.onAgreementError(err)
            callback?.accept(null, err)
            return
        }

        // Explicit params localization wins; otherwise one is chosen from the asset localizations.
        var localization = params.localization
        if (localization == null) {
            localization = finSuitableLocalization(getLocalizations(activity))
        }

        // With the default host no base is passed (null); otherwise the custom host name is handed
        // to the dialog.
        val gdprBase: String? = if ((MRGService.getInstance() as MRGServiceImpl).host.isUsingDefaultHost) {
            null
        } else {
            (MRGService.getInstance() as MRGServiceImpl).host.host
        }

        val showOptions = ShowOptions(
            projectId!!,
            fileName,
            complianceInfo?.publisher ?: "",
            params.backgroundColor,
            params.isExternalLinksInWebViewAllowed,
            gdprBase,
            if (localization != null) Localization(localization.toJson()) else null
        )

        showAgreementInternal(activity, showOptions, complianceInfo, callback)
    }

    private fun showAgreementInternal(
        activity: Activity,
        options: ShowOptions,
        complianceInfo: ComplianceInfo? = null,
        callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null
    ) {
        // A finishing or destroyed activity cannot host the dialog, so an error is reported
        // instead.
        if (activity.isFinishing || activity.isDestroyed) {
            val message = "Couldn't attach an agreement window to dying Activity: $activity"
            Log.d(TAG, message)
            val err = MRGSError(-1, message)
            onShowListener?.onAgreementError(err)
            callback?.accept(null, err)
            return
        }

        try {
            // Any exception here or below, including from the asset check, is caught and reported
            // as an error.
            checkAssets(activity, options.fileName)

            val projectId = options.projectId
            // The version is read when the dialog opens, so acceptance records that version even
            // if it changes while the dialog is up.
            val version = complianceCenter.getAgreementVersion(activity)
            val publisher = complianceInfo?.publisher

            // The open event is sent before the dialog is requested.
            eventManager.sendOpenAgreementEvent(projectId, version)

            Log.d(TAG, "#show dialog with options: $options")
            MRGSGDPRDialog.show(activity, options, object : GDPRDialogResultReceiver() {
                override fun onAgreementAccepted(isAccepted: Boolean, withAdvertising: Boolean) {
                    Log.d(TAG, "MRGSGDPDialog#onAgreementAccepte: isAccepted: $isAccepted, withAdvertising: $withAdvertising")
                    if (isAccepted) {
                        // Advertising consent is sticky: if it was accepted before and this
                        // acceptance lacks it, true is still recorded.
                        val agreedWithAdvertising = withAdvertising || complianceCenter.isAdvertisingAccepted(activity)
                        complianceCenter.setAgreedVersion(activity, version, publisher, agreedWithAdvertising)
                        // Without compliance info the device locale's country is used for the
                        // event.
                        val country = complianceInfo?.country ?: Locale.getDefault().country
                        eventManager.sendAcceptAgreementEvent(projectId, version, country, agreedWithAdvertising)
                        val reason = MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED
                        // The result carries the accepted agreement just stored above.
                        val result = ShowResult(reason, getAcceptedAgreement(activity))
                        onShowListener?.onAgreementAccepted(result)
                        callback?.accept(result, null)
                    } else {
                        // Declining the dialog is reported as error -1 "Canceled".
                        val err = MRGSError(-1, "Canceled")
                        onShowListener?.onAgreementError(err)
                        callback?.accept(null, err)
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "#showAgreement failed, cause: ${e.message}", e)
            val error = MRGSError(-1, "Couldn't showAgreement cause: ${e.message}")
            onShowListener?.onAgreementError(error)
            callback?.accept(null, error)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserHasAcceptedAgreement(
        context: Context,
        advertising: Boolean,
        fromDialog: Boolean,
        appId: String
    ) {
        // appId replaces projectId even when fromDialog is false, in which case nothing is stored.
        this.projectId = appId
        if (fromDialog) {
            complianceCenter.acceptCurrentAgreement(context, appId, advertising)
        }
    }

    override fun onAgreementAccepted(context: Context, withAdvertising: Boolean) {
        checkInitialization()
        // Records acceptance of the current agreement for the project stored by setup.
        complianceCenter.acceptCurrentAgreement(context, projectId!!, withAdvertising)
    }

    fun onAppStart() {
        // Resends events the event manager still holds as unsent; call it at app start.
        eventManager.resendUnsentEvents()
    }

    override fun shouldShowCCPAButton(activity: Activity): Boolean {
        val ccpa = MRGSCCPA.getInstance(activity)
        // The button is shown when the stored preference is 1 or when the user is under CCPA.
        return ccpa.ccpaUserPreference == 1 || ccpa.isUnderCCPA()
    }

    override fun getCurrentCCPAUserPreference(activity: Activity): Int {
        return MRGSCCPA.getInstance(activity).ccpaUserPreference
    }

    override fun setUserChangedCCPAPreferences(activity: Activity, preference: Int) {
        MRGSCCPA.getInstance(activity).ccpaUserPreference = preference
    }

    /**
     * Clears stored CCPA, COPPA and compliance state; CCPA and COPPA are reset only when they are
     * the internal implementations. isInitialized, projectId and listeners are left as they are.
     */
    override fun resetModule(context: Context) {
        val ccpa = MRGSCCPA.getInstance()
        if (ccpa is CCPA) {
            ccpa.reset(context)
        }
        val coppa = MRGSCOPPA.getInstance()
        if (coppa is CoppaIml) {
            coppa.reset()
        }
        complianceCenter.reset(context)
    }

}
