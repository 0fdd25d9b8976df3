// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): a type the adapters name only as a class
// literal.
package io.presage.common;

public class AdConfig {
}
