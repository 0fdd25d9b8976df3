/*
 * Builds the user's attributes through chained setters that each return this same object, to be
 * handed to sendCustomSegment. Fields that are never set keep marker values. Age and level stay
 * -1, the purchase total stays -1.0, the creation date stays 0, and name, gender and isPaying stay
 * null. A null isPaying is how an unset paying flag is told apart from false.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** What the game knows about its user, sent to the server as a segment. Unset numbers are -1. */
public final class ISAdQualitySegment {
    private String name;
    private int age = -1;
    private String gender;
    private int level = -1;
    /**
     * This stays null until setIsPaying is called. Each call creates a new AtomicBoolean, so a
     * holder fetched earlier through getIsPaying keeps the old value.
     */
    private AtomicBoolean isPaying;
    private double inAppPurchasesTotal = -1.0;
    /**
     * This is left at 0 when never set, unlike the numbers above, which use -1.
     */
    private long userCreationDate;
    /**
     * getCustomData returns this live map. A repeated key in setCustomData overwrites the earlier
     * value.
     */
    private final Map<String, String> customData = new HashMap<>();

    public ISAdQualitySegment setName(String name) {
        this.name = name;
        return this;
    }

    public ISAdQualitySegment setAge(int age) {
        this.age = age;
        return this;
    }

    public ISAdQualitySegment setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ISAdQualitySegment setLevel(int level) {
        this.level = level;
        return this;
    }

    public ISAdQualitySegment setIsPaying(boolean isPaying) {
        this.isPaying = new AtomicBoolean(isPaying);
        return this;
    }

    public ISAdQualitySegment setInAppPurchasesTotal(double total) {
        this.inAppPurchasesTotal = total;
        return this;
    }

    public ISAdQualitySegment setUserCreationDate(long date) {
        this.userCreationDate = date;
        return this;
    }

    public ISAdQualitySegment setCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public double getInAppPurchasesTotal() {
        return inAppPurchasesTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }
}
