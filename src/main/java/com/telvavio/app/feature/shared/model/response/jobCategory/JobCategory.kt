package com.telvavio.app.feature.shared.model.response.jobCategory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, since the list travels to JobCategoryListActivity as an Intent extra.
 */
data class JobCategory(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("data") val data: List<JobCategoryData>?
) : Serializable
