package cn.com.fentara.magezine.util

import kotlinx.serialization.json.Json

/**
 * The app's one Json: keys a class does not know (a protocol's target, new server fields) are
 * skipped, and a missing nullable field reads as null. Room columns are written with it too, so
 * its settings must stay as they are.
 */
val PCHouseJSON: Json = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}
