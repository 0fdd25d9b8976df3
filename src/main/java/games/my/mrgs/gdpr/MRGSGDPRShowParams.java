/*
 * A mutable settings object that the game fills through setters. Every field starts as null or
 * false, except the background, which is opaque white. copy returns a separate instance with the
 * same values, so later setter calls on one do not change the other. Both copies still share the
 * same localization object.
 */
package games.my.mrgs.gdpr;

import android.graphics.Color;

/** How the agreement is shown: its files, colour, links, advertising and language. */
public final class MRGSGDPRShowParams {
    /**
     * Null until set. findSuitableXmlFile then uses a default asset file and picks the advertising
     * variant when advertising is offered and was not yet accepted.
     */
    private String initialAgreementFile;
    private String updateAgreementFile;
    /**
     * When null, a publisher update falls back to the update agreement file before the default.
     */
    private String publisherUpdateFile;
    private boolean automaticCOPPAFlowEnabled;
    private boolean withAdvertising;
    private boolean externalLinksInWebViewAllowed;
    private int backgroundColor = Color.WHITE;
    private MRGSGDPRLocalization localization;

    public MRGSGDPRShowParams() {
    }

    public MRGSGDPRShowParams copy() {
        MRGSGDPRShowParams copy = new MRGSGDPRShowParams();
        copy.initialAgreementFile = initialAgreementFile;
        copy.updateAgreementFile = updateAgreementFile;
        copy.publisherUpdateFile = publisherUpdateFile;
        copy.automaticCOPPAFlowEnabled = automaticCOPPAFlowEnabled;
        copy.withAdvertising = withAdvertising;
        copy.externalLinksInWebViewAllowed = externalLinksInWebViewAllowed;
        copy.backgroundColor = backgroundColor;
        copy.localization = localization;
        return copy;
    }

    public String getInitialAgreementFile() {
        return initialAgreementFile;
    }

    public void setInitialAgreementFile(String fileName) {
        initialAgreementFile = fileName;
    }

    public String getUpdateAgreementFile() {
        return updateAgreementFile;
    }

    public void setUpdateAgreementFile(String fileName) {
        updateAgreementFile = fileName;
    }

    public String getPublisherUpdateFile() {
        return publisherUpdateFile;
    }

    public void setPublisherUpdateFile(String fileName) {
        publisherUpdateFile = fileName;
    }

    public boolean isAutomaticCOPPAFlowEnabled() {
        return automaticCOPPAFlowEnabled;
    }

    public void setAutomaticCOPPAFlowEnabled(boolean value) {
        automaticCOPPAFlowEnabled = value;
    }

    /** Whether the screen offers accepting with advertising as well. */
    public boolean isWithAdvertising() {
        return withAdvertising;
    }

    public void withAdvertising(boolean value) {
        withAdvertising = value;
    }

    public boolean isExternalLinksInWebViewAllowed() {
        return externalLinksInWebViewAllowed;
    }

    /**
     * The setter and getter names differ, but both work on the same flag.
     */
    public void setUseWebViewForExternalLinks(boolean value) {
        externalLinksInWebViewAllowed = value;
    }

    /** ARGB. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int red, int green, int blue) {
        // Color.rgb makes an opaque colour from 0-255 channels, so (255, 0, 0) gives 0xFFFF0000.
        backgroundColor = Color.rgb(red, green, blue);
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        // Each 0-1 float is scaled to 255 and rounded. An alpha of 0.5 gives round(127.5) = 128,
        // so (1, 0, 0, 0.5) becomes 0x80FF0000.
        backgroundColor = Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    public MRGSGDPRLocalization getLocalization() {
        return localization;
    }

    public void setLocalization(MRGSGDPRLocalization localization) {
        this.localization = localization;
    }
}
