/*
 * Shows the details of one job passed in through the launching intent and lets the user apply to
 * it. onCreate reads the JobDetails extra, sets up the toolbar and click listener, then fills
 * every view from that object. The apply button sends the stored token, user id and job id to
 * JobDescriptionPresenter, which calls back showJobApplySuccessDialog and changeApplyJobStatus on
 * success. jobDetails is the state that setData and onClick share, so it must be loaded before
 * either of them runs.
 */
package com.telvavio.app.feature.jobDescription

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.GlobalUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_job_description.*

class JobDescriptionActivity : BaseActivity<JobDescriptionView, JobDescriptionPresenter>(),
    JobDescriptionView, View.OnClickListener {

    // Stays null when the intent carries no usable extra, so every read below goes through a safe
    // call.
    var jobDetails: JobDetails? = null

    /*--------------------
        * View Life Cycle
        * -------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_description)
        // Must come before setData and before any click, since both read jobDetails.
        getIntentData()
        initToolbar()
        setup()
        setData()
    }

    /*----------------
    * Initialization
    * ---------------*/
    override fun createPresenter(): JobDescriptionPresenter {
        return JobDescriptionPresenter()
    }

    /*----------------
     * Action Callback
     * ---------------*/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back key; other items go to the default
        // handling.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            btnApply -> {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // A job whose appliedAt is set counts as already applied, so a click then does
                    // nothing and no request is sent.
                    if (jobDetails?.appliedAt == null) {
                        val accessToken = AuthPreference.getToken(this)
                        // The presenter takes every argument as text, so the stored user id is
                        // converted here.
                        val userId = AuthPreference.getUserId(this).toString()
                        presenter.applyJob(accessToken, userId, jobDetails?.id.toString())
                    }
                } else {
                    // With no connection only a message is shown and no request is made.
                    DialogUtils.showMessageDialog(
                        this,
                        getString(R.string.text_no_Internet)
                    )
                }
            }
        }
    }

    /*---------------
    * Local Methods
    * -------------*/
    private fun getIntentData() {
        // The safe cast gives null rather than throwing when the extra is missing or of another
        // type.
        jobDetails = (intent.getSerializableExtra("jobDetails") as? JobDetails)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.job_description)
    }

    private fun setData() {
        // A null or blank logo shows the stock gallery icon; otherwise the logo is loaded from the
        // server's logo folder, and the same icon is used if that load fails.
        if (!jobDetails?.logo.isNullOrBlank()) {
            Picasso.with(this)
                .load("https://jobportal.example/uploads/images/logos/" + jobDetails?.logo)
                .error(android.R.drawable.ic_menu_gallery)
                .into(imvProfile)
        } else {
            Picasso.with(this)
                .load(android.R.drawable.ic_menu_gallery)
                .into(imvProfile)
        }

        txvJob?.text = jobDetails?.jobTitle
        txvName?.text = jobDetails?.companyName

        // For example, vacancy 3 and gender "Male" display as "3 (Male)".
        txvPeopleValue?.text = "${jobDetails?.vacancy} (${jobDetails?.gender})"

        // Country, state and city are joined with commas, skipping null parts; country "India", no
        // state and city "Pune" go "" to "India" to "India,Pune". If all three are null the
        // location view is hidden.
        var location: CharSequence = ""
        if (jobDetails?.countryName != null) location = location.toString() + jobDetails?.countryName
        if (jobDetails?.stateName != null) location = if (location.isEmpty()) "${jobDetails?.stateName}" else "$location,${jobDetails?.stateName}"
        if (jobDetails?.cityName != null) location = if (location.isEmpty()) "${jobDetails?.cityName}" else "$location,${jobDetails?.cityName}"

        if (location.isNotEmpty()) {
            txvLocation?.text = location
        } else {
            txvLocation?.visibility = View.GONE
        }

        // A difference of zero or more shows as a count followed by the days-left text, such as "0
        // days left"; a negative difference shows the expired text instead.
        if (GlobalUtils.getDateDifferenceInDays(jobDetails?.deadline, GlobalUtils.getCurrentDate()) >= 0) {
            txvDeadlineValue?.text = "${GlobalUtils.getDateDifferenceInDays(
                jobDetails?.deadline,
                GlobalUtils.getCurrentDate()
            )} ${getString(R.string.text_days_left)}"
        } else {
            txvDeadlineValue?.text = getString(R.string.txt_expired)
        }


        // Each optional section below follows the same rule: a null or empty value hides both its
        // label and its value view, while a value of only spaces is still shown.
        if (jobDetails?.description.isNullOrEmpty()) {
            txvDescription?.viewGone()
            txvDescriptionValue?.viewGone()
        } else {
            txvDescriptionValue?.text = jobDetails?.description
        }

        if (jobDetails?.skills.isNullOrEmpty()) {
            txvSkills?.viewGone()
            txvSkillsValue?.viewGone()
        } else {
            txvSkillsValue?.text = jobDetails?.skills
        }

        if (jobDetails?.responsibilities.isNullOrEmpty()) {
            txvResponsibilities?.viewGone()
            txvResponsibilitiesValue?.viewGone()
        } else {
            txvResponsibilitiesValue?.text = jobDetails?.responsibilities
        }

        if (jobDetails?.educationalRequirements.isNullOrEmpty()) {
            txvEducationalRequirements?.viewGone()
            txvEducationalRequirementsValue?.viewGone()
        } else {
            txvEducationalRequirementsValue?.text = jobDetails?.educationalRequirements
        }

        if (jobDetails?.experienceRequirements.isNullOrEmpty()) {
            txvExperienceRequirements?.viewGone()
            txvExperinceRequirementsValue?.viewGone()
        } else {
            txvExperinceRequirementsValue?.text = jobDetails?.experienceRequirements
        }

        if (jobDetails?.additionalRequirements.isNullOrEmpty()) {
            txvAdditionalRequirements?.viewGone()
            txvAdditionalRequirementsValue?.viewGone()
        } else {
            txvAdditionalRequirementsValue?.text = jobDetails?.additionalRequirements
        }

        if (jobDetails?.benefits.isNullOrEmpty()) {
            txvBenefits?.viewGone()
            txvBenefitsValue?.viewGone()
        } else {
            txvBenefitsValue?.text = jobDetails?.benefits
        }

        if (jobDetails?.applyInstruction.isNullOrEmpty()) {
            txvApplyInstruction?.viewGone()
            txvApplyInstructionValue?.viewGone()
        } else {
            txvApplyInstructionValue?.text = jobDetails?.applyInstruction
        }

        // The label reflects whether the job was already applied to when the screen opened.
        if (jobDetails?.appliedAt != null) {
            btnApply?.setText(R.string.already_applied)
        } else {
            btnApply?.setText(R.string.apply_to_job)
        }

    }

    private fun setup() {
        // One listener serves the screen; onClick picks the action by comparing the clicked view.
        btnApply?.setOnClickListener(this)
    }

    /*---------------------
     * View Implementation
     * --------------------*/

    override fun showJobApplySuccessDialog(msg: String) {
        DialogUtils.showSuccessDialog(this, msg)
    }

    // After a successful application the label changes and clicks are turned off, so the button
    // cannot send the same application again.
    override fun changeApplyJobStatus() {
        btnApply?.setText(getString(R.string.already_applied))
        btnApply?.isClickable = false
    }
}
