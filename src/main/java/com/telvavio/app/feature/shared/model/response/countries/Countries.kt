/*
 * Wraps the countries JSON array; each Country is also Serializable, so the wrapper and its
 * entries can be Java-serialized.
 */
package com.telvavio.app.feature.shared.model.response.countries

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Countries(

	@field:Expose
	@field:SerializedName("countries")
	var countries: List<Country>? = mutableListOf()

) : Serializable
