/*
 * Callbacks through which JobPresenter hands the job screen its country list, job search result
 * and banner entries.
 */
package com.telvavio.app.feature.job

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.banner.BannerData
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch

interface JobView : BaseView {

    fun setCountryAdapter(countries: List<Country>)
    fun setJobDetailsAdapter(jobList: JobSearch)
    fun setBannerList(data: List<BannerData>)
}
