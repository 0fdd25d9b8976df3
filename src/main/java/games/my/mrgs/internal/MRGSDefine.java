/*
 * Holds the shared constants the SDK's networking code is built from: URL schemes and hosts,
 * endpoint path templates that contain the {app_id} placeholder, HTTP timeouts, action names, JSON
 * field keys, event names, and integer arrays that show_encript_string turns into text.
 * MRGSHostImpl in this package joins a scheme, a host and one of these path constants into a full
 * request URL, then replaces PLACEHOLDER_APP_ID with the application id. The class has only static
 * members and a private constructor, so it is never instantiated.
 */
package games.my.mrgs.internal;

public final class MRGSDefine {

    public final static String kUserAgent = "MRGSHTTPRequest";

    /**
     * Both scheme prefixes end in "://", so a host with no scheme can be appended to them
     * directly. MRGSHostImpl.getScheme picks one of them by its SSL flag, and setHost strips
     * either of them from a custom host.
     */
    public final static String SCHEME_SSL = "https://";
    public final static String SCHEME = "http://";
    /**
     * MRGS_HOST ends in a slash and MRGS_API_HOST does not. MRGSHostImpl adds its own slash after
     * the API host, and isUsingDefaultHost compares the stored host to MRGS_HOST with exact string
     * equality.
     */
    public final static String MRGS_HOST = "mrgs.my.games/";
    public final static String MRGS_TEST_HOST = "mrgs-dev.my.games/";
    public final static String MRGS_API_HOST = "mrgs-api.my.games";
    /**
     * MRGSHostImpl joins the api/{app_id}/ templates to the API host. It joins the pub/ paths, the
     * country path and the oauth path to the main host. Some of these paths end in a slash and
     * some do not, and each one is used as written, so that slash changes the final URL.
     */
    public final static String MRGS_API_PATH = "api/{app_id}/";
    public final static String MRGS_PUB_API = "pub/api.php";
    public final static String MRGS_GDPR_API = "pub/gdpr.php";
    public final static String MRGS_GEO_API = "country2";
    public final static String MRGS_OAUTH_API = "oauth/token/";
    public final static String MRGS_CONFIG_PATH = "api/{app_id}/config";
    public final static String MRGS_METRICS_PATH = "api/{app_id}/event/metrics/add/";
    public final static String MRGS_MY_GAMES_PRODUCTS_PATH = "api/{app_id}/payments/mygames/products";
    public final static String MRGS_PRODUCTS_PATH = "api/{app_id}/payments/products";
    public final static String MRGS_EMAIL_CREATE_PATH = "api/{app_id}/email/create/";
    public final static String MRGS_EMAIL_CHECK_PATH = "api/{app_id}/email/check/";
    public final static String MRGS_SUPPOR_CANCEL_PROFILE_DELETION = "api/{app_id}/support/cancelProfileDeletion/";
    public final static String MRGS_SUPPOR_DELETE_PROFILE = "api/{app_id}/support/deleteProfile/";
    public final static String MRGS_PAYMENTS_NOTIFY = "api/{app_id}/payments/notify";
    public final static String MRGS_PAYMENTS_GOOGLE = "api/{app_id}/payments/android/add";
    public final static String MRGS_PAYMENTS_CATAPPULT = "api/{app_id}/payments/catappult/add";
    public final static String MRGS_PUB_COMPLIANCE_INFO_API = "pub/projectComplianceInfo.php";
    public final static String MRGS_PAYMENTS_PAYLOAD_SAVE = "api/{app_id}/payments/developer_payload/save";
    public final static String MRGS_CHECK_PROMO_CODE = "api/{app_id}/promocode/check";
    public final static String PATH_EVENT_AGREEMENT_ACCEPTANCE = "event/agreementAcceptance/";
    /**
     * The GDPR link paths end in "?lang=", so callers append a language code straight after them.
     * MRGSHostImpl always puts the https host in front of them, whatever the SSL setting.
     */
    public final static String GDPR_TERMS_LINK_PATH = "pub/terms.php?lang=";
    public final static String GDPR_PRIVACY_LINK_PATH = "pub/privacy.php?lang=";

