/*
 * One job category from the list; SignUpActivity matches its id, as text, against the picked or
 * profile category id.
 */
package com.telvavio.app.feature.shared.model.response.jobCategory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JobCategoryData(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("category_name") val categoryName: String
) : Serializable
