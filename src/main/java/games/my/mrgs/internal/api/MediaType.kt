/*
 * Holds a content-type header value as a single fixed string, with three ready-made UTF-8
 * constants and parse for any other value.
 */
package games.my.mrgs.internal.api

/**
 * A body's content type.
 */
class MediaType private constructor(val value: String) {
    override fun toString(): String = value

    companion object {
        @JvmField
        val APPLICATION_JSON = MediaType("application/json; charset=utf-8")

        @JvmField
        val APPLICATION_FORM = MediaType("application/x-www-form-urlencoded; charset=utf-8")

        @JvmField
        val TEXT_PLAIN = MediaType("text/plain; charset=utf-8")

        /**
         * The text is kept exactly as given, with no checking.
         */
        @JvmStatic
        fun parse(value: String): MediaType = MediaType(value)
    }
}
