/*
 * Models the JSON reply to creating a user, with a success flag, a message and the new user nested
 * under "data".
 */
package com.telvavio.app.feature.shared.model.response.createUser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateUser(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("data") val data: CreateUserData
)
