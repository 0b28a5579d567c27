/*
 * Gson model for a response carrying a success flag, a message and a list of StaticApiData, with
 * data starting as an empty list when the constructor is called without it.
 */
package com.telvavio.app.feature.shared.model.response.staticApi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaticApi(@SerializedName("success")
                @Expose
                val success: Boolean,
                @SerializedName("message")
                @Expose
                val message: String,
                @SerializedName("data")
                @Expose
                val data: List<StaticApiData> = ArrayList()
)
