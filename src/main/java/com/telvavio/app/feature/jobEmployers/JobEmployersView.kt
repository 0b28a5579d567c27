/*
 * The contract the presenter uses to pass the loaded employers to the screen, on top of BaseView's
 * calls.
 */
package com.telvavio.app.feature.jobEmployers

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.jobEmployers.CompaniesData

interface JobEmployersView : BaseView {

    // region View Interface Functions
    fun populateJobEmployers(jobEmployerList: List<CompaniesData>)
    // endregion
}
