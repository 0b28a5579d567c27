/*
 * The contract that AboutUsPresenter drives and AboutUsActivity implements. showDialogPopUp comes
 * from BaseView.
 */
package com.telvavio.app.feature.aboutUs

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi

interface AboutUsView : BaseView {

    fun showProgressBar()

    fun hideProgressBar()

    fun setData(staticData: StaticApi)

}
