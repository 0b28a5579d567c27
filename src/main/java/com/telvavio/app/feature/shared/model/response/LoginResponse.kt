package com.telvavio.app.feature.shared.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.telvavio.app.feature.shared.model.response.login.LoginData

/**
 * The answer to a login; data holds what AuthPreference saves.
 */
data class LoginResponse(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("data") val data: LoginData
)
