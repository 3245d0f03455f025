/*
 * Keeps all typed parameters in one map keyed by name. Each setter overwrites any earlier value
 * under that name, whatever type that value had.
 */
package com.brivirix.hd3.domain.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed parameter map of a connection. Getters return null for a missing key.
 */
public class NxHttpParams {
    private final Map<String, Object> mParams = new HashMap<>();

    public void setInteger(final String name, final int value) {
        mParams.put(name, value);
    }

    public Integer getInteger(final String name) {
        // The cast throws ClassCastException if the name was last set by a setter of another type.
        // For example, setBoolean("x", true) followed by getInteger("x") fails.
        return (Integer) mParams.get(name);
    }

    public void setBoolean(final String name, final boolean value) {
        mParams.put(name, value);
    }

    public Boolean getBoolean(final String name) {
        return (Boolean) mParams.get(name);
    }

    public void setString(final String name, final String value) {
        mParams.put(name, value);
    }

    public String getString(final String name) {
        return (String) mParams.get(name);
    }
}
