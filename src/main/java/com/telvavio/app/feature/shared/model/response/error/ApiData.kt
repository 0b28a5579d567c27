/*
 * Carries a single error string read from the JSON key "error".
 */
package com.telvavio.app.feature.shared.model.response.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiData(
	@SerializedName("error")
	@Expose
	val error: String,
)
