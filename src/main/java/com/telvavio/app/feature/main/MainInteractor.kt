/*
 * Passes the profile photo upload straight to MainRepository and returns its Single unchanged, so
 * threading and errors are whatever the repository gives; a null photo is passed on as is.
 */
package com.telvavio.app.feature.main

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.repository.MainRepository

import io.reactivex.Single

import java.io.File

class MainInteractor {

    private val mainActivityRepository = MainRepository()

    fun uploadProfilePhoto(
        accessToken: String,
        userId: String,
        photo: File?
    ): Single<ApiSuccess> {

        return mainActivityRepository.uploadProfileImage(
            accessToken,
            userId,
            photo
        )
    }
}
