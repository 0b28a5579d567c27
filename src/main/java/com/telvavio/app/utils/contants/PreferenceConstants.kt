/*
 * Names two preference stores, authentication and main, plus keys for login state, user details,
 * token data and terms agreement.
 */
package com.telvavio.app.utils.contants

object PreferenceConstants {
    const val authPref = "AuthenticationPreference"
    const val preference = "MainPreference"
    const val isLoggedIn = "isLoggedIn"
    const val loginRole = "loginRole"
    const val loginEmail = "loginEmail"
    const val loginUserId = "loginUserId"
    const val loginUserName = "loginUserName"
    const val profileImage = "profilePicture"
    const val tokenType = "tokenType"
    const val token = "token"
    const val termsAndConditionAgreed = "termsAndConditionAgreed"
}
