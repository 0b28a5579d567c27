/*
 * Fixed key strings, kept in one object so every sender and reader of a value uses the same key.
 */
package com.telvavio.app.utils.contants

object BundleConstants {
    const val title = "title"
    const val valueKey = "valueKey"
    const val idKey = "idKey"
    const val search = "Search"
    const val category = "Category"
    /**
     * Aliases ApiConstants.email, so both hold the same text.
     */
    const val email = ApiConstants.email
    const val editProfile = "ApiSuccess"
    const val isAppliedJob = "isAppliedJob"
    const val companySlug = "companySlug"
    const val jobDetails = "jobDetails"
    const val jobCategoryList = "jobCategoryList"
    const val countryList = "countryList"
    const val profileDetails = "profileDetails"
    const val token = "token"
    const val countryCode = "CountryCode"
    const val slug = "slug"
    const val companyName = "companyName"

}