    /**
     * The timeouts are long values in milliseconds: 30 * 1000 is 30000, which is 30 seconds.
     */
    public final static long DEFAULT_HTTP_CONNECT_TIMEOUT = 30 * 1000;
    public final static long DEFAULT_HTTP_READ_TIMEOUT = 30 * 1000;
    public final static long DEFAULT_HTTP_REQUEST_TIMEOUT = 30 * 1000;

    /**
     * This literal must match the placeholder text inside every path template exactly, because
     * MRGSHostImpl swaps it out with String.replace. A template that lacks the placeholder comes
     * back unchanged.
     */
    public final static String PLACEHOLDER_APP_ID = "{app_id}";

    public final static String ACTION_GOOGLE_ADD_PAYMENT = "payments_android_add";
    public static final String ACTION_ADD_METRIC = "event_metrics_add";
    public static final String ACTION_ONLINE = "online";
    public static final String ACTION_APPLICATION_RUN = "applicationRun";

    public final static String BILLING_ACTION_CHECK = "BankCheckReceipt";
    public final static String BILLING_ACTION_FINISH = "BankFinishReceipt";


    // J = JSON_CONSTANT_KEY
    public final static String J_USER_ID = "userId";
    public final static String J_USER = "user";
    public final static String J_TOKEN = "token";

    public final static String J_CUSTOM_PARAMS = "customParams";
    public final static String J_ERROR = "error";
    public final static String J_STATUS = "status";
    public final static String J_SIGNATURE = "signature";
    public final static String J_DATA = "data";
    
    public final static String J_TRANSACTION_ID = "transactionId";
    public final static String J_PAYMENT_PLATFORM = "paymentPlatform";
    public final static String J_AMOUNT = "amount";
    public final static String J_CURRENCY = "currency";
    public final static String J_ERROR_TEXT = "errorText";
    public final static String J_PRODUCT_TYPE = "productType";
    public final static String J_PRODUCT_ID = "productId";
    public final static String J_PRODUCT_IDS = "productIds";
    public final static String J_PRODUCT_PARAMS = "productParams";
    public final static String J_DEVELOPER_PAYLOAD = "developerPayload";
    public final static String J_TRANSACTION_RECEIPT = "transactionReceipt";
    public final static String J_EVENT_REVENUE = "eventRevenue";
    public final static String J_EVENT_REVENUE_CURRENCY = "eventRevenueCurrency";
    
    public final static String J_MEDIATION_NETWORK = "mediationNetwork";
    public final static String J_MONETIZATION_NETWORK = "monetizationNetwork";
    
    public final static String J_EMAIL = "email";
    public final static String J_COUNTRY = "country";
    public final static String J_LANGUAGE = "language";

    public final static String J_DESCRIPTION = "description";
    public final static String J_DEVICE_ID = "deviceId";

    public final static String J_ACTION = "action";
    public final static String J_APP = "app";
    public final static String J_LIB_VERSION = "libVersion";
    public final static String J_APP_BUILD = "appBuild";
    public final static String J_APP_VERSION = "appVersion";
    public final static String J_BUILD = "build";
    public final static String J_VERSION = "version";
    public final static String J_IS_SUBSCRIPTION = "isSubscription";
    public final static String GOOGLE_SIGNATURE = "GOOGLE_SIGNATURE";
    public final static String GOOGLE_ITEM = "GOOGLE_ITEM";
    public final static String GOOGLE_DATA = "GOOGLE_DATA";
    public final static String SAMSUNG_ITEM = "SAMSUNG_ITEM";
    public final static String J_DEVICE = "device";
    public final static String J_UUID = "uuid";
    public final static String J_CREATE_TIME = "createTime";
    public static final String J_APPSFLYER_ID = "appsflyerId";

	public final static String J_IDFA = "idfa";
    public final static String J_IDFV = "idfv";

