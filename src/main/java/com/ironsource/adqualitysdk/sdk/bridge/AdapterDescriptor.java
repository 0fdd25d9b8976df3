/*
 * Describes the provider tied to the MobileAds class. It supplies a name and a key, both decoded
 * from int tables. createBridge asks isSdkPresent, which is true when Prode.isEnabled() holds or
 * when a class named by a decoded string loads. When it is true, createBridge returns
 * Adapter.Wrapper; otherwise it returns a plain Adapter, and both get the same key. The decode
 * steps share counters and halves in IntTables, so each decode holds IntTables.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

public final class AdapterDescriptor extends ProviderBase {
	@Override
	public String getSdkName() {
		return decodeName(new int[]{}, 37 + TextUtils.indexOf("", '0', 0, 0)).intern();
	}

	@Override
	public Class getSdkClass() {
		return MobileAds.class;
	}

	@Override
	public BridgeBase createBridge() {
		if (isSdkPresent()) {
			return new Adapter.Wrapper(getSdkKey());
		}
		return new Adapter(getSdkKey());
	}

	@Override
	public String getSdkKey() {
		return decodeName(new int[]{}, 5 + View.combineMeasuredStates(0, 0)).intern();
	}

	/**
	 * Any Throwable from the flag check, the decoding or Class.forName counts as absent, so this
	 * method never throws.
	 */
	private static boolean isSdkPresent() {
		try {
			if (Prode.isEnabled()) {
				return true;
			} else {
				Class.forName(decodeName(
						new int[]{},
						38 + Color.red(0)).intern());
				return true;
			}
		} catch (Throwable e) {
			return false;
		}
	}

	private static int[] keyTable = {};

	// Decodes an obfuscated string literal.
	private static String decodeName(int[] message,
									 final int length) {
		String result;
		synchronized (IntTables.lock) {

			final char[] decrypted = new char[4];
			// Each int holds two chars, so the buffer is twice the input length; the length
			// argument then keeps only a prefix of it.
			final char[] text = new char[message.length << 1];
			// Works on a copy, because reverse flips the order in place and keyTable itself must
			// stay as it is.
			final int[] key = keyTable.clone();

			IntTables.counterB = 0;

			// Each pass consumes two ints, one block of four chars, so counterB steps by 2.
			while (IntTables.counterB < message.length) {
				decrypted[0] = (char) (message[IntTables.counterB] >> 16);
				decrypted[1] = (char) message[IntTables.counterB];
				decrypted[2] = (char) (message[IntTables.counterB + 1] >> 16);
				decrypted[3] = (char) message[IntTables.counterB + 1];

				IntTables.left = (decrypted[0] << 16) + decrypted[1];
				IntTables.right = (decrypted[2] << 16) + decrypted[3];

				IntTables.reverse(key);
				// Each of the sixteen rounds XORs a key word into left, mixes left through
				// tableLookup into right, then swaps the halves.
				for (int i = 0; i < 16; ++i) {
					IntTables.right = IntTables.tableLookup(IntTables.left ^= key[i]) ^ IntTables.right;
					// Swap left with right
					int swap = IntTables.left;
					IntTables.left = IntTables.right;
					IntTables.right = swap;
				}

				// Undo the last swap
				int swap = IntTables.left;
				IntTables.left = IntTables.right;
				IntTables.right = swap;

				// Final whitening with key words 16 and 17, so the key needs at least 18 entries.
				IntTables.right = swap ^ key[16];
				IntTables.left ^= key[17];

				decrypted[0] = (char) (IntTables.left >>> 16);
				decrypted[1] = (char) IntTables.left;
				decrypted[2] = (char) (IntTables.right >>> 16);
				decrypted[3] = (char) IntTables.right;

				IntTables.reverse(key);

				text[IntTables.counterB << 1] = decrypted[0];
				text[(IntTables.counterB << 1) + 1] = decrypted[1];
				text[(IntTables.counterB << 1) + 2] = decrypted[2];
				text[(IntTables.counterB << 1) + 3] = decrypted[3];

				IntTables.counterB += 2;
			}

			result = new String(text, 0, length);
		}

		return result;
	}
}
