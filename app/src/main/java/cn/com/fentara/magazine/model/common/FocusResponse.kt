/*
 * Carries a focus state as a number plus its text description, both nullable.
 */
package cn.com.fentara.magazine.model.common

import com.google.gson.annotations.SerializedName

data class FocusResponse(
    @field:SerializedName("isFocus") val isFocus: Int?,
    @field:SerializedName("isFocusDes") val isFocusDes: String?
)
