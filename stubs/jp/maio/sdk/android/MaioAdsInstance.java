// Stand-in for maio (v1 API) (not served as a jar): a type the adapters name only as a class literal.
package jp.maio.sdk.android;

public class MaioAdsInstance {
}
