// Stand-in for maio (v1 API) (not served as a jar): the listener base class.
package jp.maio.sdk.android;

public abstract class MaioAdsListener implements MaioAdsListenerInterface {
}
