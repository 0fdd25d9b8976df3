// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): a type the adapters name only as a class
// literal.
package com.amazon.aps.ads.activity;

public class ApsAdActivity {
}
