/*
 * Forwards the email, new password and token unchanged to its own AuthRepository and returns the
 * resulting Single of ApiSuccess.
 */
package com.telvavio.app.feature.auth.resetPassword

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.repository.AuthRepository
import io.reactivex.Single

class ResetPasswordInteractor {

    val authRepository: AuthRepository = AuthRepository()

    fun resetPassword(email: String,password: String,token: String): Single<ApiSuccess> {
        return authRepository.resetPassword(email,password,token)
    }
}
