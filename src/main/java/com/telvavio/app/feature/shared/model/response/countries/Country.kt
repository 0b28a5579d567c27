/*
 * Maps one country JSON object to its numeric id, code, name and image URL.
 */
package com.telvavio.app.feature.shared.model.response.countries

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent keys
 * at 0 or empty.
 */
data class Country(

    @field:Expose
    @field:SerializedName("id")
    var id: Int = 0,

    @field:Expose
    @field:SerializedName("country_code")
    var countryCode: String = "",

    @field:Expose
    @field:SerializedName("country_name")
    var countryName: String = "",

    @field:Expose
    @field:SerializedName("image_url")
    var imageUrl: String = ""

) : Serializable
