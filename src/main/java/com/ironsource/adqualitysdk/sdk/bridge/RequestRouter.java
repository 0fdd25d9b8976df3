/*
 * Turns named commands into a configured RequestRouter and lets that router build FieldHookResult
 * objects. Invoker takes a command name and an argument list through invoke. It resolves the name
 * to a handler index by comparing it against decoded strings, then passes the first argument to
 * either the FieldHookResult.ResultBuilder or the MethodMatcher.Builder and returns itself so
 * calls can be chained. A terminating command builds the matcher into the router's session and
 * returns the router. The router's build(Request) then hands the request, the token list and the
 * index to the result builder.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Holds the state that Invoker fills in; within this code only Invoker writes these private
 * fields, since the class has no setters.
 */
public class RequestRouter 
{	
	/**
	 * Passed unchanged to the result builder on every build call, together with index.
	 */
	private List<String>  tokens; 
	private int index;
	/**
	 * Stays null until Invoker.build runs, so getSession returns null before the terminating
	 * command.
	 */
	private MethodMatcher session;
	private FieldHookResult.ResultBuilder builder;
	 
	/**
	 * Needs builder to be set, which happens in the Invoker constructor; a RequestRouter created
	 * with new directly has a null builder and this call throws NullPointerException.
	 */
	public final FieldHookResult build(Request request)
	{
		return builder.create(request, tokens, index);
	}

	public final MethodMatcher getSession()
	{
		return session;
	}
	
	/**
	 * Fluent command handler that owns exactly one RequestRouter; every configuring command
	 * returns this instance, so calls chain until the build command returns the router itself.
	 */
	public static final class Invoker extends FunctionBase implements CommandHandler
	{
		// counters used only for the obfuscator's parity checks
		private static int counterA = 1;
		private static int counterB;
		private static char xorKey;
		/**
		 * Mixed into every character in decryptStringWithKey; the result is cast to char, so only
		 * the low 16 bits of this long affect the output.
		 */
		private static long seed = 6884649347527570518L;
		/**
		 * Subtracted from every character in decryptString; the unqualified name there refers to
		 * this field, not to CharCipher.shift.
		 */
		private static int shift = 173;
		private static int mask;
		/**
		 * The router that build returns is this same instance, so commands sent after building
		 * still change its builder.
		 */
		private RequestRouter target = new RequestRouter();
		/**
		 * Collects matcher constraints; they become the router's session only when build runs, and
		 * each later build replaces the session.
		 */
		private MethodMatcher.Builder registry;

		/**
		 * Stores the caller's list reference directly, so later changes to that list are seen when
		 * the router builds results.
		 */
		public Invoker(List<String> tokens, int index)
		{
			target.builder = new FieldHookResult.ResultBuilder();
			target.tokens = tokens;
			target.index = index;
			registry = new MethodMatcher.Builder();
		}

		/**
		 * Builds the matcher from everything registered so far and attaches it to the router
		 * before returning the router.
		 */
		private RequestRouter build()
		{
			// Both counters are kept in 0..127 by the modulo. With the initial counterA of 1,
			// combo is 16 so counterB becomes 16; combo1 is then 75, which is odd, so counterA
			// becomes 75 and the early return is taken.
			int combo = counterA + 15;
			counterB = combo % 128;
			target.session = registry.build();
			RequestRouter result = target;
			int combo1 = counterB + 59;
			counterA = combo1 % 128;
			if ((combo1 % 2) != 0) {
				return result;
			}
			int trap = 33 / 0;
			return result;
		}
		
