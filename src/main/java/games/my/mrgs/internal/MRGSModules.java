/*
 * Lists the optional SDK modules, each pairing a Java package path with a class simple name.
 * fullName joins the two into a fully qualified class name. The constants carry no other data or
 * behaviour.
 */
package games.my.mrgs.internal;

public enum MRGSModules {
    MOB_TRACKING(
            "games.my.mrgs.mobtracking",
            "MRGSMobTrackingModuleProxy"
    ),
    BILLING(
            "games.my.mrgs.billing",
            "MRGSBillingModule"
    ),
    DIDOMI(
            "games.my.mrgs.didomi.internal",
            "MRGSDidomiModule"
    ),
    IN_TOUCH_PAY(
            "games.my.mrgs.billing.intouchpay",
            "MRGSInTouchPayModuleProxy"
    ),
    STORE_BILLING(
            "games.my.mrgs.billing.store",
            "MRGSBillingStoreModuleProxy"
    ),
    CATAPPULLT_BILLING(
            "games.my.mrgs.billing.catappult.internal",
            "MRGSBillingCatappultModule"
    ),
    NOTIFICATIONS(
            "games.my.mrgs.notifications.internal",
            "MRGSNotificationsModule"
    ),
    STORE_NOTIFICATIONS(
            "games.my.mrgs.notifications.store",
            "MRGSNotificationsStoreModuleProxy"
    ),
    GDPR(
            "games.my.mrgs.gdpr.internal",
            "MRGSGDPRModule"
    ),
    MY_GAMES_SUPPORT(
            "games.my.mrgs.support.internal",
            "MRGSMyGamesSupportModule"
    ),
    ANALYTICS(
            "games.my.mrgs.analytics.internal",
            "MRGSAnalyticsModule"
    ),
    FIREBASE(
            "games.my.mrgs.firebase.internal",
            "MRGSFirebaseModule"
    ),
    ADVERTISING(
            "games.my.mrgs.advertising.internal",
            "MRGSAdvertisingModule"
    ),
    APPLOVIN_SOURCE(
            "games.my.mrgs.applovin.internal",
            "MRGSAppLovinModule"
    ),
    X3MADS(
            "games.my.mrgs.x3mads.internal",
            "MRGSX3MAdsModule"
    ),
    IRON_SOURCE(
            "games.my.mrgs.ironsource.internal",
            "MRGSIronSourceModule"
    ),
    GAME_CENTER(
            "games.my.mrgs.gc",
            "MRGSGameCenterModule"
    ),
    AUTHENTICATION(
            "games.my.mrgs.authentication.internal",
            "MRGSAuthenticationModule"
    ),
    AUTHENTICATION_AMAZON(
            "games.my.mrgs.authentication.amazon.internal",
            "MRGSAuthenticationAmazonModule"
    ),
    AUTHENTICATION_FB(
            "games.my.mrgs.authentication.facebook.internal",
            "MRGSFacebookAuthenticationModule"
    ),
    AUTHENTICATION_GOOGLE_SIGN_IN(
            "games.my.mrgs.authentication.google.signin.internal",
            "MRGSGoogleSignInModule"
    ),
    AUTHENTICATION_GOOGLE_PLAY_GAMES(
            "games.my.mrgs.authentication.google.play.internal",
            "MRGSGooglePlayGameModule"
    ),
    IN_TOUCH(
            "games.my.mrgs.authentication.intouch",
            "MRGSInTouchModuleProxy"
    ),
    IN_TOUCH_ID(
            "games.my.mrgs.authentication.intouchid",
            "MRGSInTouchIdModuleProxy"
    ),
    REC_SYS(
            "games.my.mrgs.recsys.internal",
            "MRGSRecommendationsModule"
    ),
    SHOWCASE(
        "games.my.mrgs.showcase.internal",
        "MRGSShowcaseModule"
    ),
    /**
     * The semicolon after this constant ends the list. A new constant needs a comma after
     * ZONE_PLAY's closing parenthesis and must go before the semicolon.
     */
    ZONE_PLAY(
            "games.my.mrgs.zone.play.internal",
            "MRGSZonePlayModule")
    ;

    /**
     * moduleName is the class's simple name and path is its package. Both fields are public and
     * final, so they are set once per constant.
     */
    public final String moduleName;
    public final String path;

    /**
     * The constructor takes path first and then moduleName, which is the reverse of the field
     * order. A new constant must therefore list its package before its class name, or fullName
     * will put them the wrong way round.
     */
    MRGSModules(String path, String moduleName) {
        this.path = path;
        this.moduleName = moduleName;
    }

    public String fullName() {
        // Builds a new string on each call. Example: BILLING gives
        // "games.my.mrgs.billing.MRGSBillingModule".
        return path + "." + moduleName;
    }
}
