/*
 * Sends each console message from the payment page to the debug log.
 */
package games.my.mrgs.billing.internal.mygames;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import games.my.mrgs.MRGSLog;

/** Passes the payment page's console to the log. */
final class BillingWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        MRGSLog.d("MyGamesBilling page: " + consoleMessage.message());
        // Returning true marks the message as handled, so WebView does not log it again.
        return true;
    }
}
