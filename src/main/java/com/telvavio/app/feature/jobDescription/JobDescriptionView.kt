/*
 * Callbacks the presenter uses to report a successful job application.
 */
package com.telvavio.app.feature.jobDescription

import com.telvavio.app.feature.shared.base.BaseView

interface JobDescriptionView : BaseView {
    fun showJobApplySuccessDialog(msg: String)
    fun changeApplyJobStatus()

}
