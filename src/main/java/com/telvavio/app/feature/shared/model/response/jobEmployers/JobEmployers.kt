package com.telvavio.app.feature.shared.model.response.jobEmployers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The employers list sits under data.companies.data.
 */
data class JobEmployers(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("data") val data: JobEmployersData
)
