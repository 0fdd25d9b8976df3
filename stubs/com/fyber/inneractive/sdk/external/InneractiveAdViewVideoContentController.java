// Stand-in for DT Exchange (Inneractive) (not served as a jar): the banner video controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewVideoContentController extends InneractiveFullscreenVideoContentController {
}
