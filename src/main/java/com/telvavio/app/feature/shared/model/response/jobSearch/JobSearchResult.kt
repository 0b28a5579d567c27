/*
 * Holds the page of jobs that sits under the jobs key.
 */
package com.telvavio.app.feature.shared.model.response.jobSearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JobSearchResult(
    @Expose @SerializedName("jobs") val jobs: JobSearch
)
