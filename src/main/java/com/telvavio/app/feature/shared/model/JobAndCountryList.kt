/*
 * Carries the country and job category answers to SignUpActivity in one setJobCategoryCountryList
 * call.
 */
package com.telvavio.app.feature.shared.model

import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory

data class JobAndCountryList(
    val countries: CountriesData,
    val jobCategory: JobCategory
)
