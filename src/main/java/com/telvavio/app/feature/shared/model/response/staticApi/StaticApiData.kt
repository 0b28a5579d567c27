/*
 * Gson model for one entry in a StaticApi list: an id, a title, body text from post_content and an
 * image reference from feature_image.
 */
package com.telvavio.app.feature.shared.model.response.staticApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets value-based equals and copy, unlike StaticApi and LoginData.
 */
data class StaticApiData(@SerializedName("id")
                         @Expose
                         val id: Int,
                         @SerializedName("title")
                         @Expose
                         val title: String,
                         @SerializedName("post_content")
                         @Expose
                         val postContent: String,
                         @SerializedName("feature_image")
                         @Expose
                         val featureImage: String)
