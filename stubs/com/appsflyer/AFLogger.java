// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): its log levels.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel { NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE }
}
