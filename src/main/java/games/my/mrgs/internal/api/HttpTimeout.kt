/*
 * Holds three timeout values in milliseconds (request, connect and read), which can only be
 * created through the nested Configuration builder. Configuration starts each value at 0, and
 * build() copies whatever values are current into an immutable HttpTimeout.
 */
package games.my.mrgs.internal.api

class HttpTimeout private constructor(
    val requestTimeoutMillis: Long,
    val connectTimeoutMillis: Long,
    val readTimeoutMillis: Long
) {

    class Configuration(
        private var _requestTimeoutMillis: Long = 0L,
        private var _connectTimeoutMillis: Long = 0L,
        private var _readTimeoutMillis: Long = 0L
    ) {

        var requestTimeout: Long
            get() = _requestTimeoutMillis
            set(value) {
                // Rejects zero and negative values, so a value stays 0 only if its setter was
                // never called; values passed to the Configuration constructor skip this check.
                require(value > 0) { "Only positive timeout value is allowed" }
                _requestTimeoutMillis = value
            }

        var connectTimeout: Long
            get() = _connectTimeoutMillis
            set(value) {
                require(value > 0) { "Only positive timeout value is allowed" }
                _connectTimeoutMillis = value
            }

        var readTimeout: Long
            get() = _readTimeoutMillis
            set(value) {
                require(value > 0) { "Only positive timeout value is allowed" }
                _readTimeoutMillis = value
            }

        fun build(): HttpTimeout =
            HttpTimeout(
                requestTimeoutMillis = _requestTimeoutMillis,
                connectTimeoutMillis = _connectTimeoutMillis,
                readTimeoutMillis = _readTimeoutMillis
            )
    }
}
