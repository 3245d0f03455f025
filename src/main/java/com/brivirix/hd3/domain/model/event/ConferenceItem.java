/*
 * Holds the entry points of an online meeting and turns them into a JSON array string. The
 * constructor copies the given list, and a null list becomes empty. Later changes to the caller's
 * list therefore do not show here.
 */
package com.brivirix.hd3.domain.model.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Online meeting found in an event body: its entry points (video link, phone numbers...)
public class ConferenceItem {
    private final List<EntryPoint> mEntryPoints;

    public ConferenceItem(List<EntryPoint> entryPoints) {
        mEntryPoints = entryPoints != null ? new ArrayList<>(entryPoints) : new ArrayList<EntryPoint>();
    }

    // JSON array of {"entryPointType", "uri", "label", "pin"} objects
    public String toConferenceEntryPointJson() {
        final JSONArray array = new JSONArray();
        try {
            // Entries keep list order; an empty list gives "[]".
            for (EntryPoint entryPoint : mEntryPoints) {
                final JSONObject json = new JSONObject();
                json.put("entryPointType", entryPoint.getType());
                json.put("uri", entryPoint.getUri());
                // Label and pin are written only when non-null, so one video entry point with no
                // label or pin gives [{"entryPointType":..,"uri":..}].
                if (entryPoint.getLabel() != null) {
                    json.put("label", entryPoint.getLabel());
                }
                if (entryPoint.getPin() != null) {
                    json.put("pin", entryPoint.getPin());
                }
                array.put(json);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and keeps the method signature
            // free of it.
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static class EntryPoint {
        private final String mType;
        private final String mUri;
        private final String mLabel;
        private final String mPin;

        public EntryPoint(String type, String uri, String label, String pin) {
            mType = type;
            mUri = uri;
            mLabel = label;
            mPin = pin;
        }

        public String getType() {
            return mType;
        }

        public String getUri() {
            return mUri;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getPin() {
            return mPin;
        }
    }
}