    /**
     * Google product json params
     */
    public final static String J_SKU = "sku";
    /**
     * price_micros is snake case, unlike the camelCase keys around it, so it must be kept exactly
     * as written to match the field name.
     */
    public final static String J_PRICE_MICROS = "price_micros";
    public final static String J_PRICE = "price";
    public final static String J_TITLE = "title";
    public final static String J_PRODUCTS = "products";
    public final static String J_NEED_HOLD = "needHold";
    public final static String QUANTITY = "quantity";

    /**
     * UserProfile Json Constant
     */
    public final static String J_APP_INSTALLER_SOURCE = "installerSource";

    /**
     * Analytics Json Constant
     */
    public final static String J_MOB_TRACKING_ENABLED = "mobTrackingEnabled";

    public final static String J_WINDOW_TITLE = "windowTitle";

    public final static String J_LANG = "lang";

    /**
     * J_POST holds the HTTP method name rather than a JSON field name.
     */
    public final static String J_POST = "POST";

    /**
     * de-serialization
     */
    public final static String J_USER_EMAIL = "email";
    public final static String J_SENDING_PARAMS = "SENDING_PARAMS";
    public final static String J_RESPONSE = "response";
    public static final String J_STORE_COUNTRY_CODE = "storeCountryCode";

    // XOR-encoded key material decoded by show_encript_string (placeholder contents).
    public final static int[] SERVER_ENCRYPT = new int[] { 0 };

    public final static int[] SERVER_ENCRYPT_IN = new int[] { 0 };

    public final static int[] ENCRIPT_BUFFER = new int[] { 0 };

    public final static int[] PASTEBOARD_ENCRYPT_APPLICATIONS = new int[] { 0 };

    public final static int[] PASTEBOARD_ENCRYPT_USERS = new int[] { 0 };

    public final static int[] PASTEBOARD_ENCRYPT_USERS_DATA = new int[] { 0 };

    public final static int[] LOGSERVICE_PASSWORD_KEY = new int[] { 0 };

    // Decodes an XOR-encoded array: each value is XORed with (index + 39).
    public static String show_encript_string(int[] input) {
        String str = "";
        for (int i = 0; i < input.length; i++) {
            int k = i + 39;
            k = k ^ input[i];
            // The cast keeps only the low 16 bits of k, so a value above 0xFFFF wraps around.
            str += (char) (k);
        }
        return str;
    }

	public static final String NOTIFICATION_ERROR_EVENT_NAME = "notificationTrackingError";

	public static final String ADVERTISING_TRACKING_ERROR_EVENT_NAME = "advertising_tracking_error";

    public static final String HUAWEI_ITEM = "HUAWEI_ITEM";

    public static final String EVENT_NAME_SDK_SELF_DIAGNOSTIC = "mrgs_sdk_self_diagnostic";

    /**
     * These PATH_ values are relative to api/{app_id}/ and have no leading slash. If one is passed
     * to MRGSHostImpl.makeEndpoint, PATH_EVENT_STAT for instance becomes the API host followed by
     * api/<appId>/event/stat/.
     */
    public static final String PATH_EMAIL_ADD = "email/add/";
    public static final String PATH_EVENT_ADD_CHAT = "event/chat/add/";
    public static final String PATH_EVENT_CUSTOM = "event/custom/";
    public static final String PATH_EVENT_IRON_SOURCE_ERROR = "event/ironsourceError/";
    public static final String PATH_EVENT_STAT = "event/stat/";
    public static final String PATH_EVENT_AD_REVENUE = "event/adRevenue/";
    public static final String PATH_EVENT_AD_LOADED = "event/loadedAdRevenue/";
    public static final String PATH_EVENT_REC_SYS_IN_GAME = "event/recsys/ingame/";
    public static final String PATH_EVENT_PROFILE_CUSTOM = "event/custom/profile/";

	/**
	 * The private constructor stops instantiation, because the class exists only to hold static
	 * members.
	 */
	private MRGSDefine() {
	}
}
