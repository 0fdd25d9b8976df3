package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/** The fields of an object that a search looks at. */
public interface FieldProvider {
    Field[] getFields(Object target);
}
