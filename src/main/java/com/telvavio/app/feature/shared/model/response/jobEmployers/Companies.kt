/*
 * Wraps the list of employer rows read from its data key.
 */
package com.telvavio.app.feature.shared.model.response.jobEmployers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Companies(
    @Expose @SerializedName("data") val data: List<CompaniesData>
)
