/*
 * Holds a parsed JSON reply: a success flag, a message and the banner entries.
 */
package com.telvavio.app.feature.shared.model.response.banner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without it, data defaults to an empty list.
 */
data class Banner(

	@field:Expose
	@field:SerializedName("success")
	val success: Boolean,

	@field:Expose
	@field:SerializedName("message")
	val message: String,

	@field:Expose
	@field:SerializedName("data")
	val data: List<BannerData> = mutableListOf()
)
