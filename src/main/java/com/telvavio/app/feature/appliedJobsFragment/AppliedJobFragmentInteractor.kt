/*
 * Forwards job-list requests to two repositories and returns their RxJava Singles of JobSearchData
 * unchanged. Lookups by country, by applying user and by search query go to AppliedJobsRepository,
 * and employer listings go to JobEmployerRepository; no scheduling, caching or error handling is
 * added here.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.feature.shared.repository.AppliedJobsRepository
import com.telvavio.app.feature.shared.repository.JobEmployerRepository
import io.reactivex.Single

class AppliedJobFragmentInteractor {

    /**
     * Each interactor builds its own repository instances when it is constructed, rather than
     * receiving them from outside.
     */
    private val appliedJobRepository = AppliedJobsRepository()

    private val jobEmployerRepository = JobEmployerRepository()

    fun getJobListByCountry(
        accessToken: String,
        countryCode: String?,
        pageNo: Int
    ) : Single<JobSearchData> {
        return appliedJobRepository.getJobListByCountry(accessToken, countryCode, pageNo)
    }

    fun getAppliedJobs(
        accessToken: String,
        userId: Int?,
        pageNo: Int
    ) : Single<JobSearchData> {
        return appliedJobRepository.getAppliedJobs(accessToken, userId, pageNo)
    }

    fun getJobListByQuery(
        accessToken: String,
        query: String?,
        pageNo: Int
    ) : Single<JobSearchData> {
        return appliedJobRepository.getJobListByQuery(accessToken, query, pageNo)
    }

    /**
     * Unlike the other three lookups, this one takes no access token, and a null companySlug is
     * handed on as given.
     */
    fun getEmployerJobs(
        companySlug: String?,
        pageNo: Int
    ) : Single<JobSearchData> {
        return jobEmployerRepository.getEmployerJobs(companySlug, pageNo)
    }
}
