package games.my.mrgs.authentication.mygames

/**
 * Hub page to open; the companion holds predefined pages and page factories.
 */
public class MRGSMyGamesHubPage private constructor(internal val params: Map<String, Any>) {

    /**
     * A page is just a params map. The content key picks the hub section, and an optional
     * product_id or code narrows it. The shop section is sent as "items", so the factories reuse
     * the same content values as the matching PAGE_ constants.
     */
    public companion object {
        /**
         * Open hub with homepage
         */
        @JvmStatic
        public val PAGE_HOME: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "home"))

        /**
         * Open hub with about page
         */
        @JvmStatic
        public val PAGE_ABOUT: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "about"))

        /**
         * Open hub with advent page
         */
        @JvmStatic
        public val PAGE_ADVENT: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "advent"))

        /**
         * Open hub with events page
         */
        @JvmStatic
        public val PAGE_EVENTS: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "events"))

        /**
         * Open hub with gifts page
         */
        @JvmStatic
        public val PAGE_GIFTS: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "gifts"))

        /**
         * Open hub with news page
         */
        @JvmStatic
        public val PAGE_NEWS: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "news"))

        /**
         * Open hub with promo code page
         */
        @JvmStatic
        public val PAGE_PROMO_CODE: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "promocode"))

        /**
         * Open hub with shop page
         */
        @JvmStatic
        public val PAGE_SHOP: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "items"))

        /**
         * Open hub with top up page
         */
        @JvmStatic
        public val PAGE_TOP_UP: MRGSMyGamesHubPage = MRGSMyGamesHubPage(mapOf(J_CONTENT to "top_up"))

        /**
         * Open hub with product gift page.
         */
        @JvmStatic
        public fun giftsPage(productId: String): MRGSMyGamesHubPage =
            MRGSMyGamesHubPage(mapOf(
                J_CONTENT to "gifts",
                J_PRODUCT_ID to productId
            ))

        /**
         * Open hub with product shop page.
         */
        @JvmStatic
        public fun shopPage(productId: String): MRGSMyGamesHubPage =
            MRGSMyGamesHubPage(mapOf(
                J_CONTENT to "items",
                J_PRODUCT_ID to productId
            ))

        /**
         * Open hub with product top up page.
         */
        @JvmStatic
        public fun topUpPage(productId: String): MRGSMyGamesHubPage =
            MRGSMyGamesHubPage(mapOf(
                J_CONTENT to "top_up",
                J_PRODUCT_ID to productId
            ))

        /**
         * Open hub with product news page
         */
        @JvmStatic
        public fun newsPage(newsSlug: String): MRGSMyGamesHubPage =
            MRGSMyGamesHubPage(mapOf(
                J_CONTENT to "news",
                J_PRODUCT_ID to newsSlug
            ))

        /**
         * Open hub with promo code page
         *
         * @param code the promo code
         */
        @JvmStatic
        public fun promoCodePage(code: String): MRGSMyGamesHubPage =
            MRGSMyGamesHubPage(mapOf(
                J_CONTENT to "promocode",
                J_CODE to code
            ))

        /**
         * Open hub with custom params page
         */
        @JvmStatic
        public fun customPage(params: Map<String, Any>): MRGSMyGamesHubPage = MRGSMyGamesHubPage(params.toMap())
    }
}

/**
 * Every predefined page and factory sets this key. customPage copies the caller's map without
 * requiring it, so later changes to that map do not reach the page.
 */
private const val J_CONTENT = "content"
/**
 * Also carries the news slug from newsPage, not only product ids for gifts, shop and top up.
 */
private const val J_PRODUCT_ID = "product_id"
/**
 * Set only by promoCodePage, alongside content "promocode".
 */
private const val J_CODE = "code"
