/*
 * Forwards profile requests to a JobRepository that it creates itself, and returns the resulting
 * Single unchanged.
 */
package com.telvavio.app.feature.more

import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.repository.JobRepository
import io.reactivex.Single

class MoreInteractor {

    var jobRepository : JobRepository = JobRepository()

    fun getProfileData(accessToken: String, userId: String):Single<Profile>{
        return jobRepository.getProfile(accessToken, userId)
    }
}
