/*
 * Gets the employer list for an access token by passing the call to a repository it creates
 * itself. It returns the repository's Single unchanged for the presenter to subscribe to.
 */
package com.telvavio.app.feature.jobEmployers

import com.telvavio.app.feature.shared.model.response.jobEmployers.JobEmployers
import com.telvavio.app.feature.shared.repository.JobEmployerRepository
import io.reactivex.Single

class JobEmployersInteractor {

    // region Private Properties
    private val jobEmployerRepository = JobEmployerRepository()
    // endregion

    // region Functions
    fun getJobEmployers(accessToken: String): Single<JobEmployers> =
        jobEmployerRepository.getJobEmployers(accessToken)
    // endregion
}
