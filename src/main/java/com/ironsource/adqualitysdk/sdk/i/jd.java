package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

/** This package's view of a data record (DataRecord): its payload JSON and its id. */
public interface jd {
    JSONObject ﾇ();

    String ｋ();
}
