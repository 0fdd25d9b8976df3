// Stand-in for Five (LINE Ads Network) (not served as a jar): the creative types.
package com.five_corp.ad;

public enum CreativeType {
    NOT_LOADED, MOVIE, IMAGE
}
