package com.telvavio.app.feature.shared.model.response.jobSearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of jobs; perPage is the page size the lists page by.
 */
data class JobSearch(
    @Expose @SerializedName("data") val data: List<JobDetails>,
    @Expose @SerializedName("per_page") val perPage: Int,
    @Expose @SerializedName("current_page") val currentPage: Int
)
