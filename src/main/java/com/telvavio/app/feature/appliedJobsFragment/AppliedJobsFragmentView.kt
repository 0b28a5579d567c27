/*
 * Screen contract that adds one job-page callback to BaseView's loading and dialog calls.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch

interface AppliedJobsFragmentView : BaseView {

    fun initJobList(jobList: JobSearch)
}
