/*
 * Holds one profile record as parsed from JSON by Gson, covering personal, location, company, job
 * and account fields. Each @SerializedName maps a snake_case JSON key to its camelCase property,
 * so renaming a property leaves parsing unchanged, while changing the key string breaks it.
 * Implementing Serializable lets an instance go through Java serialization whole.
 */
package com.telvavio.app.feature.shared.model.response.getProfile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these fields reflectively and does not run Kotlin's null checks. A key missing from
 * the JSON therefore leaves a String property null and an Int property zero, despite the non-null
 * types. Note that stateId is a String while countryId is an Int.
 */
data class ProfileDetails(
    @SerializedName("id") @Expose val id: Int,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("email") @Expose val email: String,
    @SerializedName("dob") @Expose val dob: String,
    @SerializedName("email_verified_at") @Expose val emailVerifiedAt: String,
    @SerializedName("country_id") @Expose val countryId: Int,
    @SerializedName("country_name") @Expose val countryName: String,
    @SerializedName("state_id") @Expose val stateId: String,
    @SerializedName("state_name") @Expose val stateName: String,
    @SerializedName("city") @Expose val city: String,
    @SerializedName("gender") @Expose val gender: String,
    @SerializedName("address") @Expose val address: String,
    @SerializedName("address_2") @Expose val address2: String,
    @SerializedName("website") @Expose val website: String,
    @SerializedName("phone") @Expose val phone: String,
    @SerializedName("photo") @Expose val photo: String,
    @SerializedName("user_type") @Expose val userType: String,
    @SerializedName("company") @Expose val company: String,
    @SerializedName("company_slug") @Expose val companySlug: String,
    @SerializedName("company_size") @Expose val companySize: String,
    @SerializedName("about_company") @Expose val aboutCompany: String,
    @SerializedName("logo") @Expose val logo: String,
    @SerializedName("premium_jobs_balance") @Expose val premiumJobsBalance: Int,
    @SerializedName("job_category_id") @Expose val jobCategoryId: Int,
    @SerializedName("cv") @Expose val cv: String,
    @SerializedName("active_status") @Expose val activeStatus: Int,
    @SerializedName("created_at") @Expose val createdAt: String,
    @SerializedName("updated_at") @Expose val updatedAt: String,
    @SerializedName("photo_url") @Expose val photoUrl: String
) : Serializable
