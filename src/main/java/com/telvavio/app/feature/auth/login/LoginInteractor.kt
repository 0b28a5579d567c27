/*
 * Forwards login credentials to its own AuthRepository instance and returns that Single unchanged.
 */
package com.telvavio.app.feature.auth.login

import com.telvavio.app.feature.shared.model.response.LoginResponse
import com.telvavio.app.feature.shared.repository.AuthRepository
import io.reactivex.Single

class LoginInteractor{
    val authRepository: AuthRepository = AuthRepository()

    fun doLogin(email: String,password: String): Single<LoginResponse>{
        return authRepository.doLogin(email,password)
    }

}
