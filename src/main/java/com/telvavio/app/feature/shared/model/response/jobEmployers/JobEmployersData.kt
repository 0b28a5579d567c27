/*
 * Holds the companies object read from the data key of JobEmployers.
 */
package com.telvavio.app.feature.shared.model.response.jobEmployers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JobEmployersData(
    @Expose @SerializedName("companies") val companies: Companies
)
