package cn.com.fentara.magezine.util

import kotlinx.serialization.json.Json

/** [PCHouseJSON] in function form. */
fun getPCHouseJSON(): Json = PCHouseJSON
