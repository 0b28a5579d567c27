/*
 * Keeps the login session in one private SharedPreferences file, AuthenticationPreference.
 * saveUserLoggedIn fills it, the getters read it back, and terminateUser clears every key in it,
 * including the terms-agreement flag stored alongside. With a null Context, the writers do nothing
 * and the readers return null or a default.
 */
package com.telvavio.app.feature.shared.preference

import android.content.Context

import com.telvavio.app.feature.shared.model.response.login.LoginData

object AuthPreference {
    fun saveUserLoggedIn(context: Context?, login : LoginData?){
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        // All writes go through one editor and apply() commits them asynchronously; tokenType is
        // always stored as Bearer so getToken can prefix it.
        with (sharedPref?.edit()) {
            this?.putString("token", login?.token)
            this?.putString("tokenType", "Bearer")
            this?.putString("loginUserName", login?.name)
            this?.putInt("loginUserId", login?.userId?:0)
            this?.putString("loginEmail", login?.email)
            this?.putString("loginRole", login?.role)
            this?.putBoolean("isLoggedIn", true)
            this?.apply()
        }
    }
    fun getUserLoggedIn(context: Context): Boolean {
        val sharedPref = context.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE
        )
        return sharedPref.getBoolean("isLoggedIn", false)
    }

    fun terminateUser(context: Context?){
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        with (sharedPref?.edit()) {
            this?.clear()?.apply()
        }
    }

    /**
     * Joins type and token with a space, giving Bearer, a space, then the token; with nothing
     * saved, both default to empty and the result is a single space.
     */
    fun getToken(context: Context?): String{
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        var type = sharedPref?.getString("tokenType", "") ?: ""
        var token = sharedPref?.getString("token", "")
        return "$type $token"
    }
    /**
     * Returns null for a null Context and 0 when no id was saved.
     */
    fun getUserId(context: Context?): Int?{
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        return sharedPref?.getInt("loginUserId",0)
    }

    fun getTermsAndConditionAgreed(context: Context?): Boolean{
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        return sharedPref?.getBoolean("termsAndConditionAgreed", false)?: false
    }
    fun saveTermsAndConditionAgreed(context: Context?, isAgreed: Boolean){
        val sharedPref = context?.getSharedPreferences(
            "AuthenticationPreference",
            Context.MODE_PRIVATE)
        with (sharedPref?.edit()) {
            this?.putBoolean("termsAndConditionAgreed", isAgreed)
            this?.apply()
        }
    }
}
