// Stand-in for Meta Audience Network (not served as a jar): the loader of the SDK's dynamic part.
package com.facebook.ads.internal.dynamicloading;

public class DynamicLoader {
}
