/*
 * Models the forgot-password reply as a message and a nested "data" object, with no success flag
 * read.
 */
package com.telvavio.app.feature.shared.model.response.forgotPassword

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPassword(
    @SerializedName("message")
    @Expose
    val message: String,

    @SerializedName("data")
    @Expose
    val data: ForgotPasswordData
)
