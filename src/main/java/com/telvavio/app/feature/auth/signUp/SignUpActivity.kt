/*
 * Runs the sign-up form and, in edit mode, the profile form, from first load to the presenter
 * call. onCreate reads the extras, sets up the toolbar and listeners, then asks SignUpPresenter
 * for the country and job category lists, which come back in setJobCategoryCountryList. The
 * pickers and the document chooser answer in onActivityResult, which keeps the chosen ids and the
 * copied CV in fields. submit checks the fields, builds CreateUserPostData and calls userCreate or
 * editProfile, and the presenter closes the screen through finishPage.
 */
package com.telvavio.app.feature.auth.signUp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.countryList.CountryListActivity
import com.telvavio.app.feature.jobCategoryList.JobCategoryListActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.model.JobAndCountryList
import com.telvavio.app.feature.shared.model.request.CreateUserPostData
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.getProfile.ProfileDetails
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.contants.ApiConstants
import com.telvavio.app.utils.contants.BundleConstants
import com.telvavio.app.utils.contants.Constants
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.GlobalUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_sign_up.*
import java.io.File

/**
 * Creates an account, or edits the profile when opened with the "ApiSuccess" extra set to true and
 * the profile under "profileDetails".
 */
class SignUpActivity : BaseActivity<SignUpView, SignUpPresenter>(), SignUpView, View.OnClickListener {

