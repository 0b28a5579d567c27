package com.telvavio.app.feature.shared.model

import com.telvavio.app.feature.shared.model.response.banner.Banner
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData

/**
 * The three answers the jobs tab loads together.
 */
data class HomeDataModel(
    val countriesData: CountriesData,
    val banner: Banner,
    val jobSearchData: JobSearchData
)
