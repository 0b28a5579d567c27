/*
 * Holds the user fields found under "data" in the create-user reply; the JSON key user_id maps to
 * userId.
 */
package com.telvavio.app.feature.shared.model.response.createUser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateUserData(
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("user_id") val userId: Int,
    @Expose @SerializedName("email") val email: String,
    @Expose @SerializedName("role") val role: String
)
