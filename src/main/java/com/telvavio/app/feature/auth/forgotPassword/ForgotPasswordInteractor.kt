/*
 * Passes the email to a newly created AuthRepository and returns its Single<ForgotPassword>
 * untouched.
 */
package com.telvavio.app.feature.auth.forgotPassword

import com.telvavio.app.feature.shared.model.response.forgotPassword.ForgotPassword
import com.telvavio.app.feature.shared.repository.AuthRepository
import io.reactivex.Single

class ForgotPasswordInteractor {
    val authRepository: AuthRepository = AuthRepository()

    fun forgotPassword(email: String): Single<ForgotPassword> = authRepository.forgotPassword(email)


}
