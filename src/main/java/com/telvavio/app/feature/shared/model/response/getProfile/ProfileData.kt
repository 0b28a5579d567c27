/*
 * Wraps the "detail" JSON object inside the profile reply's "data" field.
 */
package com.telvavio.app.feature.shared.model.response.getProfile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileData(
	@SerializedName("detail")
	@Expose
	val detail: ProfileDetails
)