		@Override
		public final Object invoke(String text, List<Object> arguments, CallContext context)
		{
			// The hash picks a candidate branch quickly, and each branch then confirms with
			// equals, because different names can share a hash.
			int hashCode = text.hashCode();
			// Branches that match but never assign command keep this 16, which routes to the
			// Definition handler.
			int command = 16;
			// Only the -1930334554 branch changes slot, to 7; the 1766229249 branch reads it while
			// it still holds 1.
			int slot = 1;
			// map the command name to the index of its handler
			switch (hashCode)
			{
				case -1930334554:
					slot = 7;
					if (text.equals(decryptStringWithKey("", "", -1251955783 - TextUtils.indexOf("", '0'), (char) (51509 - (ViewConfiguration.getScrollBarSize() >> 8)), "").intern())) {
						command = slot;
						break;
					}
					command = -1;
					break;
				case -1826216039:
					if (text.equals(decryptStringWithKey("", "", View.resolveSize(0, 0), (char) View.resolveSizeAndState(0, 0, 0), "").intern())) {
						command = 14;
						break;
					}
					command = -1;
					break;
				case -994397843:
				{
					int keyCodeFromString = KeyEvent.keyCodeFromString("");
					// Preset before the check, so a matching name keeps 6 and any other name
					// resets it to -1.
					command = 6;
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					if (text.equals(decryptString(false, "", keyCodeFromString + 6, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 17, 274 - TextUtils.indexOf("", "", 0)).intern())) {
						break;
					}
					command = -1;
					break;
				}
				case -941967812:
				{
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					if (text.equals(decryptString(false, "", (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 7, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18, Color.alpha(0) + 277).intern())) {
						command = 3;
						break;
					}
					command = -1;
					break;
				}
				case -770599694:
					if (text.equals(decryptString(false, "", 49 - AndroidCharacter.getMirror('0'), TextUtils.lastIndexOf("", '0') + 20, (KeyEvent.getMaxKeyCode() >> 16) + 272).intern())) {
						command = 0;
						break;
					}
					command = -1;
					break;
				case -235079533:
				{
					long uptimeMillis = SystemClock.uptimeMillis();
					if (text.equals(decryptString(true, "", 11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), 18 - Color.alpha(0), 271 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
						command = 12;
						break;
					}
					command = -1;
					break;
				}
				case -213689933:
				{
					int rotation = 21 - TextUtils.getOffsetBefore("", 0);
					int length = 23 - Color.alpha(0);
					float scrollFriction = ViewConfiguration.getScrollFriction();
					if (text.equals(decryptString(true, "", rotation, length, 277 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
						command = 5;
						break;
					}
					command = -1;
					break;
				}
				case 46561673:
					if (text.equals(decryptStringWithKey("", "", Color.rgb(0, 0, 0) + 1952474831, (char) (Drawable.resolveOpacity(0, 0) + 63280), "").intern())) {
						command = 11;
						break;
					}
					command = -1;
					break;
				case 94094958:
					if (text.equals(decryptStringWithKey("", "", View.resolveSizeAndState(0, 0, 0) - 153098008, (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9838), "").intern())) {
						int combo = counterB + 15;
						counterA = combo % 128;
						command = (combo % 2 == 0) ? 121 : 17;
						break;
					}
					command = -1;
					break;
				case 841006591:
					if (text.equals(decryptString(true, "", 15 - (ViewConfiguration.getWindowTouchSlop() >> 8), 25 - View.resolveSize(0, 0), Color.alpha(0) + 275).intern())) {
						command = 8;
						break;
					}
					command = -1;
					break;
				case 902024524:
				{
					int rotation = MotionEvent.axisFromString("") + 11;
					float minVolume = AudioTrack.getMinVolume();
					if (!text.equals(decryptString(false, "", rotation, 10 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (ViewConfiguration.getTapTimeout() >> 16) + 276).intern())) {
						command = -1;
						break;
					}
					int combo = counterB + 125;
					counterA = combo % 128;
					command = 15;
					break;
				}
				case 923334616:
					if (text.equals(decryptStringWithKey("", "", TextUtils.getOffsetBefore("", 0) - 884674841, (char) (17371 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), "").intern())) {
						int combo = counterB + 1;
						counterA = combo % 128;
						// With an odd combo, command keeps its initial 16 and the call goes to the
						// Definition handler.
						if (combo % 2 == 0) {
							command = 113;
						}
						break;
					}
					command = -1;
					break;
				case 1080975014:
					if (text.equals(decryptString(true, "", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22, 22 - (ViewConfiguration.getTouchSlop() >> 8), TextUtils.getOffsetAfter("", 0) + 275).intern())) {
						command = 9;
						break;
					}
					command = -1;
					break;
				case 1083215325:
					if (text.equals(decryptString(true, "", Drawable.resolveOpacity(0, 0) + 1, 16 - View.MeasureSpec.getSize(0), 275 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
						command = 13;
						break;
					}
					command = -1;
					break;
				case 1202614773:
				{
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					if (text.equals(decryptStringWithKey("", "", -285488236 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1), "").intern())) {
						command = 2;
						break;
					}
					command = -1;
					break;
				}
				case 1689765750:
					if (text.equals(decryptStringWithKey("", "", -1 - MotionEvent.axisFromString(""), (char) (30540 - (ViewConfiguration.getScrollBarSize() >> 8)), "").intern())) {
						command = 4;
						break;
					}
					command = -1;
					break;
				case 1766229249:
					if (text.equals(decryptStringWithKey("", "", -1 - TextUtils.indexOf("", '0', 0), (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 37336), "").intern())) {
						command = slot;
						break;
					}
					command = -1;
					break;
				case 1833576080:
				{
					int offset = ViewConfiguration.getScrollDefaultDelay() >> 16;
					float maxVolume = AudioTrack.getMaxVolume();
					if (text.equals(decryptStringWithKey("", "", offset, (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1), "").intern())) {
						command = 10;
						break;
					}
					command = -1;
					break;
				}
				default:
					command = -1;
					break;
			}
			// Each handler reads argument 0 through getArg as the type it expects. Several setters
			// are reached by two indices, one taking an Integer and one a Boolean, for example 1
			// and 2 for setLimit.
			switch (command)
			{
				case 0:
					target.builder.setOption(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 1:
					target.builder.setLimit(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 2:
					target.builder.setLimit(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 3:
					target.builder.setTimeout(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 4:
					target.builder.setRetries(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 5:
					target.builder.setOption(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 6:
					target.builder.setWidth(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 7:
					target.builder.setTimeout(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 8:
					target.builder.setDepth(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 9:
					target.builder.setStrict(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 10:
					target.builder.setHeight(getArg(arguments, 0, Integer.class).intValue());
					return this;
				case 11:
					target.builder.setCache(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 12:
					target.builder.setEnabled(getArg(arguments, 0, Boolean.class).booleanValue());
					return this;
				case 13:
					// Indices 13 to 15 add a class constraint to the matcher instead of changing
					// the result builder.
					registry.assignableFrom(getArg(arguments, 0, Class.class));
					return this;
				case 14:
				{
					registry.exactType(getArg(arguments, 0, Class.class));
					int combo = counterA + 77;
					counterB = combo % 128;
					if (combo % 2 != 0) {
						int trap = 21 / 0;
					}
					return this;
				}
				case 15:
					registry.instanceOf(getArg(arguments, 0, Class.class));
					return this;
				case 16:
				{
					// The same Definition goes to both the matcher chain and the result builder,
					// so the session and the built results are configured from one object.
					Definition definition = getArg(arguments, 0, Definition.class);
					registry.chain(definition);
					target.builder.addDefinition(definition);
					return this;
				}
				case 17:
					return build();
				default:
					// Names that match no branch arrive here as -1, and the caller gets null
					// instead of this.
					return null;
			}
		}

		/**
		 * Takes the first x characters of input and adds y minus shift to each. It then rotates
		 * the array left by rotationAmount when that is positive, and reverses it when b is true.
		 * An input shorter than x, or a rotationAmount above x, throws an array index exception.
		 * The shared CharCipher fields are used only inside the lock, so concurrent calls run one
		 * at a time.
		 */
		private static String decryptString(boolean b, String input,
											int rotationAmount, int x, int y) {
			char[] cipherText = input != null ? input.toCharArray() : null;
			synchronized (CharCipher.lock) {
				char[] processedData = new char[x];
				CharCipher.index = 0;

				while (CharCipher.index < x) {
					CharCipher.current = cipherText[CharCipher.index];
					processedData[CharCipher.index] = (char) (CharCipher.current + y);
					processedData[CharCipher.index] -= shift;
					CharCipher.index++;
				}
				// Left rotation example with x of 5 and rotationAmount of 2: abcde is copied to
				// temp, temp[0..2) goes to positions 3 and 4, and temp[2..5) goes to positions 0
				// to 2, giving cdeab.
				if (rotationAmount > 0) {
					CharCipher.shift = rotationAmount;
					char[] temp = new char[x];
					System.arraycopy(processedData, 0, temp, 0, x);
					System.arraycopy(temp, 0, processedData, x - CharCipher.shift, CharCipher.shift);
					System.arraycopy(temp, CharCipher.shift, processedData, 0, x - CharCipher.shift);
				}

				if (b) {
					char[] reversedData = new char[x];
					CharCipher.index = 0;
					while (CharCipher.index < x) {
						reversedData[CharCipher.index] = processedData[x - CharCipher.index - 1];
						CharCipher.index++;
					}
					processedData = reversedData;
				}
				return new String(processedData);
			}
		}

		/**
		 * Produces one output character per input character from a keystream built from both keys.
		 * The keys are read at indices up to 3, so each must hold at least four characters. Each
		 * step depends on values written by earlier steps, so the output can only be produced in
		 * order from index 0. The CipherKeys counters are shared and guarded by its lock.
		 */
		private static String decryptStringWithKey(String key0, String input, int x, char y, String key1) {
			char[] key10 = key1 != null ? key1.toCharArray() : null;
			char[] cipherText = input != null ? input.toCharArray() : null;
			char[] key11 = key0 != null ? key0.toCharArray() : null;
			synchronized (CipherKeys.lock) {
				// Cloning keeps the caller's key arrays unchanged while the keystream state is
				// rewritten in place below.
				char[] k1 = key10.clone();
				char[] k2 = key11.clone();
				// y and x perturb the starting key state, so the same key strings give different
				// streams for different arguments.
				k1[0] ^= y;
				k2[2] += (char) x;
				int length = cipherText.length;
				char[] processedData = new char[length];
				CipherKeys.index = 0;
				while (CipherKeys.index < length) {
					int base = ((CipherKeys.index + 2) % 4);
					int k2Index = ((CipherKeys.index + 3) % 4);
					// The new keystream value comes from the k1 word for this step times 32718
					// plus a k2 word, reduced mod 65535. The quotient is carried into k2 at (index
					// + 3) % 4, and the value replaces k1 at that same slot for later steps.
					CipherKeys.current = (char) ((k1[CipherKeys.index % 4] * 32718 + k2[base]) % 65535);
					k2[k2Index] = (char) ((k1[k2Index] * 32718 + k2[base]) / 65535);
					k1[k2Index] = CipherKeys.current;
					processedData[CipherKeys.index] = (char) (int) (k1[k2Index] ^ cipherText[CipherKeys.index] ^ seed ^ mask ^ xorKey);
					CipherKeys.index++;
				}
				return new String(processedData);
			}
		}
	}
}
