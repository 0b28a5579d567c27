/*
 * Models an error reply's success flag and message; unlike its siblings, both fields are mutable.
 */
package com.telvavio.app.feature.shared.model.response.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiError(
	@SerializedName("success")
	@Expose
	var success: Boolean,
	@SerializedName("message")
	@Expose
	var message: String,
)
