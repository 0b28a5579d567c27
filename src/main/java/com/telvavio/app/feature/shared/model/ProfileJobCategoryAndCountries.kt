package com.telvavio.app.feature.shared.model

import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory

/**
 * The profile with the lists its country and job category ids are looked up in.
 */
data class ProfileJobCategoryAndCountries(
    val profile: Profile,
    val jobCategoryData: JobCategory?,
    val countries: CountriesData?
)
