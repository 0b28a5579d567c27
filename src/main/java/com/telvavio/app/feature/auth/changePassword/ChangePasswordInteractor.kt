/*
 * Forwards the change-password arguments unchanged to an AuthRepository it creates itself and
 * returns that Single<ApiSuccess> for ChangePasswordPresenter to subscribe to.
 */
package com.telvavio.app.feature.auth.changePassword

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.repository.AuthRepository
import io.reactivex.Single

class ChangePasswordInteractor {
    val authRepository: AuthRepository = AuthRepository()

    fun changePassword(
        accessToken: String,
        userId: Int?,
        oldPassword: String,
        newPassword: String
    ): Single<ApiSuccess> = authRepository.changePassword(accessToken, userId, oldPassword, newPassword)


}
