package com.telvavio.app.feature.auth.signUp

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.JobAndCountryList

/**
 * Screen callbacks the sign-up presenter uses beyond BaseView's loading and message methods.
 */
interface SignUpView :BaseView{
    fun finishPage(isEditProfile: Boolean = false)
    fun setJobCategoryCountryList(jobAndCountryList: JobAndCountryList)
}
