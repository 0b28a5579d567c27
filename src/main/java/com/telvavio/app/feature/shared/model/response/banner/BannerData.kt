/*
 * Maps one banner JSON object, its title and its image_url key, to Kotlin properties.
 */
package com.telvavio.app.feature.shared.model.response.banner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BannerData(

	@field:Expose
	@field:SerializedName("title")
	val title: String,

	@field:Expose
	@field:SerializedName("image_url")
	val imageUrl: String
)
