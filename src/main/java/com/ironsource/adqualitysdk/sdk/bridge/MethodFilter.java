/*
 * Holds the criteria used to pick methods out of a class by reflection: the return type, matched
 * exactly or by assignability, excluded return types, parameter types or count, and a skip count,
 * along with base criteria kept in FilterBase. The nested builder is driven from script through
 * callMethod, which maps a string name to one private setter. Each setter changes the one filter
 * instance and returns the builder, so calls can be chained. build hands back that same instance
 * rather than a copy, so builder calls made afterwards still change a filter that was already
 * returned.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class MethodFilter extends FilterBase {
    /**
     * Null turns the return-type check off; any other value is compared exactly or by
     * assignability, depending on exactReturnType.
     */
    private Class returnType;
    /**
     * Number of fully matching methods a MethodMatcher passes over before it accepts one; the
     * filter's own value is never decremented.
     */
    private int skipCount;
    /**
     * True compares return types with equals; false accepts any return type that is assignable to
     * returnType.
     */
    private boolean exactReturnType;
    /**
     * Created once and emptied by reset rather than replaced, so a list obtained earlier from
     * getExcludedReturnTypes also sees the clear.
     */
    private List<Class> excludedReturnTypes = new ArrayList<>();
    /**
     * Null skips the per-position check; when set, the method's parameter count and every
     * parameter class must match it exactly.
     */
    private List<Class> paramTypes;
    /**
     * -1 means any parameter count; reset restores it.
     */
    private int paramCount;

    public MethodFilter() {
        super();
        // reset is final, so this constructor call cannot dispatch into a subclass override before
        // that subclass is initialised.
        reset();
    }

    @Override
    protected final void reset() {
        // Base criteria are restored first through FilterBase, then the fields of this class.
        super.reset();
        returnType = null;
        skipCount = 0;
        exactReturnType = true;
        excludedReturnTypes.clear();
        paramTypes = null;
        paramCount = -1;
    }

    public final Class getReturnType() {
        return returnType;
    }

    public final int getSkipCount() {
        return skipCount;
    }

    public final boolean isExactReturnType() {
        return exactReturnType;
    }

    public final List<Class> getExcludedReturnTypes() {
        // Returns the live list, so adding to it changes what the filter excludes.
        return excludedReturnTypes;
    }

    public final List<Class> getParamTypes() {
        // Returns the list reference that was handed to the builder, or null when none was set.
        return paramTypes;
    }

    public final int getParamCount() {
        return paramCount;
    }

    public static final class MethodFilterBuilder extends FilterBase.FilterBuilderBase implements ScriptObject {
        /**
         * Key for the two-argument decode; each decoded character is XORed with its position times
         * this value.
         */
        private static long cipherKey = -3131614302988338208L;
        /**
         * Table that the three-argument decode reads slices from.
         */
        private static char[] encryptedChars = {};
        /**
         * Key for the three-argument decode, multiplied by the character index.
         */
        private static long xorKey = -8226741262124231057L;
        /**
         * The single filter that every setter mutates and that build returns.
         */
        private MethodFilter filter;

        public MethodFilterBuilder() {
            filter = new MethodFilter();
        }

        private MethodFilterBuilder setReturnType(Class returnType) {
            filter.returnType = returnType;
            return this;
        }

        private MethodFilterBuilder setSkipCount(int skipCount) {
            filter.skipCount = skipCount;
            return this;
        }

        private MethodFilterBuilder setExactReturnType(boolean exactReturnType) {
            filter.exactReturnType = exactReturnType;
            return this;
        }

        /**
         * Bits are ORed in, so repeated calls accumulate; only reset clears them.
         */
        private MethodFilterBuilder requireModifiers(int modifiers) {
            filter.requiredModifiers |= modifiers;
            return this;
        }

        private MethodFilterBuilder excludeModifiers(int modifiers) {
            filter.excludedModifiers |= modifiers;
            return this;
        }

        /**
         * callMethod passes -1 as depth when no second argument is given; MethodFinder stops its
         * superclass walk only when the level equals depth, so -1 walks up to the root.
         */
        private MethodFilterBuilder setInheritance(boolean inherit, int depth) {
            filter.inherit = inherit;
            filter.inheritDepth = depth;
            return this;
        }

        /**
         * Duplicates are allowed; matching only checks membership.
         */
        private MethodFilterBuilder addExcludedReturnType(Class type) {
            filter.excludedReturnTypes.add(type);
            return this;
        }

        /**
         * The list is stored by reference, so later changes to it by the caller affect matching.
         */
        private MethodFilterBuilder setParamTypes(List<Class> paramTypes) {
            filter.paramTypes = paramTypes;
            return this;
        }

        private MethodFilterBuilder setParamCount(int paramCount) {
            filter.paramCount = paramCount;
            return this;
        }

        private MethodFilterBuilder resetFilter() {
            filter.reset();
            return this;
        }

        /**
         * Returns the live instance, not a snapshot, so the builder must not be reused if the
         * returned filter should stay fixed.
         */
        private MethodFilter build() {
            return filter;
        }

        // Dispatches a builder call by its (encoded) method name.
        @Override
        public final Object callMethod(String name, List<Object> args, ScriptContext context) {
            // Every path through the second switch returns, so the loop body runs exactly once.
            while (true) {
                int index;
                // The hash only narrows the candidates; equals against the decoded name confirms
                // the match, so a hash collision still yields index -1 and a null result.
                switch (name.hashCode()) {
                    case -2020212392:
                        // The key, start and length passed to decode are built from Android
                        // framework calls with constant inputs; if any result changed, the decoded
                        // name would change and this entry would stop matching.
                        if (name.equals(decode((char) (ExpandableListView.getPackedPositionChild(0L) + 30920),
                                88 - TextUtils.indexOf("", '0'), (ViewConfiguration.getWindowTouchSlop() >> 8) + 21)
                                .intern())) {
                            index = 8;
                            break;
                        }
                        index = -1;
                        break;
                    case -600792781: {
                        char key = (char) (3891 - View.MeasureSpec.getMode(0));
                        int start = View.resolveSize(0, 0) + 39;
                        // Only the sign of the thread time is used: a positive time adds 1, so the
                        // length becomes 12 - 1 = 11.
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        if (name.equals(decode(key, start,
                                12 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern())) {
                            index = 3;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 94094958:
                        if (name.equals(decode((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 78),
                                109 - MotionEvent.axisFromString(""), 5 - View.MeasureSpec.getMode(0)).intern())) {
                            index = 10;
                            break;
                        }
                        index = -1;
                        break;
                    case 108404047: {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (name.equals(decode("",
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1).intern())) {
                            index = 9;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 132643084: {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // As with the thread time above, only the sign of elapsed realtime counts;
                        // a positive value makes the key 42925 + 1 = 42926.
                        if (name.equals(decode((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 42925),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 18,
                                KeyEvent.keyCodeFromString("") + 21).intern())) {
                            index = 2;
                            break;
                        }
                        index = -1;
                        break;
                    }
                    case 200590504:
                        if (name.equals(decode("", View.MeasureSpec.getSize(0)).intern())) {
                            index = 4;
                            break;
                        }
                        index = -1;
                        break;
                    case 387034026:
                        if (name.equals(decode((char) ExpandableListView.getPackedPositionType(0L),
                                TextUtils.lastIndexOf("", '0') + 72, ExpandableListView.getPackedPositionGroup(0L) + 18)
                                .intern())) {
                            index = 7;
                            break;
                        }
                        index = -1;
                        break;
                    case 391966482:
                        if (name.equals(decode("", KeyEvent.normalizeMetaState(0)).intern())) {
                            index = 5;
                            break;
                        }
                        index = -1;
                        break;
                    case 393987200:
                        if (name.equals(decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern())) {
                            index = 0;
                            break;
                        }
                        index = -1;
                        break;
                    case 1423210564:
                        if (name.equals(decode((char) (4817 - TextUtils.getCapsMode("", 0, 0)),
                                KeyEvent.normalizeMetaState(0) + 50, 21 - View.getDefaultSize(0, 0)).intern())) {
                            index = 6;
                            break;
                        }
                        index = -1;
                        break;
                    case 1773646829:
                        if (name.equals(decode((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 65027),
                                -16777216 - Color.rgb(0, 0, 0), Color.alpha(0) + 18).intern())) {
                            index = 1;
                            break;
                        }
                        index = -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // Each index maps to one builder call; all of them take their first argument,
                // converted through getArgument, except reset and build, which take none.
                switch (index) {
                    case 0:
                        return setReturnType(getArgument(args, 0, Class.class));
                    case 1:
                        return setParamTypes(getArgument(args, 0, List.class));
                    case 2:
                        return setParamCount(getArgument(args, 0, Integer.class).intValue());
                    case 3:
                        return setSkipCount(getArgument(args, 0, Integer.class).intValue());
                    case 4:
                        return setExactReturnType(getArgument(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return requireModifiers(getArgument(args, 0, Integer.class).intValue());
                    case 6:
                        return excludeModifiers(getArgument(args, 0, Integer.class).intValue());
                    case 7:
                        // The inheritance depth is optional: with only one argument it falls back
                        // to -1.
                        return setInheritance(getArgument(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? getArgument(args, 1, Integer.class).intValue() : -1);
                    case 8:
                        return addExcludedReturnType(getArgument(args, 0, Class.class));
                    case 9:
                        return resetFilter();
                    case 10:
                        return build();
                    default:
                        // An unrecognised name returns null rather than throwing.
                        return null;
                }
            }
        }

        // Decodes an obfuscated string; the first four chars are the key block.
        private static String decode(String data, int offset) {
            char[] chars = data != null ? data.toCharArray() : null;
            String result;
            // The loop counters live in shared static fields of StringDecoderState, so the lock
            // keeps concurrent decodes from overwriting each other's index.
            synchronized (StringDecoderState.lock) {
                char[] decoded = StringDecoderState.prepare(cipherKey, chars, offset);
                StringDecoderState.index = 4;
                while (StringDecoderState.index < decoded.length) {
                    StringDecoderState.position = StringDecoderState.index - 4;
                    // Each character from index 4 on is XORed with key character index % 4 and
                    // with position * cipherKey, and the char cast keeps the low 16 bits; at index
                    // 5, for example, key character 1 and position 1 are used.
                    decoded[StringDecoderState.index] = (char) (int) (decoded[StringDecoderState.index]
                            ^ decoded[StringDecoderState.index % 4] ^ StringDecoderState.position * cipherKey);
                    StringDecoderState.index++;
                }
                // The four key characters are dropped from the result.
                result = new String(decoded, 4, decoded.length - 4);
            }
            return result;
        }

        // Decodes a slice of the encrypted char table with the given key.
        private static String decode(char key, int start, int length) {
            String result;
            // As above, CharDecoderState holds a shared index, so decoding is serialised.
            synchronized (CharDecoderState.lock) {
                char[] chars = new char[length];
                CharDecoderState.index = 0;
                while (CharDecoderState.index < length) {
                    // Character i is encryptedChars[start + i] ^ (i * xorKey) ^ key, truncated to
                    // 16 bits; for i = 0 this is just encryptedChars[start] ^ key.
                    chars[CharDecoderState.index] = (char) (int) (encryptedChars[CharDecoderState.index + start]
                            ^ CharDecoderState.index * xorKey ^ key);
                    CharDecoderState.index++;
                }
                result = new String(chars);
            }
            return result;
        }
    }
}
