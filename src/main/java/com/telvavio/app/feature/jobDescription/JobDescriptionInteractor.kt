/*
 * Passes the token, user id and job id straight to JobDescriptionRepository and hands back the
 * resulting Single for the presenter to subscribe to.
 */
package com.telvavio.app.feature.jobDescription

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.repository.JobDescriptionRepository
import io.reactivex.Single

class JobDescriptionInteractor {
    val jobDescriptionRepository = JobDescriptionRepository()
    fun applyJob(accessToken: String, userId: String, jobId: String): Single<ApiSuccess> = jobDescriptionRepository.applyJob(accessToken, userId, jobId)
}
