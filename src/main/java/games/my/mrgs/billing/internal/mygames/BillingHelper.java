/*
 * Converts between the extras and JSON strings passed among the billing page, the web view
 * activity and the broadcast receiver, and builds the redirect deep link. The activity passes the
 * page's callback JSON to purchaseResult, which classifies it, and to createPurchaseResultJson,
 * which builds the stored purchase record. The receiver later reads the broadcast Intent back
 * through resultFromIntent and retrievePurchases. The codes produced here are 0 for success, 1 for
 * cancellation, 5 for a failed purchase status and 6 for malformed or missing data.
 */
package games.my.mrgs.billing.internal.mygames;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSKtKt;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BillingHelper {

    /**
     * The activity writes these three keys into the broadcast extras, and resultFromIntent and
     * retrievePurchases read them back.
     */
    static final String RESPONSE_CODE_KEY = "response_code";
    static final String RESPONSE_MESSAGE_KEY = "response_message";
    static final String INAPP_PURCHASE_DATA_KEY = "inapp_purchase_data";

    private static final String DEEPLINK_HOST = "games.my.mrgs.billing";
    private static final String STATUS_KEY = "status";
    private static final String DETAIL_KEY = "detail";
    private static final String SUCCESSFUL_PURCHASE_STATUS = "successfulPurchase";
    private static final String FAILED_PURCHASE_STATUS = "failedPurchase";
    private static final String CANCELLED_PAYMENT_STATUS = "cancelledPayment";

    private BillingHelper() {
    }

    /**
     * A null intent yields code 6. Otherwise the code and the message are read separately from the
     * same extras, so an intent with no extras gives code 6 and an empty message.
     */
    public static MyGamesBillingResult resultFromIntent(Intent intent) {
        if (intent == null) {
            return MyGamesBillingResult.newBuilder()
                    .setResponseCode(6)
                    .setMessage("An internal error occurred.")
                    .build();
        }

        return MyGamesBillingResult
                .newBuilder()
                .setResponseCode(retrieveResultCode(intent.getExtras()))
                .setMessage(retrieveResultMessage(intent.getExtras()))
                .build();
    }

    private static int retrieveResultCode(Bundle bundle) {
        if (bundle == null) {
            MRGSLog.d("BillingHelper#retrieveResultCode: bundle is null.");
            return 6;
        } else {
            Object responseCode = bundle.get(RESPONSE_CODE_KEY);
            // An absent code counts as success (0), so a broadcast carrying only purchase data
            // reads as OK. Code 6 comes only from a missing bundle or a non-Integer value.
            if (responseCode == null) {
                return 0;
            } else if (responseCode instanceof Integer) {
                return ((Integer) responseCode).intValue();
            } else {
                String msg = "Unexpected type for bundle response code: " + responseCode.getClass().getName();

                MRGSLog.d("BillingHelper#retrieveResultCode: " + msg);

                return 6;
            }
        }
    }

    /**
     * Never returns null. A missing bundle, a missing key or a non-String value each give an empty
     * string, and the last case is also logged.
     */
    @NonNull
    public static String retrieveResultMessage(@Nullable Bundle bundle) {
        if (bundle == null) {
            MRGSLog.d("BillingHelper#retrieveResultMessage: bundle is null.");
            return "";
        }

        Object message = bundle.get(RESPONSE_MESSAGE_KEY);

        if (message == null) {
            return "";
        }

        if (message instanceof String) {
            return (String) message;
        } else {
            String messageType = "Unexpected type for message: " + message.getClass().getName();

            MRGSLog.d("BillingHelper#retrieveResultMessage: " + messageType);

            return "";
        }
    }

    @androidx.annotation.Nullable
    public static List<MyGamesPurchase> retrievePurchases(Bundle extras) {
        if (extras == null) {
            return null;
        }

        MyGamesPurchase purchase = toPurchase(extras.getString(INAPP_PURCHASE_DATA_KEY));

        if (purchase == null) {
            MRGSLog.d("BillingHelper#retrievePurchases: couldn't retrieve purchase");
            return null;
        } else {
            return Collections.singletonList(purchase);
        }
    }

    @Nullable
    private static MyGamesPurchase toPurchase(String data) {
        if (data == null || data.length() == 0) {
            MRGSLog.d("BillingHelper#toPurchase: Received a bad purchase data.");
            return null;
        }

        try {
            return new MyGamesPurchase(data);
        } catch (JSONException e) {
            MRGSLog.d("BillingHelper#toPurchase: Received an invalid purchase data: " + data);
            return null;
        }
    }

    /**
     * Classifies the page's callback JSON by its status field. successfulPurchase gives 0 with OK,
     * failedPurchase gives 5, cancelledPayment gives 1 with an empty message, and any other or
     * missing status gives 6. For example, a payload with status failedPurchase and an empty
     * detail yields code 5 with the generic internal-error text.
     */
    public static MyGamesBillingResult purchaseResult(String data) {
        if (data == null || data.isEmpty()) {
            return MyGamesBillingResult
                    .newBuilder()
                    .setResponseCode(6)
                    .setMessage("Purchase result is empty.")
                    .build();
        }

        try {
            JSONObject root = new JSONObject(data);

            if (SUCCESSFUL_PURCHASE_STATUS.equals(root.optString(STATUS_KEY))) {
                return MyGamesBillingResult
                        .newBuilder()
                        .setResponseCode(0)
                        .setMessage("OK")
                        .build();
            }

            if (FAILED_PURCHASE_STATUS.equals(root.optString(STATUS_KEY))) {
                String detail = root.optString(DETAIL_KEY);

                // optString returns an empty string, not null, for a missing detail, so it is the
                // empty check that substitutes the generic text.
                if (detail == null || detail.isEmpty()) {
                    detail = "An internal error occurred.";
                }

                return MyGamesBillingResult
                        .newBuilder()
                        .setResponseCode(5)
                        .setMessage(detail)
                        .build();
            }

            if (CANCELLED_PAYMENT_STATUS.equals(root.optString(STATUS_KEY))) {
                return MyGamesBillingResult
                        .newBuilder()
                        .setResponseCode(1)
                        .setMessage("")
                        .build();
            }

            return MyGamesBillingResult
                    .newBuilder()
                    .setResponseCode(6)
                    .setMessage("An internal error occurred.")
                    .build();

        } catch (JSONException e) {
            // Input that is not a JSON object, such as a bare word or a JSON array, lands here as
            // code 6.
            MRGSLog.d("BillingHelper#purchaseResult: Received an invalid purchase data: " + data);
            return MyGamesBillingResult
                    .newBuilder()
                    .setResponseCode(6)
                    .setMessage("Received an invalid purchase data.")
                    .build();
        }
    }

    @Nullable
    public static String createPurchaseResultJson(Bundle productData, String purchaseResult) {
        if (productData == null || productData.isEmpty()) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: productData is empty");
            return null;
        }

        if (purchaseResult == null || purchaseResult.length() == 0) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: purchaseResult is empty");
            return null;
        }

        try {
            JSONObject object = new JSONObject(purchaseResult);

            object.put("purchaseState", SUCCESSFUL_PURCHASE_STATUS.equals(object.optString(STATUS_KEY)) ? 1 : 0);
            object.put("productId", productData.getString(MyGamesBillingActivity.PRODUCT_ID_KEY));
            object.put("developerPayload", productData.getString(MyGamesBillingActivity.DEVELOPER_PAYLOAD_KEY));
            // The status is removed only after it was read for purchaseState, so the output no
            // longer carries the raw status string.
            object.remove(STATUS_KEY);

            return object.toString();
        } catch (JSONException e) {
            MRGSLog.d("BillingHelper#createPurchaseResultJson: Received an invalid purchase data: " + purchaseResult);
            return null;
        }
    }

    public static String buildDeeplink() {
        return MRGSKtKt.getDefaultDeeplinkScheme() + "://" + DEEPLINK_HOST;
    }
}
