// Stand-in for ironSource mediation (LevelPlay) (not served as a jar): a type the adapters name only as a class
// literal.
package com.ironsource.mediationsdk;

public class IronSource {
}
