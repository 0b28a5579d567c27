/*
 * Holds the token string read from the "data" object of the forgot-password reply.
 */
package com.telvavio.app.feature.shared.model.response.forgotPassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPasswordData(
    @SerializedName("token")
    @Expose
    val token: String
)
