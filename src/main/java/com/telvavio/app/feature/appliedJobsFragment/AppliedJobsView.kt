/*
 * Declares the same single job-list callback as AppliedJobsFragmentView, on top of BaseView.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch

interface AppliedJobsView : BaseView {

    fun initJobList(jobList: JobSearch)
}
