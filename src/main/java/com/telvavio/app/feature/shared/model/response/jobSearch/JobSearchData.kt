package com.telvavio.app.feature.shared.model.response.jobSearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every job list answer: one page of jobs under data.jobs.
 */
data class JobSearchData(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("data") val data: JobSearchResult
)
