package games.my.mrgs.age.gate.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.age.gate.MRGSAgeGate
import games.my.mrgs.age.gate.MRGSAgeGateConfig
import games.my.mrgs.age.gate.MRGSAgeRangeResponse
import games.my.mrgs.age.gate.MRGSAgeRangeResponseErrors
import games.my.mrgs.age.gate.internal.exceptions.ApiException
import games.my.mrgs.utils.optional.BiConsumer

/**
 * Amazon Appstore: this build holds no Amazon age API, so only the sandbox can answer; the platform
 * request fails.
 */
internal class AmazonAgeGate : BaseAgeGate() {
    override val name: String get() = "MRGSAmazonAgeGate"
    override val domain: String get() = "com.amazon"
    override val platformSandbox: MRGSPlatform get() = MRGSPlatform.AMAZON

    override suspend fun requestAgeRange(context: Context): MRGSAgeRangeResponse =
        throw ApiException(MRGSAgeRangeResponseErrors.UNKNOWN.code, "Amazon age range API is not available")
}

/**
 * Galaxy Store: this build holds no Samsung age API, so only the sandbox can answer; the platform
 * request fails.
 */
internal class SamsungAgeGate : BaseAgeGate() {
    override val name: String get() = "MRGSSamsungAgeGate"
    override val domain: String get() = "com.samsung"
    override val platformSandbox: MRGSPlatform get() = MRGSPlatform.SAMSUNG

    override suspend fun requestAgeRange(context: Context): MRGSAgeRangeResponse =
        throw ApiException(MRGSAgeRangeResponseErrors.UNKNOWN.code, "Samsung age range API is not available")
}

/** A platform with no age gate: setting up works, every request fails. */
internal class UnsupportedAgeGateProvider : MRGSAgeGate() {
    override fun getConfig(): MRGSAgeGateConfig = AgeGateProvider.config

    override fun setUp(context: Context, projectId: String, projectSecret: String) {
        AgeGateProvider.setUp(context.applicationContext ?: context, projectId, projectSecret)
    }

    override fun requestAgeRange(context: Context, callback: BiConsumer<MRGSAgeRangeResponse?, MRGSError?>) {
        Handler(Looper.getMainLooper()).post {
            callback.accept(null, MRGSError(MRGSAgeRangeResponseErrors.UNKNOWN.code, "Age gate is not supported on this platform"))
        }
    }
}
