package games.my.mrgs.billing;

import games.my.mrgs.MRGSLog;

/** The purchase funnel's events: a purchase started, pending, purchased, failed, or its consumption failed. */
public final class BillingMetrics {
    private BillingMetrics() {
    }

    public static void logPurchasingEvent() {
        log("purchasing");
    }

    public static void logPendingEvent() {
        log("pending");
    }

    public static void logPurchasedEvent() {
        log("purchased");
    }

    public static void logFailedEvent() {
        log("failed");
    }

    public static void logConsumingFailedEvent() {
        log("consuming_failed");
    }

    private static void log(String event) {
        MRGSLog.d("MRGSBilling metric: " + event);
    }
}
