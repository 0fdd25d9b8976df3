package games.my.mrgs.advertising.internal;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keeps the latest ad impression price reported through the mediation's ad revenue, so that the
 * advertising show and click requests can carry it.
 */
public final class MRGSPriceKeeper {
    private static final MRGSPriceKeeper INSTANCE = new MRGSPriceKeeper();

    @Nullable
    private volatile Pair<Double, String> price;

    private MRGSPriceKeeper() {
    }

    @NonNull
    public static MRGSPriceKeeper getInstance() {
        return INSTANCE;
    }

    public void keepPrice(double revenue, @NonNull String currency) {
        price = new Pair<>(revenue, currency);
    }

    /**
     * The kept price and its currency, or null when none was reported.
     */
    @Nullable
    public Pair<Double, String> finAnyPrice() {
        return price;
    }
}
