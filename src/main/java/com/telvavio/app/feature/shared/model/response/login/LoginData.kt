/*
 * Holds the user fields Gson reads from a login response: name, user id, email, role and token.
 */
package com.telvavio.app.feature.shared.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * userId alone is nullable, defaulting to 0; AuthPreference stores 0 when it arrives null.
 */
class LoginData(@SerializedName("name")
                @Expose
                val name: String,
                @SerializedName("user_id")
                @Expose
                val userId: Int?=0,
                @SerializedName("email")
                @Expose
                val email: String,
                @SerializedName("role")
                @Expose
                val role: String,
                @SerializedName("token")
                @Expose
                val token: String
)
