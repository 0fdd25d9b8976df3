// Stand-in for maio (v1 API) (not served as a jar): the listener the SDK calls.
package jp.maio.sdk.android;

public interface MaioAdsListenerInterface {
}
