/*
 * Models the profile reply: a success flag, a message, and under "data" a wrapper whose "detail"
 * key holds the details.
 */
package com.telvavio.app.feature.shared.model.response.getProfile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Profile(
	@SerializedName("success")
	@Expose
	val success: Boolean,
	
	@SerializedName("message")
	@Expose
	val message: String,
	
	@SerializedName("data")
	@Expose
	val data: ProfileData
)