    /**
     * Read from the BundleConstants.editProfile extra; it picks the toolbar title, hides the
     * password field, makes the password optional in fieldValidation and chooses editProfile over
     * userCreate.
     */
    private var isEditProfile = false
    private var profileDetails: ProfileDetails? = null
    /**
     * Null until the presenter answers; the pickers receive these as they are, so a tap before the
     * lists load hands them null.
     */
    private var countries: CountriesData? = null
    private var jobCategory: JobCategory? = null
    // The ids as the pickers answer them, sent as country_id and jobcategory
    private var countryId: String? = null
    private var jobCategoryId: String? = null
    /**
     * Null until a document is picked; each later pick replaces it.
     */
    private var cvFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // Must run before initToolbar and setup, which read isEditProfile and profileDetails.
        getIntentData()
        initToolbar()
        setup()
        // With no network the lists are never requested here, so countries and jobCategory stay
        // null.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.getCountryAndJobCategory()
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
        }
    }

    override fun createPresenter() = SignUpPresenter()

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The picker gets the list under BundleConstants.countryList, and its answer returns
            // to onActivityResult under REQUEST_CODE_FROM_COUNTRIES.
            txvCountry -> Router.navigateActivityForResult(
                this, CountryListActivity::class, countries,
                BundleConstants.countryList, Constants.REQUEST_CODE_FROM_COUNTRIES
            )
            txvJobCategory -> Router.navigateActivityForResult(
                this, JobCategoryListActivity::class, jobCategory,
                BundleConstants.jobCategoryList, Constants.REQUEST_CODE_FROM_JOB_CATEGORY
            )
            txvCv -> GlobalUtils.openFiles(this)
            btnSubmit -> submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or one with no data, keeps the earlier choice.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            Constants.REQUEST_CODE_FROM_COUNTRIES -> {
                // Pickers answer the id under idKey and the label under valueKey; only the id is
                // sent, and the label is only shown.
                countryId = data.getStringExtra(BundleConstants.idKey)
                txvCountry?.text = data.getStringExtra(BundleConstants.valueKey)
            }
            Constants.REQUEST_CODE_FROM_JOB_CATEGORY -> {
                jobCategoryId = data.getStringExtra(BundleConstants.idKey)
                txvJobCategory?.text = data.getStringExtra(BundleConstants.valueKey)
            }
            // The chosen document is copied to a File for the request; when the stream can't be
            // opened, cvFile becomes null and the label is emptied.
            Constants.PICK_FILES -> data.data?.let { uri ->
                cvFile = copyToCache(uri)
                txvCv?.text = cvFile?.name
            }
        }
    }

    /**
     * Both lists arrive in one call from the presenter, and the pickers open with them afterwards.
     */
    override fun setJobCategoryCountryList(jobAndCountryList: JobAndCountryList) {
        countries = jobAndCountryList.countries
        jobCategory = jobAndCountryList.jobCategory
        // An edited profile knows only its category's id: its name comes with the list
        if (jobCategoryId != null && txvJobCategory?.text.isNullOrEmpty()) {
            txvJobCategory?.text =
                jobCategory?.data?.firstOrNull { it.id.toString() == jobCategoryId }?.categoryName
        }
    }

    /**
     * After sign-up the screen only closes.
     */
    override fun finishPage(isEditProfile: Boolean) {
        // The main screen opens anew, so its Profile tab shows the edited values
        if (isEditProfile) {
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }

    private fun getIntentData() {
        isEditProfile = intent.getSerializableExtra(BundleConstants.editProfile) as? Boolean ?: false
        profileDetails = intent.getSerializableExtra(BundleConstants.profileDetails) as? ProfileDetails
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(if (isEditProfile) R.string.edit_profile else R.string.sign_up)
    }

    private fun setup() {
        txvCountry?.setOnClickListener(this)
        txvJobCategory?.setOnClickListener(this)
        txvCv?.setOnClickListener(this)
        btnSubmit?.setOnClickListener(this)
        if (isEditProfile) {
            // The password is changed on its own screen
            edtPassword?.viewGone()
            btnSubmit?.setText(R.string.save)
            profileDetails?.let { fillProfile(it) }
        }
    }

    private fun fillProfile(profile: ProfileDetails) {
        edtName?.setText(profile.name)
        // A gender that matches none of the three constants checks no button, so fieldValidation
        // asks for one.
        when (profile.gender) {
            ApiConstants.genderMale -> rbMale?.isChecked = true
            ApiConstants.genderFemale -> rbFemale?.isChecked = true
            ApiConstants.genderOthers -> rbOthers?.isChecked = true
        }
        edtDateOfBirth?.setText(profile.dob)
        edtEmail?.setText(profile.email)
        edtPhone?.setText(profile.phone)
        // Kept as text to match the picker ids; the country name comes with the profile, while the
        // category name waits for setJobCategoryCountryList.
        countryId = profile.countryId.toString()
        txvCountry?.text = profile.countryName
        jobCategoryId = profile.jobCategoryId.toString()
        edtCity?.setText(profile.city)
    }

    /**
     * Maps the checked button to its API value; with none checked the group reports -1 and the
     * result is null.
     */
    private fun selectedGender(): String? = when (rgGender?.checkedRadioButtonId) {
        R.id.rbMale -> ApiConstants.genderMale
        R.id.rbFemale -> ApiConstants.genderFemale
        R.id.rbOthers -> ApiConstants.genderOthers
        else -> null
    }

    // The first empty or invalid field shows its prompt and nothing is sent.
    private fun fieldValidation(): Boolean {
        // Checks run top to bottom and stop at the first failure, so an empty name and an empty
        // email show only the name prompt. The email pattern is tested only after the blank check,
        // the password only on sign-up, and the CV never.
        val prompt = when {
            edtName?.text.isNullOrBlank() -> R.string.text_name_empty_prompt
            selectedGender() == null -> R.string.text_gender_empty_prompt
            edtDateOfBirth?.text.isNullOrBlank() -> R.string.text_dob_empty_prompt
            edtEmail?.text.isNullOrBlank() -> R.string.text_email_empty_prompt
            !Patterns.EMAIL_ADDRESS.matcher(edtEmail.text.toString().trim()).matches() -> R.string.error_email_invalid
            !isEditProfile && edtPassword?.text.isNullOrBlank() -> R.string.text_password_empty_prompt
            edtPhone?.text.isNullOrBlank() -> R.string.text_phone_empty_prompt
            countryId == null -> R.string.text_country_empty_prompt
            jobCategoryId == null -> R.string.text_job_category_empty_prompt
            edtCity?.text.isNullOrBlank() -> R.string.text_city_empty_prompt
            else -> return true
        }
        Snackbar.make(btnSubmit, prompt, Snackbar.LENGTH_LONG).show()
        return false
    }

    private fun submit() {
        // Field prompts come before the network check, so an invalid form never reaches the
        // network dialog.
        if (!fieldValidation()) return
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
            return
        }
        // Text is trimmed. Validation has already rejected a null gender, country or category, so
        // the ?: "" fallbacks are not reached. In edit mode the password is read from the hidden
        // field.
        val data = CreateUserPostData(
            name = edtName.text.toString().trim(),
            gender = selectedGender() ?: "",
            dateOfBirth = edtDateOfBirth.text.toString().trim(),
            email = edtEmail.text.toString().trim(),
            password = edtPassword.text.toString().trim(),
            phone = edtPhone.text.toString().trim(),
            countryId = countryId ?: "",
            city = edtCity.text.toString().trim(),
            jobCategory = jobCategoryId ?: "",
            cvFile = cvFile
        )
        if (isEditProfile) {
            presenter.editProfile(AuthPreference.getToken(this), AuthPreference.getUserId(this).toString(), data)
        } else {
            presenter.userCreate(data)
        }
    }

    /**
     * Copies the picked document into the cache folder, under its own name, to send it as a file.
     */
    private fun copyToCache(uri: Uri): File? {
        // Reads the display name from the first row of the query; the cursor is closed by use, and
        // a query with no row gives null.
        val displayName = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
        // File(...).name keeps only the last path part, so the copy stays inside cacheDir: a
        // display name a/b/cv.pdf gives cv.pdf. A later document with the same name overwrites the
        // earlier copy.
        val file = File(cacheDir, File(displayName ?: uri.lastPathSegment ?: "cv").name)
        // Null when the stream can't be opened; the file is fully written before it is returned.
        return contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
            file
        }
    }
}
