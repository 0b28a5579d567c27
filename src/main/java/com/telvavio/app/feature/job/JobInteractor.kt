/*
 * Gathers the job screen's remote data from JobRepository. getHomeData fetches job countries,
 * banners and a page of jobs together, while getCountry and getJobData pass single calls straight
 * through.
 */
package com.telvavio.app.feature.job

import com.telvavio.app.feature.shared.model.HomeDataModel
import com.telvavio.app.feature.shared.model.response.banner.Banner
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.feature.shared.repository.JobRepository

import io.reactivex.Single
import io.reactivex.functions.Function3

class JobInteractor {
    private val jobRepository = JobRepository()
    fun getCountry(): Single<CountriesData> {
        return jobRepository.getCountries()
    }

    fun getHomeData(
            accessToken: String,
            userId: String,
            pageNo: Int
    ): Single<HomeDataModel> {
        // zip emits one HomeDataModel only after all three sources succeed, and it fails if any
        // one of them fails. userId.toInt() runs while the arguments are built, so a non-numeric
        // userId throws NumberFormatException from this method itself rather than through the
        // Single.
        return Single.zip(
                jobRepository.getJobCountries(),
                jobRepository.getBanner(),
                jobRepository.getJobs(userId.toInt(), pageNo),
                Function3 { countries: CountriesData, banners: Banner, jobs: JobSearchData ->
                    HomeDataModel(countries, banners, jobs)
                }
        )
    }

    fun getJobData(userId: Int?, pageNo: Int): Single<JobSearchData> {
        return jobRepository.getJobs(userId, pageNo)
    }
}
