package com.telvavio.app.feature.profile

import com.telvavio.app.feature.shared.model.ProfileJobCategoryAndCountries
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.feature.shared.repository.AuthRepository
import com.telvavio.app.feature.shared.repository.JobRepository

import io.reactivex.Single
import io.reactivex.functions.Function3

class ProfileInteractor {

    /***
     * Repositories providing the profile, job category and country data.
     */
    var jobRepository = JobRepository()
    private val authRepository = AuthRepository()

    /***
     * Fetches Profile data as well as the job categories and the countries.
     * Uses RxJava to combine the 3 calls altogether using zip.
     * @params userId       Indicates the unique id for each user.
     * @params accessToken  The accessToken of the user used to fetch the profile details.
     * @return the ProfileJobCategoryAndCountries object holding the profile, the job categories and the countries.
     */
    fun getProfileAndJobCategoryList(accessToken: String, userId: String): Single<ProfileJobCategoryAndCountries> {
        // Single.zip emits only after all three sources succeed. If any one fails, the combined
        // Single fails with that error and no partial result is emitted.
        return Single.zip(
            this.jobRepository.getProfile(accessToken, userId),
            this.authRepository.getJobCategoryData(),
            this.jobRepository.getCountries(),
            Function3{ profile: Profile,
                       job: JobCategory,
                       countries : CountriesData ->
                ProfileJobCategoryAndCountries(profile, job, countries) }
        )
    }

}
