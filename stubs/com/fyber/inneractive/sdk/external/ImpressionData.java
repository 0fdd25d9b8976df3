// Stand-in for DT Exchange (Inneractive) (not served as a jar): the data of one impression.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String advertiserDomain;

    public ImpressionData(String advertiserDomain) {
        this.advertiserDomain = advertiserDomain;
    }

    public String getAdvertiserDomain() {
        return advertiserDomain;
    }
}
