/*
 * Holds the string keys shared by the network layer: endpoint paths relative to the base URL,
 * header names and values, form and query parameter names, and the slugs accepted by the static
 * page endpoint.
 */
package com.telvavio.app.utils.contants

object ApiConstants {
    const val baseUrl = "https://jobportal.example/api/v1/"
    const val imageBaseUrl = "https://jobportal.example/uploads/images/logos/"
    const val appBanners = "appbanners"
    const val jobCategories = "jobcategories"
    const val countries = "countries"
    const val getProfile = "profile/edit/{userId}"
    const val register = "register"
    const val login = "login"
    const val jobCountries = "jobcountries"
    /**
     * Endpoint shared by getJobs and both job searches.
     */
    const val jobs = "jobs"
    const val employerJobs = "employer/{companySlug}/jobs"
    const val staticPage = "staticpage/{slug}"
    const val editProfile = "profile/edit/{userId}"
    const val forgotPassword = "forgotpassword"
    const val updatePassword = "updatepassword"
    const val resetPassword = "resetpassword"
    const val jobEmployers = "jobemployers"
    const val updatePhoto = "profile/updatephoto"
    const val appliedJobs = "applied-jobs/{userId}"
    const val applyJob = "applyjob/{userId}/{jobId}"

    //Headers
    const val authorization = "Authorization"
    /**
     * With authorization above, these are header names; the matching values are
     * contentTypeFromUrlEncoded and acceptType at the end.
     */
    const val accept = "Accept"
    const val contentType = "Content-Type"

    //Post params
    const val name = "name"
    const val gender = "gender"
    const val email = "email"
    const val password = "password"
    const val phone = "phone"
    const val countryId = "country_id"
    const val city = "city"
    const val dob = "dob"
    const val jobCategory = "jobcategory"

    //slug
    const val companySlug = "companySlug"
    const val slug = "slug"
    /**
     * Values for the {slug} segment of staticPage.
     */
    const val slugAboutUs = "about-us"
    const val slugAboutOurCompany = "about-our-company"
    const val slugLegalDocument = "legal-document"
    const val slugOrganizationalChart = "organizational-chart"
    const val slugTermsAndCondition = "terms-and-conditions"
    const val slugWhyUse = "why-use-telvavio"

    //Query params
    const val country = "country"
    const val page = "page"
    const val query = "q"
    const val user = "user"

    //gender
    const val genderMale = "male"
    const val genderFemale = "female"
    /**
     * genderOthers is sent as 'third_gender', not 'others'.
     */
    const val genderOthers = "third_gender"
    const val userId = "userId"
    /**
     * Lowercase 'userid' is a form or multipart field key, distinct from the 'userId' path
     * placeholder above.
     */
    const val userIdPasswordChange = "userid"

    //Password params
    const val token = "token"
    const val currentPassword = "current_password"
    const val newPassword = "new_password"
    const val passwordConfirmation = "password_confirmation"
    const val photo = "photo"
    const val jobId = "jobId"
    const val cv = "cv"

    /**
     * Generic fallback message text.
     */
    const val errorMessage = "Unexpected error occurred. Please try again later."


    /**
     * Header values to pair with contentType and accept respectively.
     */
    const val contentTypeFromUrlEncoded = "application/x-www-form-urlencoded"
    const val acceptType = "application/json"

}
