// Stand-in for Yandex Mobile Ads (not served as a jar): a type the adapters name only as a class literal.
package com.monetization.ads.base.model.reward;

public class RewardData {
}
