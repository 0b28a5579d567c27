/*
 * One employer row read by Gson from its JSON keys; every field is nullable, so a key missing from
 * the answer comes through as null.
 */
package com.telvavio.app.feature.shared.model.response.jobEmployers

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CompaniesData(
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("company") val company: String?,
    @Expose @SerializedName("address") val address: String?,
    @Expose @SerializedName("logo") val logo: String?,
    @Expose @SerializedName("company_slug") val companySlug: String?
)
