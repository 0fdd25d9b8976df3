/*
 * Runs a list of evaluators in order as one block and stops at the first result whose enabled,
 * forced or resolved flag is set. execute creates one child Scope from the caller's scope, and
 * every step runs in that child scope. If no step stops the block, execute returns the last step's
 * result, or an empty Variant when the list is empty. toString wraps each step's own text between
 * pieces of text produced by decode. equals and hashCode compare the evaluator arrays element by
 * element through Arrays. The methods also update the shared static counters branchState and
 * branchSeed modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

public final class ChainHandler extends Evaluator {
    private static int branchState;
    private static int branchSeed = 1;
    private static short[] wideTable;
    private static int charBase = 1235308408;
    private static int tableOffset = -868042198;
    private static int lengthBias = 36;
    private static byte[] byteTable = {-34, -98, -32, 72, 72, 72, -35, -35};
    /**
     * Holds the steps in execution order. The constructor fills it once from the list, and the
     * list itself is not kept.
     */
    private Evaluator[] evaluators;

    public ChainHandler(List<Evaluator> list) {
        // The array is sized to the list, so toArray fills this exact array instead of allocating
        // a new one.
        this.evaluators = new Evaluator[list.size()];
        list.toArray(this.evaluators);
    }

    @Override
    public final Variant execute(Scope scope, FunctionContext functionContext) {
        // Starts as an empty Variant, so a chain with no evaluators returns Variant(null) without
        // running anything.
        Variant variant = new Variant(null);
        // Every step shares this one child scope, so values a step puts there are visible to later
        // steps of the same chain.
        Scope childScope = new Scope(scope);
        Evaluator[] items = this.evaluators;
        int length = items.length;
        int i = 0;
        while ((i < length ? 51 : 52) != 52) {
            int next = branchSeed + 89;
            branchState = next % 128;
            if ((next % 2 != 0 ? 23 : 67) != 67) {
                items[i].execute(childScope, functionContext).getEnabled();
                ((ChainHandler) null).superHashCode();
                throw null;
            }
            // Each step's result replaces the previous one, so only the latest result is ever
            // returned.
            variant = items[i].execute(childScope, functionContext);
            // Stops at the first result that is enabled, forced or resolved.
            if (!variant.getEnabled() && (!variant.getForced() ? 15 : 7) != 7 && !variant.getResolved()) {
                i++;
                int after = branchState + 107;
                branchSeed = after % 128;
                int afterParity = after % 2;
                continue;
            }
            // Returning here skips the remaining steps. For example, with steps A, B and C where
            // B's result is forced, C never runs and B's result is returned.
            return variant;
        }
        // Reached only when no step's result had any of the three flags set; it returns the last
        // step's result.
        return variant;
    }

    @Override
    public final String toString() {
        // The text is built as an opening piece, then a prefix, the evaluator's text and a suffix
        // for each evaluator, then a closing piece; every piece except the evaluators' own text
        // comes from decode.
        StringBuilder sb = new StringBuilder();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        float maxVolume = AudioTrack.getMaxVolume();
        sb.append(decode(-1235308284 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                868042199 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (byte) (-84 - (android.os.Process.myTid() >> 22)), (short) (-123 - TextUtils.indexOf("", "", 0, 0)),
                -37 - View.MeasureSpec.getSize(0)).intern());
        Evaluator[] items = this.evaluators;
        int length = items.length;
        int i = 0;
        while ((i < length ? 1 : 2) == 1) {
            int next = branchSeed + 83;
            branchState = next % 128;
            int parity = next % 2;
            Evaluator evaluator = items[i];
            int base = -1235308376 - KeyEvent.getDeadChar(0, 0);
            int offset = 868042200 - KeyEvent.getDeadChar(0, 0);
            byte mask = (byte) (-29 - TextUtils.getOffsetBefore("", 0));
            float minVolume = AudioTrack.getMinVolume();
            sb.append(decode(base, offset, mask, (short) (-101 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                    TextUtils.indexOf("", "", 0, 0) - 37).intern());
            // Each step contributes its own toString between the decoded prefix and suffix, so
            // nested blocks render recursively.
            sb.append(evaluator.toString());
            float maxVolumeAfter = AudioTrack.getMaxVolume();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            sb.append(decode(-1235308397 - (maxVolumeAfter > 0.0F ? 1 : maxVolumeAfter == 0.0F ? 0 : -1),
                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 868042203,
                    (byte) (95 - View.resolveSizeAndState(0, 0, 0)), (short) (27 - Color.red(0)),
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 37).intern());
            i++;
            int after = branchSeed + 107;
            branchState = after % 128;
            int afterParity = after % 2;
        }
        int closingBase = (ViewConfiguration.getScrollDefaultDelay() >> 16) - 1235308283;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        return sb.append(decode(closingBase,
                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 868042205,
                (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 83),
                (short) (-85 - ExpandableListView.getPackedPositionChild(0L)), -38 - ImageFormat.getBitsPerPixel(0))
                .intern()).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        int seed = branchSeed;
        int next = seed + 23;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (this == obj) {
            seed += 119;
            branchState = seed % 128;
            int parity = seed % 2;
            return true;
        }
        // Two chains are equal only if they have the same runtime class and their arrays hold
        // pairwise-equal evaluators in the same order.
        if (obj != null && getClass() == obj.getClass()) {
            ChainHandler chainHandler = (ChainHandler) obj;
            Evaluator[] items = this.evaluators;
            // This branch handles a null array on this side; the other side's array decides the
            // outcome.
            if ((items != null ? 95 : 5) != 95) {
                if (chainHandler.evaluators == null) {
                    int after = branchState + 101;
                    branchSeed = after % 128;
                    return after % 2 != 0;
                }
                return false;
            }
            int after = branchState + 107;
            branchSeed = after % 128;
            if ((after % 2 == 0 ? 93 : 16) == 93) {
                Arrays.equals(items, chainHandler.evaluators);
                throw null;
            }
            // Arrays.equals calls each element's equals, so equality depends on the evaluators'
            // own equals methods.
            return Arrays.equals(items, chainHandler.evaluators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int next = branchSeed + 65;
        int state = next % 128;
        branchState = state;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        Evaluator[] items = this.evaluators;
        if (items != null) {
            // Arrays.hashCode folds the element hashes in order, which keeps it consistent with
            // the order-sensitive equals above.
            return Arrays.hashCode(items);
        }
        state += 39;
        branchSeed = state % 128;
        if (state % 2 == 0) {
            int unused = 2 / 0;
        }
        // A null array hashes to 0.
        return 0;
    }

    // Decodes an obfuscated string literal from the lookup table.
    private static String decode(int base, int offset, byte mask, short shift, int lengthDelta) {
        // The whole decode runs under TableCipherState.lock because its working values live in the
        // shared static fields of TableCipherState. The length is lengthDelta plus lengthBias; for
        // example, lengthDelta -34 with a bias of 36 gives two characters. A result of zero or
        // less yields an empty string.
        String result;
        synchronized (TableCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            int length = lengthDelta + bias;
            int zero = 0;
            int fromTable;
            // The special length -1 means the real length is stored in the table itself, at
            // tableOffset plus offset, with the bias added.
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + offset] + bias);
                } else {
                    length = (short) (wideTable[tableOffset + offset] + bias);
                }
            }
            if (length > 0) {
                // The read position starts at the last table entry for this string and moves down
                // by one per character, so length-1 entries are read. When the length came from
                // the table, the extra 1 skips over the entry that held the length.
                TableCipherState.position = offset + length - 2 + tableOffset + (fromTable != 0 ? 1 : zero);
                TableCipherState.mask = mask;
                // The first character is not read from the table; it is base plus charBase,
                // truncated to 16 bits by the char cast.
                TableCipherState.current = (char) (base + charBase);
                builder.append(TableCipherState.current);
                TableCipherState.previous = TableCipherState.current;
                TableCipherState.index = 1;
                while (TableCipherState.index < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[TableCipherState.position--];
                        // Each character is the previous character plus the shifted and masked
                        // table entry, and the char cast wraps the sum at 65536.
                        TableCipherState.current = (char) (TableCipherState.previous + ((byte) (value + shift) ^ TableCipherState.mask));
                    } else {
                        short value = wideTable[TableCipherState.position--];
                        TableCipherState.current = (char) (TableCipherState.previous + ((short) (value + shift) ^ TableCipherState.mask));
                    }
                    builder.append(TableCipherState.current);
                    TableCipherState.previous = TableCipherState.current;
                    TableCipherState.index++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Calls the parent class's hashCode directly, bypassing the array-based override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
