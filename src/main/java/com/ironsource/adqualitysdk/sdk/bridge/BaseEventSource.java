package com.ironsource.adqualitysdk.sdk.bridge;

/** Base of the script objects that are event handlers; it gives them the script library's argument access. */
public class BaseEventSource extends FunctionBase {
}
