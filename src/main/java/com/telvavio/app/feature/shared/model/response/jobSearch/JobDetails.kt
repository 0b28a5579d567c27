/*
 * Holds one job posting as Gson parses it from a job-search JSON response, with each property
 * bound to its snake_case key through @SerializedName. Every constructor parameter has a default,
 * so Kotlin generates a no-argument constructor that Gson can call, and keys missing from the JSON
 * keep their zero or empty-string default. A key sent as explicit JSON null is set by reflection,
 * so a property with a non-null type can still end up holding null. Implementing Serializable lets
 * an instance be put into an Android Bundle or Intent extra.
 */
package com.telvavio.app.feature.shared.model.response.jobSearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JobDetails(
    @Expose
    @SerializedName("id") val id: Int = 0,

    @Expose
    @SerializedName("user_id") val userId: Int = 0,

    @Expose
    @SerializedName("job_title") val jobTitle: String = "",

    @Expose
    @SerializedName("job_slug") val jobSlug: String = "",

    @Expose
    @SerializedName("company_name") val companyName: String = "",

    @Expose
    @SerializedName("position") val position: String = "",

    @Expose
    @SerializedName("logo") val logo: String = "",

    @Expose
    @SerializedName("category_id") val categoryId: Int = 0,

    @Expose
    @SerializedName("is_any_where") val isAnyWhere: String = "",

    @Expose
    @SerializedName("salary") val salary: Int = 0,

    @Expose
    @SerializedName("salary_upto") val salaryUpto: String = "",

    @Expose
    @SerializedName("is_negotiable") val isNegotiable: String = "",

    @Expose
    @SerializedName("salary_cycle") val salaryCycle: String = "",

    @Expose
    @SerializedName("salary_currency") val salaryCurrency: String = "",

    @Expose
    @SerializedName("vacancy") val vacancy: Int = 0,

    @Expose
    @SerializedName("gender") val gender: String = "",

    @Expose
    @SerializedName("job_type") val jobType: String = "",

    @Expose
    @SerializedName("exp_level") val expLevel: String = "",

    @Expose
    @SerializedName("description") val description: String = "",

    @Expose
    @SerializedName("skills") val skills: String = "",

    @Expose
    @SerializedName("responsibilities") val responsibilities: String = "",

    @Expose
    @SerializedName("educational_requirements") val educationalRequirements: String = "",

    @Expose
    @SerializedName("experience_requirements") val experienceRequirements: String = "",

    @Expose
    @SerializedName("additional_requirements") val additionalRequirements: String = "",

    @Expose
    @SerializedName("benefits") val benefits: String = "",

    @Expose
    @SerializedName("apply_instruction") val applyInstruction: String = "",

    @Expose
    @SerializedName("country_id") val countryId: Int = 0,

    @Expose
    @SerializedName("country_name") val countryName: String = "",

    @Expose
    @SerializedName("state_id") val stateId: Int = 0,

    @Expose
    @SerializedName("state_name") val stateName: String = "",

    @Expose
    @SerializedName("city_name") val cityName: String = "",

    @Expose
    @SerializedName("experience_required_years") val experienceRequiredYears: Int = 0,

    @Expose
    @SerializedName("experience_plus") val experiencePlus: String = "",

    @Expose
    @SerializedName("views") val views: String = "",

    @Expose
    @SerializedName("approved_at") val approvedAt: String = "",

    @Expose
    @SerializedName("deadline") val deadline: String = "",

    @Expose
    @SerializedName("status") val status: Int = 0,

    @Expose
    @SerializedName("job_id") val jobId: String = "",

    @Expose
    @SerializedName("is_premium") val isPremium: Int = 0,

    @Expose
    @SerializedName("created_at") val createdAt: String = "",

    @Expose
    @SerializedName("updated_at") val updatedA: String = "",

    @Expose
    @SerializedName("applied_at") val appliedAt: String = "",
): Serializable
