// Stand-in for DT Exchange (Inneractive) (not served as a jar): a type the adapters name only as a class literal.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRenderer {
}
