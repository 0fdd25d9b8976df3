/*
 * Resolves class names to types from the ad SDK and builds named handlers that call that SDK's ad
 * spot, request, controller, activity and impression objects for the bridge defined in BridgeBase.
 * Every name is produced by decode, which reads a slice of a static character table under a shared
 * lock, so the static initializer must fill that table before any lookup runs. resolveClass and
 * parseDisplayType both first pick a switch case by the input's hashCode and then confirm it with
 * equals against a decoded name. If a name is unknown, or its hash matches but the text does not,
 * they return null. createHandlers maps decoded names to small wrappers that cast positional
 * arguments and delegate to the private static helpers further down.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.inneractive.sdk.R;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity;
import com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.Tap;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRenderer;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.fyber.inneractive.sdk.external.VideoContentListenerAdapter;
import com.fyber.inneractive.sdk.mraid.IAMraidKit;
import com.fyber.inneractive.sdk.ui.IAmraidWebViewController;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.fyber.inneractive.sdk.video.IAVideoKit;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InneractiveAdapter extends BridgeBase {

	/**
	 * Table that decode reads slices from. Every offset plus length passed to decode must stay
	 * within its 1352 entries, or the read throws ArrayIndexOutOfBoundsException while the lock is
	 * held.
	 */
	private static char[] encodedChars;
	/**
	 * Set once during class initialization. Each decoded character XORs in this value multiplied
	 * by the character's position, so changing it changes every name the class produces.
	 */
	private static long decodeKey;

	static {
		// Fills the table from bytes read as ISO-8859-1, which maps each char to exactly one byte.
		// ByteBuffer's default big-endian order then pairs consecutive bytes into one char each.
		char[] chars = new char[1352];
		try {
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1352);
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 is a charset every Java platform must support, so this rethrow only turns
			// the checked exception into an unchecked one that a static initializer is allowed to
			// throw.
			throw new IllegalStateException(e);
		}
		encodedChars = chars;
		decodeKey = 5634215057204796867L;
	}

	/**
	 * The version string goes to BridgeBase only; getVersion below does not use it.
	 */
	public InneractiveAdapter(String version) {
		super(version);
	}

	/**
	 * Reports the version of the linked ad SDK at runtime, not the value passed to the
	 * constructor.
	 */
	@Override
	public final String getVersion() {
		return InneractiveAdManager.getVersion();
	}

	/**
	 * Two-stage lookup: the first switch turns the name into an index from 0 to 34, and the second
	 * switch maps that index to a Class. The first stage leaves the index at -1 if nothing
	 * matches, which makes the method return null.
	 */
	@Override
	final Class resolveClass(String name) {
		int index = -1;
		// Each case's hashCode constant belongs to one expected name. Different strings can share
		// a hash, so each case still compares the full text with equals before it sets the index.
		switch (name.hashCode()) {
			case -1764994669: {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				// The three decode arguments (key, offset, length) pick which slice of the table
				// becomes the expected name. The key enters every character, and the length is the
				// exact number of characters produced.
				if (name.equals(decode((char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 20739),
						View.MeasureSpec.getMode(0) + 864, (android.os.Process.myTid() >> 22) + 10).intern())) {
					index = 29;
				}
				break;
			}
			case -1757761411: {
				float value = TypedValue.complexToFloat(0);
				if (name.equals(decode((char) (value > 0.0F ? 1 : value == 0.0F ? 0 : -1),
						803 - ExpandableListView.getPackedPositionGroup(0L),
						(ViewConfiguration.getTapTimeout() >> 16) + 27).intern())) {
					index = 26;
				}
				break;
			}
			case -1751837367:
				if (name.equals(decode((char) ExpandableListView.getPackedPositionType(0L),
						TextUtils.indexOf("", "", 0, 0) + 105, 31 - (ViewConfiguration.getLongPressTimeout() >> 16))
						.intern())) {
					index = 2;
				}
				break;
			case -1661930846:
				if (name.equals(decode((char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
						(ViewConfiguration.getEdgeSlop() >> 16) + 247,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 80).intern())) {
					index = 5;
				}
				break;
			case -1611796569:
				if (name.equals(decode((char) (62923 - Color.alpha(0)), 581 - KeyEvent.getDeadChar(0, 0),
						38 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern())) {
					index = 18;
				}
				break;
			case -1452673136:
				if (name.equals(decode((char) (39097 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
						(ViewConfiguration.getFadingEdgeLength() >> 16) + 344,
						20 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
					index = 7;
				}
				break;
			case -1264220508:
				if (name.equals(decode((char) (7892 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						(android.os.Process.myPid() >> 22) + 477,
						32 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern())) {
					index = 13;
				}
				break;
			case -1205203919:
				if (name.equals(decode((char) (14312 - TextUtils.indexOf("", "", 0)),
						538 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						(android.os.Process.myPid() >> 22) + 43).intern())) {
					index = 17;
				}
				break;
			case -1190251081: {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				float value = TypedValue.complexToFloat(0);
				if (name.equals(decode((char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 20421),
						(value > 0.0F ? 1 : value == 0.0F ? 0 : -1) + 708,
						(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 35).intern())) {
					index = 23;
				}
				break;
			}
			case -1115843213: {
				char key = (char) ExpandableListView.getPackedPositionType(0L);
				int offset = 874 - KeyEvent.keyCodeFromString("");
				float value = TypedValue.complexToFloat(0);
				if (name.equals(decode(key, offset, 14 - (value > 0.0F ? 1 : value == 0.0F ? 0 : -1)).intern())) {
					index = 30;
				}
				break;
			}
			case -955341033:
				if (name.equals(decode((char) (ImageFormat.getBitsPerPixel(0) + 38075), Color.argb(0, 0, 0, 0) + 830,
						10 - View.MeasureSpec.getMode(0)).intern())) {
					index = 27;
				}
				break;
			case -758374370:
				if (name.equals(decode((char) (ViewConfiguration.getTouchSlop() >> 8), 743 - Color.blue(0),
						View.MeasureSpec.getSize(0) + 39).intern())) {
					index = 24;
				}
				break;
			case -587023626: {
				float maxVolume = AudioTrack.getMaxVolume();
				if (name.equals(decode((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
						840 - Color.argb(0, 0, 0, 0), TextUtils.lastIndexOf("", '0') + 25).intern())) {
					index = 28;
				}
				break;
			}
			case -312786562: {
				float minVolume = AudioTrack.getMinVolume();
				if (name.equals(decode((char) (19148 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
						View.resolveSize(0, 0), 34 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
					index = 0;
				}
				break;
			}
			case -233888832:
				if (name.equals(decode((char) TextUtils.indexOf("", ""), 929 - KeyEvent.normalizeMetaState(0),
						Color.alpha(0) + 55).intern())) {
					index = 33;
				}
				break;
			case -50587944: {
				char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
				int offset = (byte) KeyEvent.getModifierMetaStateMask() + 509;
				if (name.equals(decode(key, offset, Long.signum(SystemClock.uptimeMillis()) + 14).intern())) {
					index = 14;
				}
				break;
			}
			// Unlike the other cases, this hash constant is small and positive. It still goes
			// through the same equals check before it selects index 16.
			case 82:
				if (name.equals(decode((char) ((ViewConfiguration.getTapTimeout() >> 16) + 3177),
						536 - ImageFormat.getBitsPerPixel(0),
						1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
					index = 16;
				}
				break;
			case 83843:
				if (name.equals(decode((char) (TextUtils.indexOf("", '0', 0, 0) + 36971),
						android.os.Process.getGidForName("") + 662,
						(ViewConfiguration.getScrollDefaultDelay() >> 16) + 3).intern())) {
					index = 21;
				}
				break;
			case 114221977: {
				char key = (char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1);
				int offset = TextUtils.getCapsMode("", 0, 0) + 424;
				if (name.equals(decode(key, offset,
						Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 28).intern())) {
					index = 11;
				}
				break;
			}
			case 218220615: {
				float maxVolume = AudioTrack.getMaxVolume();
				if (name.equals(decode((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 13300),
						385 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
						(ViewConfiguration.getWindowTouchSlop() >> 8) + 24).intern())) {
					index = 9;
				}
				break;
			}
			case 294386593:
				if (name.equals(decode((char) (-1 - TextUtils.lastIndexOf("", '0')), Color.rgb(0, 0, 0) + 16777543,
						16 - MotionEvent.axisFromString("")).intern())) {
					index = 6;
				}
				break;
			case 305774826:
				if (name.equals(decode((char) (ImageFormat.getBitsPerPixel(0) + 25654),
						983 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", '0', 0, 0) + 50).intern())) {
					index = 34;
				}
				break;
			case 334157136: {
				char key = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 53841);
				int offset = MotionEvent.axisFromString("") + 889;
				float length = PointF.length(0.0F, 0.0F);
				if (name.equals(decode(key, offset, 20 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
					index = 31;
				}
				break;
			}
			case 598324252: {
				char key = (char) (33149 - TextUtils.indexOf("", ""));
				int offset = 452 - Color.argb(0, 0, 0, 0);
				if (name.equals(decode(key, offset, Long.signum(SystemClock.uptimeMillis()) + 24).intern())) {
					index = 12;
				}
				break;
			}
			case 652259752:
				if (name.equals(decode((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						663 - android.os.Process.getGidForName(""), 43 - android.os.Process.getGidForName(""))
						.intern())) {
					index = 22;
				}
				break;
			case 778319234:
				if (name.equals(decode((char) Drawable.resolveOpacity(0, 0), Color.red(0) + 782,
						21 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
					index = 25;
				}
				break;
			case 809010015:
				if (name.equals(decode((char) (44004 - Color.blue(0)), 637 - TextUtils.lastIndexOf("", '0', 0, 0),
						24 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern())) {
					index = 20;
				}
				break;
			case 986039922:
				if (name.equals(decode((char) (32266 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						666 - AndroidCharacter.getMirror('0'), (ViewConfiguration.getEdgeSlop() >> 16) + 20)
						.intern())) {
					index = 19;
				}
				break;
			case 996606931:
				if (name.equals(decode((char) (View.resolveSize(0, 0) + 22579),
						409 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
						15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
					index = 10;
				}
				break;
			case 1840053850:
				if (name.equals(decode((char) (-1 - TextUtils.lastIndexOf("", '0', 0)), 34 - TextUtils.indexOf("", "", 0),
						71 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
					index = 1;
				}
				break;
			case 1945237502: {
				char key = (char) (15167 - (ViewConfiguration.getEdgeSlop() >> 16));
				long uptime = SystemClock.uptimeMillis();
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				if (name.equals(decode(key, 205 - Long.signum(uptime),
						(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 43).intern())) {
					index = 4;
				}
				break;
			}
			case 1956883725:
				if (name.equals(decode((char) (ViewConfiguration.getScrollBarSize() >> 8),
						523 - (KeyEvent.getMaxKeyCode() >> 16), View.resolveSizeAndState(0, 0, 0) + 14).intern())) {
					index = 15;
				}
				break;
			case 2019288557: {
				long cpuTime = android.os.Process.getElapsedCpuTime();
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				if (name.equals(decode((char) (18361 - Long.signum(cpuTime)), 137 - Long.signum(zoomTimeout),
						68 - KeyEvent.getDeadChar(0, 0)).intern())) {
					index = 3;
				}
				break;
			}
			case 2082429859:
				if (name.equals(decode((char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())),
						908 - (ViewConfiguration.getPressedStateDuration() >> 16),
						Color.rgb(0, 0, 0) + 16777237).intern())) {
					index = 32;
				}
				break;
			case 2110184418:
				if (name.equals(decode((char) (android.os.Process.getGidForName("") + 17652),
						364 - (ViewConfiguration.getEdgeSlop() >> 16),
						21 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
					index = 8;
				}
				break;
			// An unmatched hash leaves the index at -1 and falls through to the default null
			// return below.
			default:
				break;
		}
		// Indices 0 and 1, 2 and 3, and 4 and 5 each resolve to the same activity class, so two
		// different names reach one type. Indices 15, 20, 25 and 32 return nested types of their
		// enclosing SDK classes.
		switch (index) {
			case 0:
			case 1:
				return InneractiveInternalBrowserActivity.class;
			case 2:
			case 3:
				return InneractiveFullscreenAdActivity.class;
			case 4:
			case 5:
				return InneractiveRichMediaVideoPlayerActivityCore.class;
			case 6:
				return InneractiveAdSpot.class;
			case 7:
				return InneractiveAdRequest.class;
			case 8:
				return InneractiveAdRenderer.class;
			case 9:
				return InneractiveMediationName.class;
			case 10:
				return IAConfigManager.class;
			case 11:
				return InneractiveContentController.class;
			case 12:
				return InneractiveUnitController.class;
			case 13:
				return InneractiveAdViewUnitController.class;
			case 14:
				return UnitDisplayType.class;
			case 15:
				return InneractiveUnitController.EventsListener.class;
			case 16:
				return R.class;
			case 17:
				return InneractiveFullscreenVideoContentController.class;
			case 18:
				return InneractiveFullscreenAdEventsListener.class;
			case 19:
				return VideoContentListener.class;
			case 20:
				return InneractiveInternalBrowserActivity.InternalBrowserListener.class;
			case 21:
				return Tap.class;
			case 22:
				return InneractiveFullscreenAdEventsListenerAdapter.class;
			case 23:
				return InneractiveFullscreenUnitController.class;
			case 24:
				return InneractiveAdViewVideoContentController.class;
			case 25:
				return InneractiveUnitController.EventsListenerAdapter.class;
			case 26:
				return VideoContentListenerAdapter.class;
			case 27:
				return IAMraidKit.class;
			case 28:
				return IAmraidWebViewController.class;
			case 29:
				return IAVideoKit.class;
			case 30:
				return ImpressionData.class;
			case 31:
				return IArichMediaVideoView.class;
			case 32:
				return IArichMediaVideoView.BaseVideoViewListener.class;
			case 33:
				return InneractiveFullscreenAdEventsListenerWithImpressionData.class;
			case 34:
				return InneractiveAdViewEventsListenerWithImpressionData.class;
			// Null tells the caller the name is not one of the 35 accepted names. This covers both
			// an unknown hash and a hash match with different text.
			default:
				return null;
		}
	}

	/**
	 * Builds a new HashMap on every call, with 17 entries. Each key is a decoded, interned name.
	 * Each handler reads its inputs from args by position: args[0] is the receiver and args[1] is
	 * the only second argument, used by the listener setter. A wrong type throws
	 * ClassCastException and a short list throws IndexOutOfBoundsException.
	 */
	@Override
	final Map<String, BridgeHandler> createHandlers() {
		Map<String, BridgeHandler> map = new HashMap<>();
		map.put(decode((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 1032,
				26 - TextUtils.getTrimmedLength("")).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// Returns the request the spot is currently processing, passed on
						// unchanged through getCurrentRequest.
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						return getCurrentRequest(_this);
					}
				});

		// Decode arguments are sometimes computed into locals before the put. The effect is the
		// same as computing them inline, as the other entries do.
		char requestKey = (char) (17806 - (android.os.Process.myTid() >> 22));
		float maxVolume = AudioTrack.getMaxVolume();
		map.put(decode(requestKey, 1060 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
				TextUtils.indexOf("", '0') + 10).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdRequest _this = (InneractiveAdRequest) args.get(0);
						return getRequestSpotId(_this);
					}
				});

		map.put(decode((char) (KeyEvent.normalizeMetaState(0) + 5050),
				1068 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 11 - android.os.Process.getGidForName(""))
				.intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						return getAdContent(_this);
					}
				});

		map.put(decode((char) (5257 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
				TextUtils.indexOf("", '0', 0, 0) + 1081, 13 - TextUtils.indexOf("", '0', 0)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						// The boolean result is autoboxed to Boolean because invoke returns
						// Object.
						return isFullscreenAd2(_this);
					}
				});

		map.put(decode((char) (51156 - KeyEvent.getDeadChar(0, 0)), 1094 - View.resolveSizeAndState(0, 0, 0),
				9 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						return isVideoAd2(_this);
					}
				});

		map.put(decode((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
				1102 - TextUtils.lastIndexOf("", '0', 0, 0), 18 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))
				.intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						return getClickThroughUrl(_this);
					}
				});

		map.put(decode((char) (TextUtils.indexOf("", "", 0) + 602), (ViewConfiguration.getTapTimeout() >> 16) + 1121,
				(KeyEvent.getMaxKeyCode() >> 16) + 9).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// This handler takes the fullscreen activity rather than an ad spot as its
						// receiver, and returns its layout as a plain Object.
						InneractiveFullscreenAdActivity _this = (InneractiveFullscreenAdActivity) args.get(0);
						return getActivityLayout(_this);
					}
				});

		// The three locals below are the decode key, offset and length inputs for the
		// unit-controller handler's name.
		char unitControllerKey = (char) (56506 - (ViewConfiguration.getJumpTapTimeout() >> 16));
		int unitControllerOffset = 1130 - TextUtils.getOffsetAfter("", 0);
		float maxVolumeAgain = AudioTrack.getMaxVolume();
		map.put(decode(unitControllerKey, unitControllerOffset,
				26 - (maxVolumeAgain > 0.0F ? 1 : maxVolumeAgain == 0.0F ? 0 : -1)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdSpot _this = (InneractiveAdSpot) args.get(0);
						return getSelectedUnitController(_this);
					}
				});

		// scrollFriction only feeds the offset through its sign, which gives -1, 0 or 1 added to
		// the base offset.
		char contentControllerKey = (char) (4584 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		map.put(decode(contentControllerKey, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1154,
				28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveUnitController _this = (InneractiveUnitController) args.get(0);
						return getSelectedContentController(_this);
					}
				});

		map.put(decode((char) (12162 - View.combineMeasuredStates(0, 0)), 1183 - View.MeasureSpec.getSize(0),
				17 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// The receiver must be the fullscreen video content controller type. A
						// plain content controller passed here throws ClassCastException.
						InneractiveFullscreenVideoContentController _this = (InneractiveFullscreenVideoContentController) args.get(0);
						return getEventsListener(_this);
					}
				});

		char setListenerKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
		map.put(decode(setListenerKey, 1201 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
				KeyEvent.normalizeMetaState(0) + 17).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// The setter handler has no value to return, so it returns null. Its
						// second argument is cast to VideoContentListener and then passed where
						// the SDK setter takes an EventsListener, which is valid because
						// VideoContentListener is a subtype of it.
						InneractiveContentController _this = (InneractiveContentController) args.get(0);
						VideoContentListener p1 = (VideoContentListener) args.get(1);
						setEventsListener(_this, p1);
						return null;
					}
				});

		map.put(decode((char) (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", '0') + 1218,
				9 - ExpandableListView.getPackedPositionGroup(0L)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						InneractiveAdViewUnitController _this = (InneractiveAdViewUnitController) args.get(0);
						return getAdSpot(_this);
					}
				});

		map.put(decode((char) (36965 - Drawable.resolveOpacity(0, 0)), 1226 - TextUtils.indexOf("", "", 0, 0),
				View.MeasureSpec.getSize(0) + 22).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// The only handler whose first argument is a String rather than an SDK
						// object; it is forwarded to parseDisplayType.
						String p0 = (String) args.get(0);
						return parseDisplayType(p0);
					}
				});

		map.put(decode((char) (TextUtils.getOffsetAfter("", 0) + 35825),
				1248 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), AndroidCharacter.getMirror('0') - 28)
				.intern(),
				new BridgeHandler() {
					// Ignores args and ctx entirely. The int resource id is autoboxed to Integer
					// on return.
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						return getWebViewId();
					}
				});

		char domainKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
		map.put(decode(domainKey, Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 1267,
				23 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
				new BridgeHandler() {
					@Override
					public final Object invoke(List<Object> args, CallContext ctx) {
						// Reads the advertiser domain from impression data rather than from the ad
						// spot.
						ImpressionData _this = (ImpressionData) args.get(0);
						return getAdvertiserDomain(_this);
					}
				});

		// The caller owns the returned map; no reference to it is kept here.
		return map;
	}

	private static InneractiveAdRequest getCurrentRequest(InneractiveAdSpot _this) {
		return _this.getCurrentProcessedRequest();
	}

	private static String getRequestSpotId(InneractiveAdRequest _this) {
		return _this.getSpotId();
	}

	/**
	 * Returns the content as is, without checking whether the spot has loaded any.
	 */
	private static Object getAdContent(InneractiveAdSpot _this) {
		return _this.getAdContent();
	}

	/**
	 * Calls a method on getAdContent's result. If the spot has no content and that call returns
	 * null, this throws NullPointerException instead of returning false. The same applies to
	 * isVideoAd2 and getClickThroughUrl.
	 */
	private static boolean isFullscreenAd2(InneractiveAdSpot _this) {
		return _this.getAdContent().isFullscreenAd();
	}

	private static boolean isVideoAd2(InneractiveAdSpot _this) {
		return _this.getAdContent().isVideoAd();
	}

	private static String getClickThroughUrl(InneractiveAdSpot _this) {
		return _this.getAdContent().getClickThroughUrl();
	}

	private static Object getActivityLayout(InneractiveFullscreenAdActivity _this) {
		return _this.getLayout();
	}

	/**
	 * The controller returned here is the receiver that the content-controller handler expects as
	 * its args[0].
	 */
	private static InneractiveUnitController getSelectedUnitController(InneractiveAdSpot _this) {
		return _this.getSelectedUnitController();
	}

	private static Object getSelectedContentController(InneractiveUnitController _this) {
		return _this.getSelectedContentController();
	}

	private static InneractiveContentController.EventsListener getEventsListener(InneractiveFullscreenVideoContentController _this) {
		return _this.getEventsListener();
	}

	/**
	 * Replaces the controller's listener with p1. Passing null is left to the SDK setter to
	 * handle.
	 */
	private static void setEventsListener(InneractiveContentController _this, InneractiveContentController.EventsListener p1) {
		_this.setEventsListener(p1);
	}

	private static InneractiveAdSpot getAdSpot(InneractiveAdViewUnitController _this) {
		return _this.getAdSpot();
	}

	/**
	 * Uses the same hash-then-equals pattern as resolveClass to map one of eight decoded names to
	 * a UnitDisplayType constant. A null p0 throws NullPointerException at hashCode.
	 */
	private static Enum parseDisplayType(String p0) {
		int index;
		switch (p0.hashCode()) {
			case -2032180703: {
				char key = (char) TextUtils.indexOf("", "");
				int offset = Long.signum(android.os.Process.getElapsedCpuTime()) + 1344;
				int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 7;
				// The ternary sets the index to -1 when the hash matches but the text differs, so
				// a colliding string falls to the null default instead of returning this case's
				// constant.
				index = p0.equals(decode(key, offset, length).intern()) ? 7 : -1;
				break;
			}
			case -1841345251:
				index = p0.equals(decode((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
						1331 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
						ExpandableListView.getPackedPositionType(0L) + 6).intern()) ? 5 : -1;
				break;
			case -1372958932:
				index = p0.equals(decode((char) (23575 - ImageFormat.getBitsPerPixel(0)),
						(ViewConfiguration.getLongPressTimeout() >> 16) + 1291,
						12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern()) ? 0 : -1;
				break;
			case -1201514634:
				index = p0.equals(decode((char) (TextUtils.lastIndexOf("", '0', 0) + 43771), 1337 - Color.alpha(0),
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8).intern()) ? 6 : -1;
				break;
			case -77725029: {
				char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
				long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				index = p0.equals(decode(key, Long.signum(packedPosition) + 1303,
						Long.signum(actionKeyTimeout) + 8).intern()) ? 1 : -1;
				break;
			}
			case 73622449:
				index = p0.equals(decode((char) View.MeasureSpec.getSize(0), View.MeasureSpec.getSize(0) + 1312,
						5 - ExpandableListView.getPackedPositionGroup(0L)).intern()) ? 2 : -1;
				break;
			case 543046670: {
				float minVolume = AudioTrack.getMinVolume();
				index = p0.equals(decode((char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 47458),
						(KeyEvent.getMaxKeyCode() >> 16) + 1323, KeyEvent.getDeadChar(0, 0) + 8).intern()) ? 4 : -1;
				break;
			}
			case 1951953708:
				index = p0.equals(decode((char) Color.alpha(0), 1317 - KeyEvent.getDeadChar(0, 0),
						ExpandableListView.getPackedPositionType(0L) + 6).intern()) ? 3 : -1;
				break;
			default:
				index = -1;
				break;
		}
		// Indices 0 to 7 map one-to-one to the eight constants. The return type is the raw Enum,
		// so callers get the constant without a compile-time link to UnitDisplayType.
		switch (index) {
			case 0:
				return UnitDisplayType.INTERSTITIAL;
			case 1:
				return UnitDisplayType.LANDSCAPE;
			case 2:
				return UnitDisplayType.MRECT;
			case 3:
				return UnitDisplayType.BANNER;
			case 4:
				return UnitDisplayType.REWARDED;
			case 5:
				return UnitDisplayType.SQUARE;
			case 6:
				return UnitDisplayType.VERTICAL;
			case 7:
				return UnitDisplayType.DEFAULT;
			// Null means p0 matched none of the eight names.
			default:
				return null;
		}
	}

	/**
	 * Returns the layout id from the SDK's R class, the same R type that resolveClass returns for
	 * index 16.
	 */
	private static int getWebViewId() {
		return R.id.inneractive_webview_mraid;
	}

	private static String getAdvertiserDomain(ImpressionData _this) {
		return _this.getAdvertiserDomain();
	}

	// Decodes a slice of the packed string table using a shared index guarded by the common lock.
	private static String decode(char key, int offset, int length) {
		String result;
		// DecoderState.index is static and shared with other code that locks on DecoderState.lock.
		// Without the lock, two concurrent decodes would move the same index and corrupt each
		// other's output.
		synchronized (DecoderState.lock) {
			char[] chars = new char[length];
			// Reset on every call, because the previous decode leaves the index equal to its own
			// length.
			DecoderState.index = 0;
			while (DecoderState.index < length) {
				// Output character i is table[offset + i] XOR (i * decodeKey) XOR key, truncated
				// to 16 bits. For example, at i = 0 the product is 0, so the first character is
				// just table[offset] XOR key. At i = 1 it also XORs in the low 16 bits of
				// decodeKey.
				chars[DecoderState.index] = (char) (int) (encodedChars[DecoderState.index + offset]
						^ DecoderState.index * decodeKey ^ key);
				DecoderState.index++;
			}
			// The string is built inside the lock from a local array, so the returned value does
			// not depend on shared state once the lock is released.
			result = new String(chars);
		}
		return result;
	}
}
