package com.telvavio.app.feature.shared.model.response.apiSuccessResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The answer of calls that only report success and a message to show.
 */
data class ApiSuccess(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String
)
