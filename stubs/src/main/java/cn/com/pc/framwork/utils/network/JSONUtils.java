// Stand-in for the maker's cn.com.pc.framwork.utils.network.JSONUtils: reads one member of a JSON
// object text.
package cn.com.pc.framwork.utils.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    /** The array under key in the JSON object text, or defaultValue when there is none. */
    public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
        if (json == null) return defaultValue;
        try {
            JSONArray array = new JSONObject(json).optJSONArray(key);
            return array != null ? array : defaultValue;
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
