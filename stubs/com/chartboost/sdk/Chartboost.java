// Stand-in for Chartboost (not served as a jar): a type the adapters name only as a class literal.
package com.chartboost.sdk;

public class Chartboost {
}
