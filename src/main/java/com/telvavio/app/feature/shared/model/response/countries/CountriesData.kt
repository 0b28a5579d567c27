/*
 * Holds a countries reply: a success flag, a message and a nested Countries object under data, all
 * required when built in Kotlin.
 */
package com.telvavio.app.feature.shared.model.response.countries

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CountriesData(

	@field:Expose
	@field:SerializedName("success")
	var success: Boolean,

	@field:Expose
	@field:SerializedName("message")
	var message: String,

	@field:Expose
	@field:SerializedName("data")
	var data: Countries

) : Serializable
