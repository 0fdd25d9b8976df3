package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexAdapter extends BridgeBase {
    private static char xorKeyA = 1783;    private static int xorKeyB = 0;    private static int stateFirst = 1;    private static int stateSecond = 0;    private static char cipherSaltA = 52003;    private static char cipherSaltB = 60275;    private static char cipherSaltC = 30528;    private static char cipherSaltD = 6515;    private static long xorKeyLong;

    static String accessRawData(ImpressionData data) {
        int step = stateSecond + 61;
        stateFirst = step % 128;
        if (step % 2 == 0) {
            rawDataOf(data);
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return rawDataOf(data);
    }

    static void accessSetBannerListener(BannerAdView view, BannerAdEventListener listener) {
        int step = stateSecond + 89;
        stateFirst = step % 128;
        int parity = step % 2;
        setBannerListener(view, listener);
        int nextStep = stateSecond + 71;
        stateFirst = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    static AdInfo accessInterstitialInfo(InterstitialAd ad) {
        int step = stateSecond + 63;
        stateFirst = step % 128;
        int parity = step % 2;
        AdInfo info = adInfoOfInterstitial(ad);
        int nextStep = stateFirst + 59;
        stateSecond = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return info;
    }

    static MediaFile accessMediaFile(VideoAd ad) {
        int step = stateSecond + 117;
        stateFirst = step % 128;
        int parity = step % 2;
        MediaFile file = mediaFileOf(ad);
        int nextStep = stateSecond + 3;
        stateFirst = nextStep % 128;
        int nextParity = nextStep % 2;
        return file;
    }

    static String accessAdUnitId(AdInfo info) {
        int step = stateFirst + 25;
        stateSecond = step % 128;
        int parity = step % 2;
        String adUnitId = adUnitIdOf(info);
        int nextStep = stateFirst + 19;
        stateSecond = nextStep % 128;
        int nextParity = nextStep % 2;
        return adUnitId;
    }

    static String accessMediaUrl(MediaFile file) {
        int step = stateFirst + 103;
        stateSecond = step % 128;
        int parity = step % 2;
        String url = mediaUrl(file);
        int nextStep = stateSecond + 79;
        stateFirst = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return url;
    }

    static void accessSetVideoListener(VideoController controller, VideoEventListener listener) {
        int step = stateSecond + 125;
        stateFirst = step % 128;
        boolean even = step % 2 == 0;
        setVideoListener(controller, listener);
        if (even) {
            int fail = 77 / 0;
        }
    }

    static void accessSetRewardedListener(RewardedAd ad, RewardedAdEventListener listener) {
        int step = stateSecond + 105;
        stateFirst = step % 128;
        boolean even = step % 2 == 0;
        setRewardedListener(ad, listener);
        if (even) {
            int fail = 50 / 0;
        }
    }

    static int accessRewardAmount(Reward reward) {
        int step = stateFirst + 53;
        stateSecond = step % 128;
        int parity = step % 2;
        int amount = rewardAmount(reward);
        int nextStep = stateSecond + 99;
        stateFirst = nextStep % 128;
        if (nextStep % 2 != 0) {
            return amount;
        }
        int fail = 82 / 0;
        return amount;
    }

    static AdInfo accessRewardedInfo(RewardedAd ad) {
        int step = stateSecond + 111;
        stateFirst = step % 128;
        if (step % 2 == 0) {
            adInfoOfRewarded(ad);
            throw null;
        }
        AdInfo info = adInfoOfRewarded(ad);
        int nextStep = stateSecond + 77;
        stateFirst = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return info;
    }

    static String accessVideoAdInfo(VideoAd ad) {
        int step = stateFirst + 41;
        stateSecond = step % 128;
        int parity = step % 2;
        String info = videoAdInfo(ad);
        int nextStep = stateFirst + 91;
        stateSecond = nextStep % 128;
        if (nextStep % 2 == 0) {
            return info;
        }
        int fail = 37 / 0;
        return info;
    }

    static String accessRewardType(Reward reward) {
        int step = stateFirst + 3;
        stateSecond = step % 128;
        int parity = step % 2;
        String type = rewardType(reward);
        int nextStep = stateFirst + 61;
        stateSecond = nextStep % 128;
        int nextParity = nextStep % 2;
        return type;
    }

    static void accessSetInterstitialListener(InterstitialAd ad, InterstitialAdEventListener listener) {
        int step = stateSecond + 95;
        stateFirst = step % 128;
        boolean even = step % 2 == 0;
        setInterstitialListener(ad, listener);
        if (even) {
            int fail = 85 / 0;
        }
    }

    public YandexAdapter(String mappingJson) {
        super(mappingJson);
    }

    @Override
    public final String getVersion() {
        int step = stateFirst + 53;
        stateSecond = step % 128;
        int parity = step % 2;
        String libraryVersion = MobileAds.getLibraryVersion();
        int nextStep = stateSecond + 59;
        stateFirst = nextStep % 128;
        int nextParity = nextStep % 2;
        return libraryVersion;
    }

    @Override
    final Class resolveClass(String str) {
        int index;
        switch (str.hashCode()) {
            case -1850459313: {
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(decodeString("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            }
            case -1836618638:
                if (!str.equals(decodeString("", 10 - Color.argb(0, 0, 0, 0)).intern())) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1666698098:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", Color.red(0) + 2011141975, (char) KeyEvent.normalizeMetaState(0), "").intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1401317165:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", ViewConfiguration.getTapTimeout() >> 16, (char) (40795 - (ViewConfiguration.getPressedStateDuration() >> 16)), "").intern())) {
                    int step = stateFirst + 67;
                    stateSecond = step % 128;
                    int parity = step % 2;
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1338246468: {
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (str.equals(decodeString("", (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 40).intern())) {
                    int step = stateSecond + 37;
                    stateFirst = step % 128;
                    if (step % 2 == 0) {
                        index = 64;
                        break;
                    }
                    index = 8;
                    break;
                }
                index = -1;
                break;
            }
            case -1139615429:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", -419392320 - AndroidCharacter.getMirror('0'), (char) (Drawable.resolveOpacity(0, 0) + 51940), "").intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1115843213:
                if (str.equals(decodeString("", KeyEvent.keyCodeFromString("") + 14).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -650052115:
                if (str.equals(decodeString("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23).intern())) {
                    int step = stateSecond + 31;
                    stateFirst = step % 128;
                    if (step % 2 == 0) {
                        index = 24;
                        break;
                    }
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case -610771047:
                if (!str.equals(decodeString("", 10 - TextUtils.getTrimmedLength("")).intern())) {
                    index = -1;
                    break;
                }
                index = 20;
                break;
            case -609786639:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", AndroidCharacter.getMirror('0') - 48, (char) (ExpandableListView.getPackedPositionChild(0L) + 1), "").intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -572702516:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", -1059751532 - Color.red(0), (char) ((android.os.Process.getThreadPriority(0) + 20) >> 6), "").intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -564429827:
                if (!str.equals(decodeString("", 23 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    index = -1;
                    break;
                }
                index = 16;
                break;
            case -150968480:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 653657024, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 308060116:
                if (str.equals(decodeString("", Color.argb(0, 0, 0, 0) + 12).intern())) {
                    int step = stateFirst + 65;
                    stateSecond = step % 128;
                    if (step % 2 != 0) {
                        index = 57;
                        break;
                    }
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", ViewConfiguration.getJumpTapTimeout() >> 16, (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 15931), "").intern())) {
                    int step = stateSecond + 33;
                    stateFirst = step % 128;
                    int parity = step % 2;
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case 871099991:
                if (str.equals(decodeString("", 15 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 957243679:
                if (str.equals(decodeString("", 21 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 1228411167: {
                int offset = -440642042 - (KeyEvent.getMaxKeyCode() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", offset, (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 11546), "").intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            }
            case 1955530641:
                if (str.equals(decodeWithKey("\u0000\u0000\u0000\u0000", "", View.resolveSizeAndState(0, 0, 0), (char) (-16740021 - Color.rgb(0, 0, 0)), "").intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 1955869213:
                if (!str.equals(decodeString("", TextUtils.indexOf("", "", 0) + 6).intern())) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case 2117435870:
                if (!str.equals(decodeString("", Drawable.resolveOpacity(0, 0) + 7).intern())) {
                    index = -1;
                    break;
                }
                int step = stateSecond + 105;
                stateFirst = step % 128;
                int parity = step % 2;
                index = 19;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
                return AdInfo.class;
            case 3:
                return AdRequest.class;
            case 4:
                return AdType.class;
            case 5:
                return ImpressionData.class;
            case 6:
                return MobileAds.class;
            case 7:
            case 8: {
                Class<BannerAdView> bannerClass = BannerAdView.class;
                int step = stateFirst + 61;
                stateSecond = step % 128;
                if (step % 2 != 0) {
                    ((YandexAdapter) null).superHashCode();
                    throw null;
                }
                return bannerClass;
            }
            case 9:
                return VideoController.class;
            case 10:
                return VideoEventListener.class;
            case 11:
                return BannerAdEventListener.class;
            case 12:
                return InterstitialAd.class;
            case 13:
                return InterstitialAdEventListener.class;
            case 14:
                return Reward.class;
            case 15:
                return RewardedAd.class;
            case 16:
                return RewardedAdEventListener.class;
            case 17:
                return VideoAdPlaybackListener.class;
            case 18:
                return MediaFile.class;
            case 19:
                return VideoAd.class;
            case 20: {
                Class<RewardData> rewardDataClass = RewardData.class;
                int step = stateSecond + 75;
                stateFirst = step % 128;
                int parity = step % 2;
                return rewardDataClass;
            }
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> hashMap = new HashMap<>();
        hashMap.put(decodeWithKey("\u0000\u0000\u0000\u0000", "", (ViewConfiguration.getScrollDefaultDelay() >> 16) - 2107073951, (char) (KeyEvent.getMaxKeyCode() >> 16), "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessAdUnitId((AdInfo) list.get(0));
            }
        });
        hashMap.put(decodeString("", 10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessRawData((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeWithKey("\u0000\u0000\u0000\u0000", "", (ViewConfiguration.getDoubleTapTimeout() >> 16) - 2111047324, (char) (TextUtils.lastIndexOf("", '0') + 1), "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                accessSetVideoListener((VideoController) list.get(0), (VideoEventListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeWithKey("\u0000\u0000\u0000\u0000", "", -1 - TextUtils.indexOf("", '0', 0, 0), (char) Color.blue(0), "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessInterstitialInfo((InterstitialAd) list.get(0));
            }
        });
        hashMap.put(decodeString("", 14 - android.os.Process.getGidForName("")).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessRewardAmount((Reward) list.get(0));
            }
        });
        hashMap.put(decodeString("", 12 - TextUtils.lastIndexOf("", '0', 0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessRewardType((Reward) list.get(0));
            }
        });
        hashMap.put(decodeString("", 17 + View.MeasureSpec.getSize(0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessRewardedInfo((RewardedAd) list.get(0));
            }
        });
        float complexToFloat = TypedValue.complexToFloat(0);
        hashMap.put(decodeWithKey("\u0000\u0000\u0000\u0000", "", complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, (char) (2106 + (ViewConfiguration.getFadingEdgeLength() >> 16)), "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                accessSetRewardedListener((RewardedAd) list.get(0), (RewardedAdEventListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeString("", 30 + Color.argb(0, 0, 0, 0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                accessSetInterstitialListener((InterstitialAd) list.get(0), (InterstitialAdEventListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeWithKey("\u0000\u0000\u0000\u0000", "", -1056044652 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (46934 - (ViewConfiguration.getTouchSlop() >> 8)), "").intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessMediaUrl((MediaFile) list.get(0));
            }
        });
        hashMap.put(decodeString("", 19 - (android.os.Process.myTid() >> 22)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessMediaFile((VideoAd) list.get(0));
            }
        });
        hashMap.put(decodeString("", 14 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return accessVideoAdInfo((VideoAd) list.get(0));
            }
        });
        hashMap.put(decodeString("", 24 - Color.blue(0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                accessSetBannerListener((BannerAdView) list.get(0), (BannerAdEventListener) list.get(1));
                return null;
            }
        });
        int i = stateFirst + 53;
        stateSecond = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return hashMap;
    }

    private static String adUnitIdOf(AdInfo adInfo) {
        int i = stateFirst + 39;
        stateSecond = i % 128;
        if (i % 2 != 0) {
            adInfo.getAdUnitId();
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return adInfo.getAdUnitId();
    }

    private static String rawDataOf(ImpressionData impressionData) {
        int i = stateFirst + 73;
        stateSecond = i % 128;
        int parity = i % 2;
        String rawData = impressionData.getRawData();
        int next = stateFirst + 31;
        stateSecond = next % 128;
        int nextParity = next % 2;
        return rawData;
    }

    private static void setVideoListener(VideoController videoController, VideoEventListener videoEventListener) {
        int i = stateFirst + 17;
        stateSecond = i % 128;
        int parity = i % 2;
        videoController.setVideoEventListener(videoEventListener);
        int next = stateSecond + 95;
        stateFirst = next % 128;
        int nextParity = next % 2;
    }

    private static AdInfo adInfoOfInterstitial(InterstitialAd interstitialAd) {
        int i = stateSecond + 87;
        stateFirst = i % 128;
        if (i % 2 == 0) {
            interstitialAd.getInfo();
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        AdInfo info = interstitialAd.getInfo();
        int next = stateFirst + 15;
        stateSecond = next % 128;
        if (next % 2 != 0) {
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return info;
    }

    private static int rewardAmount(Reward reward) {
        int i = stateSecond + 17;
        stateFirst = i % 128;
        boolean even = i % 2 == 0;
        int amount = reward.getAmount();
        if (even) {
            int fail = 82 / 0;
        }
        int next = stateFirst + 35;
        stateSecond = next % 128;
        int nextParity = next % 2;
        return amount;
    }

    private static String rewardType(Reward reward) {
        int i = stateFirst + 57;
        stateSecond = i % 128;
        if (i % 2 != 0) {
            reward.getType();
            throw null;
        }
        String type = reward.getType();
        int next = stateFirst + 117;
        stateSecond = next % 128;
        if (next % 2 != 0) {
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return type;
    }

    private static AdInfo adInfoOfRewarded(RewardedAd rewardedAd) {
        int i = stateSecond + 119;
        stateFirst = i % 128;
        boolean z = i % 2 == 0;
        AdInfo info = rewardedAd.getInfo();
        if (z) {
            int fail = 67 / 0;
        }
        return info;
    }

    private static void setRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
        int i = stateSecond + 107;
        stateFirst = i % 128;
        int parity = i % 2;
        rewardedAd.setAdEventListener(rewardedAdEventListener);
        int next = stateSecond + 29;
        stateFirst = next % 128;
        int nextParity = next % 2;
    }

    private static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
        int i = stateFirst + 33;
        stateSecond = i % 128;
        int parity = i % 2;
        interstitialAd.setAdEventListener(interstitialAdEventListener);
        int next = stateSecond + 107;
        stateFirst = next % 128;
        int nextParity = next % 2;
    }

    private static String mediaUrl(MediaFile mediaFile) {
        int i = stateFirst + 81;
        stateSecond = i % 128;
        int parity = i % 2;
        String url = mediaFile.getUrl();
        int next = stateFirst + 13;
        stateSecond = next % 128;
        int nextParity = next % 2;
        return url;
    }

    private static MediaFile mediaFileOf(VideoAd videoAd) {
        int i = stateFirst + 13;
        stateSecond = i % 128;
        int parity = i % 2;
        MediaFile mediaFile = videoAd.getMediaFile();
        int next = stateSecond + 31;
        stateFirst = next % 128;
        if (next % 2 == 0) {
            ((YandexAdapter) null).superHashCode();
            throw null;
        }
        return mediaFile;
    }

    private static String videoAdInfo(VideoAd videoAd) {
        int i = stateFirst + 97;
        stateSecond = i % 128;
        boolean odd = i % 2 != 0;
        String info = videoAd.getInfo();
        if (odd) {
            int fail = 74 / 0;
        }
        int next = stateFirst + 7;
        stateSecond = next % 128;
        if (next % 2 != 0) {
            int fail = 75 / 0;
        }
        return info;
    }

    private static void setBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
        int i = stateSecond + 33;
        stateFirst = i % 128;
        boolean even = i % 2 == 0;
        bannerAdView.setBannerAdEventListener(bannerAdEventListener);
        if (even) {
            int fail = 76 / 0;
        }
        int next = stateFirst + 101;
        stateSecond = next % 128;
        int nextParity = next % 2;
    }

    // Decodes pairs of chars with 16 rounds of a TEA-like block cipher and keeps the first length chars.
    private static String decodeString(String data, int length) {
        char[] input = data != null ? data.toCharArray() : null;
        String result;
        synchronized (BlockDecodeState.lock) {
            char[] output = new char[input.length];
            BlockDecodeState.index = 0;
            char[] block = new char[2];
            while (BlockDecodeState.index < input.length) {
                block[0] = input[BlockDecodeState.index];
                block[1] = input[BlockDecodeState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + cipherSaltA ^ (first >>> 5) + cipherSaltD));
                    block[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + cipherSaltC;
                    block[0] = (char) (first - ((decodedSecond >>> 5) + cipherSaltB ^ mixed));
                    sum -= 40503;
                }
                output[BlockDecodeState.index] = block[0];
                output[BlockDecodeState.index + 1] = block[1];
                BlockDecodeState.index += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    // Decodes data with a keystream generated from the seed and key, shifted by offset and mask.
    private static String decodeWithKey(String seed, String data, int offset, char mask, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        synchronized (StreamDecodeState.lock) {
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (mask ^ keyState[0]);
            seedState[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            StreamDecodeState.index = 0;
            while (StreamDecodeState.index < length) {
                int carrySlot = (StreamDecodeState.index + 2) % 4;
                int targetSlot = (StreamDecodeState.index + 3) % 4;
                StreamDecodeState.current = (char) ((keyState[StreamDecodeState.index % 4] * 32718 + seedState[carrySlot]) % 65535);
                seedState[targetSlot] = (char) ((keyState[targetSlot] * 32718 + seedState[carrySlot]) / 65535);
                keyState[targetSlot] = StreamDecodeState.current;
                int position = StreamDecodeState.index;
                char encoded = dataChars[StreamDecodeState.index];
                output[position] = (char) (keyState[targetSlot] ^ encoded ^ xorKeyLong ^ xorKeyB ^ xorKeyA);
                StreamDecodeState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
