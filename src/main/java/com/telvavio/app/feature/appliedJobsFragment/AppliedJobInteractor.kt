/*
 * Passes job-list requests straight through to AppliedJobsRepository (by country, by applying
 * user, by query) or JobEmployerRepository (by employer), returning each repository's
 * Single<JobSearchData> as is. Callers choose threads and handle errors, since nothing here
 * subscribes or wraps the result.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.feature.shared.repository.AppliedJobsRepository
import com.telvavio.app.feature.shared.repository.JobEmployerRepository
import io.reactivex.Single

class AppliedJobInteractor {

    /**
     * Both repositories are created once per interactor and live as long as it does.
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
     * Only this method omits the access token; the nullable companySlug and pageNo reach the
     * repository unchanged.
     */
    fun getEmployerJobs(
        companySlug: String?,
        pageNo: Int
    ) : Single<JobSearchData> {
        return jobEmployerRepository.getEmployerJobs(companySlug, pageNo)
    }
}
