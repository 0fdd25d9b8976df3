// Stand-in for Unity Ads (not served as a jar): a type the adapters name only as a class literal.
package com.unity3d.services;

public class UnityServices {
}
