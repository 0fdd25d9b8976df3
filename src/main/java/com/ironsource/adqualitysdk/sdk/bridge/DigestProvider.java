package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class DigestProvider extends ProviderBase {
    private static int stepState;
    private static int stepCount = 1;
    private static char gridSize = '\u0005';
    private static char[] grid = {};

    @Override
    public final String getSdkName() {
        int step = stepCount + 111;
        stepState = step % 128;
        int parity = step % 2;
        float length = PointF.length(0.0F, 0.0F);
        String name = decode(51 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                "",
                (byte) (Color.green(0) + 117)).intern();
        int next = stepCount + 59;
        stepState = next % 128;
        int nextParity = next % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int state = stepState;
        int step = state + 119;
        stepCount = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            int fault = 5 / 0;
        }
        state += 101;
        stepCount = state % 128;
        if ((state % 2 == 0 ? 93 : 2) != 2) {
            throw null;
        }
        return IronSourceAdQuality.class;
    }

    @Override
    public final BridgeBase createBridge() {
        StringDecoder bridge = new StringDecoder(getSdkKey());
        int step = stepCount + 49;
        stepState = step % 128;
        int parity = step % 2;
        return bridge;
    }

    @Override
    public final String getSdkKey() {
        int step = stepCount + 97;
        stepState = step % 128;
        String name = ((step % 2 != 0 ? 9 : 61) != 9
                ? decode((ViewConfiguration.getPressedStateDuration() >> 16) + 11,
                "", (byte) (91 - Color.argb(0, 0, 0, 0)))
                : decode(33 / (ViewConfiguration.getPressedStateDuration() % 2),
                "", (byte) (Color.argb(0, 1, 0, 1) + 30)))
                .intern();
        int next = stepState + 11;
        stepCount = next % 128;
        int nextParity = next % 2;
        return name;
    }

    /**
     * Decodes a string pair by pair through the char grid.
     */
    private static String decode(int length, String encoded, byte shift) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (PairDecoderState.lock) {
            char[] table = grid;
            char size = gridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (encodedChars[length] - shift);
            }
            if (length > 1) {
                PairDecoderState.index = 0;
                while (PairDecoderState.index < length) {
                    PairDecoderState.first = encodedChars[PairDecoderState.index];
                    PairDecoderState.second = encodedChars[PairDecoderState.index + 1];
                    if (PairDecoderState.first == PairDecoderState.second) {
                        decoded[PairDecoderState.index] = (char) (PairDecoderState.first - shift);
                        decoded[PairDecoderState.index + 1] = (char) (PairDecoderState.second - shift);
                    } else {
                        PairDecoderState.firstRow = PairDecoderState.first / size;
                        PairDecoderState.firstColumn = PairDecoderState.first % size;
                        PairDecoderState.secondRow = PairDecoderState.second / size;
                        PairDecoderState.secondColumn = PairDecoderState.second % size;
                        if (PairDecoderState.firstColumn == PairDecoderState.secondColumn) {
                            PairDecoderState.firstRow = (PairDecoderState.firstRow + size - 1) % size;
                            PairDecoderState.secondRow = (PairDecoderState.secondRow + size - 1) % size;
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            decoded[PairDecoderState.index] = table[firstIndex];
                            decoded[PairDecoderState.index + 1] = table[secondIndex];
                        } else if (PairDecoderState.firstRow == PairDecoderState.secondRow) {
                            PairDecoderState.firstColumn = (PairDecoderState.firstColumn + size - 1) % size;
                            PairDecoderState.secondColumn = (PairDecoderState.secondColumn + size - 1) % size;
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            decoded[PairDecoderState.index] = table[firstIndex];
                            decoded[PairDecoderState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.secondColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.firstColumn;
                            decoded[PairDecoderState.index] = table[firstIndex];
                            decoded[PairDecoderState.index + 1] = table[secondIndex];
                        }
                    }
                    PairDecoderState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }
}
