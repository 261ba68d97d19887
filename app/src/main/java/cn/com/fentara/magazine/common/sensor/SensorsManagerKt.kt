@file:JvmName("SensorsManagerKt")

package cn.com.fentara.magazine.common.sensor

import org.json.JSONObject

/** Skips blank values; a null value is passed on to put as is. */
fun JSONObject.putNotBlank(key: String, value: String?) {
    // A blank value such as "" or "  " returns here and leaves any existing entry for the key as
    // it was. Null goes on to put, which in org.json removes the key, so callers see neither blank
    // nor null values reported.
    if (value != null && value.isBlank())
        return
    put(key, value)
}
