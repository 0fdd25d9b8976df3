package games.my.mrgs.gdpr.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.Bundle
import games.my.mrgs.MRGSError
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement
import games.my.mrgs.gdpr.MRGSGDPRAgreement
import games.my.mrgs.gdpr.MRGSGDPRLocalization
import games.my.mrgs.gdpr.MRGSGDPRShowParams
import games.my.mrgs.gdpr.MRGSGDPRShowReason
import games.my.mrgs.gdpr.MRGSGDRPShowResult
import java.util.Locale
import org.json.JSONObject

/** The agreement files in the assets, used when the show params name none. */
internal const val DEFAULT_AGREEMENT_FILE = "mrgsgdpr_agreement.xml"
internal const val DEFAULT_AGREEMENT_WITH_ADVERTISING_FILE = "mrgsgdpr_agreement_advertising.xml"

internal class Agreement(info: ComplianceInfo) : MRGSGDPRAgreement {
    private val version = info.agreementVersion
    private val time = info.agreementTime
    private val publisher = info.publisher
    private val publisherVersion = info.publisherAgreementVersion

    override fun getVersion(): Int = version
    override fun getTime(): Long = time
    override fun getPublisher(): String? = publisher
    override fun getPublisherVersion(): Int = publisherVersion
    override fun toString(): String = "Agreement{version=$version, time=$time, publisher=$publisher, publisherVersion=$publisherVersion}"
}

internal class AcceptedAgreement(
    private val version: Int,
    private val time: Long,
    private val advertising: Boolean,
    private val publisher: String?,
    private val gdprHash: String,
) : MRGSGDPRAcceptedAgreement {
    override fun getVersion(): Int = version
    override fun getTime(): Long = time
    override fun isAdvertisingAccepted(): Boolean = advertising
    override fun getPublisher(): String? = publisher
    override fun getGdprHash(): String = gdprHash
    override fun toString(): String = "AcceptedAgreement{version=$version, time=$time, advertising=$advertising, publisher=$publisher}"
}

internal class ShowResult(
    private val reason: MRGSGDRPShowResult.Reason,
    private val acceptedAgreement: MRGSGDPRAcceptedAgreement? = null,
) : MRGSGDRPShowResult {
    override fun getReason(): MRGSGDRPShowResult.Reason = reason
    override fun getAcceptedAgreement(): MRGSGDPRAcceptedAgreement? = acceptedAgreement
    override fun toString(): String = "ShowResult{reason=$reason, accepted=$acceptedAgreement}"
}

/** The language the agreement screen shows, as MRGSGDPRLocalization.toJson() gives it. */
internal class Localization(json: JSONObject) {
    val language: String = json.optString("language", "en")
    val name: String = json.optString("name", language)
}

/** What the agreement screen needs to show one agreement. */
internal data class ShowOptions(
    val projectId: String,
    val fileName: String,
    val publisher: String,
    val backgroundColor: Int,
    val externalLinksInWebView: Boolean,
    val gdprBase: String?,
    val localization: Localization?,
)

/**
 * Told on the main thread whether the user accepted the agreement shown, and with advertising or not.
 */
internal abstract class GDPRDialogResultReceiver : ResultReceiver(Handler(Looper.getMainLooper())) {
    abstract fun onAgreementAccepted(isAccepted: Boolean, withAdvertising: Boolean)

    final override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        onAgreementAccepted(resultCode == RESULT_ACCEPTED, resultData?.getBoolean(EXTRA_WITH_ADVERTISING) ?: false)
    }

    fun accepted(withAdvertising: Boolean) {
        send(RESULT_ACCEPTED, Bundle().apply { putBoolean(EXTRA_WITH_ADVERTISING, withAdvertising) })
    }

    fun declined() {
        send(RESULT_DECLINED, null)
    }

    companion object {
        const val RESULT_ACCEPTED = 1
        const val RESULT_DECLINED = 0
        private const val EXTRA_WITH_ADVERTISING = "with_advertising"
    }
}

/** Hands the listener's outcomes to an older delegate. */
@Suppress("DEPRECATION")
internal class OnShowListenerAdapter(private val delegate: MRGSGDPR.MRGSGDPRDelegate) : MRGSGDPR.OnShowListener {
    override fun onAgreementAccepted(result: MRGSGDRPShowResult) {
        if (result.reason == MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED) {
            delegate.userHasAcceptedGDPR(result.acceptedAgreement?.isAdvertisingAccepted ?: false)
        }
    }

    override fun onAgreementError(error: MRGSError) {
        delegate.errorShowingAgreement()
    }
}

/**
 * The agreement file for the reason: the one the params name, else the default file, offering
 * advertising only when the params ask for it and the user has not accepted it already.
 */
internal fun findSuitableXmlFile(
    params: MRGSGDPRShowParams,
    reason: MRGSGDPRShowReason,
    agreement: MRGSGDPRAgreement?,
    agreementWithAdvertising: Boolean,
): String? {
    val named = when (reason) {
        MRGSGDPRShowReason.NONE -> return null
        MRGSGDPRShowReason.INITIAL -> params.initialAgreementFile
        MRGSGDPRShowReason.VERSION_UPDATE -> params.updateAgreementFile
        MRGSGDPRShowReason.PUBLISHER_UPDATE -> params.publisherUpdateFile ?: params.updateAgreementFile
    }
    if (!named.isNullOrEmpty()) return named
    return if (params.isWithAdvertising && !agreementWithAdvertising) DEFAULT_AGREEMENT_WITH_ADVERTISING_FILE else DEFAULT_AGREEMENT_FILE
}

/** The localization of the device's language, else English, else the first one. */
internal fun finSuitableLocalization(localizations: List<MRGSGDPRLocalization>): MRGSGDPRLocalization? {
    val language = Locale.getDefault().language
    return localizations.firstOrNull { it.language == language }
        ?: localizations.firstOrNull { it.language == "en" }
        ?: localizations.firstOrNull()
}

/** Throws when the assets hold no such file. */
internal fun checkAssets(context: Context, fileName: String) {
    context.assets.open(fileName).close()
}
