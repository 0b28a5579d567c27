/*
 * Wraps the auth and job repositories behind one object that the sign-up presenter calls,
 * returning each network result as a single-value Rx stream. Account creation and profile editing
 * pass straight through to the auth repository. The country and job-category lookups are combined
 * into one result.
 */
package com.telvavio.app.feature.auth.signUp

import com.telvavio.app.feature.shared.model.JobAndCountryList
import com.telvavio.app.feature.shared.model.request.CreateUserPostData
import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.createUser.CreateUser
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.feature.shared.repository.AuthRepository
import com.telvavio.app.feature.shared.repository.JobRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class SignUpInteractor {
    private val authRepository=AuthRepository()
    private val jobRepository=JobRepository()

    fun createUser(userCreatePostData: CreateUserPostData): Single<CreateUser> {
        return authRepository.createUser(userCreatePostData)
    }

    fun editProfile(
        accessToken: String,
        userId: String,
        userCreatePostData: CreateUserPostData
    ): Single<ApiSuccess> {
        return authRepository.editProfile(accessToken,userId,userCreatePostData)
    }

    fun getCountryAndJobCategoryList(): Single<JobAndCountryList> {
        // Single.zip subscribes to both requests and emits only after each has succeeded. If
        // either fails, the combined Single fails with that error and the other result is dropped.
        // The lambda receives job categories first, but the constructor takes the country list
        // first.
        return Single.zip(authRepository.getJobCategoryData(),jobRepository.getCountries(),
            BiFunction { jobCategory: JobCategory, countryList: CountriesData ->
                JobAndCountryList(countryList,jobCategory)
            })
    }

}
