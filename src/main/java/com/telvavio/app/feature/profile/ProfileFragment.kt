/*
 * Shows the signed-in user's profile. On view creation it makes the profile row clickable and, if
 * online, asks ProfilePresenter to load the profile with the stored token and user id; otherwise
 * it shows a no-internet dialog. The presenter returns a ProfileJobCategoryAndCountries bundle to
 * setProfileData, which fills the fields and turns the job category and country ids into names
 * from the lists in the same bundle. Tapping the profile row either opens the image picker dialog
 * or requests read/write permission, and setImage later shows a chosen local file in the avatar.
 */
package com.telvavio.app.feature.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvavio.app.R
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.base.BaseFragment
import com.telvavio.app.feature.shared.model.ProfileJobCategoryAndCountries
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.telvavio.app.utils.util.PermissionUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_profile.*
import java.io.File

class ProfileFragment : BaseFragment<ProfileView, ProfilePresenter>(), ProfileView, View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_profile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter.getProfileData(AuthPreference.getToken(context), AuthPreference.getUserId(context).toString())
        } else{
            //no internet connection
            DialogUtils.showMessageDialog(context, getString(R.string.text_no_Internet))
        }
    }

    override fun createPresenter(): ProfilePresenter {
        return ProfilePresenter()
    }

    override fun onClick(view: View?) {
        if (view === rllProfile) {
            checkReadWritePermission()
        }
    }

    override fun setProfileData(profileAndJobCategory: ProfileJobCategoryAndCountries) {
        // profile.data.detail is read without null checks, so the bundle must carry a full
        // profile.
        setProfileName(profileAndJobCategory.profile.data.detail.name)
        setProfileImage(profileAndJobCategory.profile.data.detail.photoUrl)

        // Gender, email and phone are written only when non-empty, so an empty value leaves
        // whatever text the view already shows.
        if(!profileAndJobCategory.profile.data.detail.gender.isNullOrEmpty()) {
            txvGenderValue?.text = profileAndJobCategory.profile.data.detail.gender
        }

        // Date of birth and city hide both their row and its divider when empty, so no blank row
        // is left behind.
        if(!profileAndJobCategory.profile.data.detail.dob.isNullOrEmpty()) {
            rllDateOfBirth?.viewVisible()
            vwDateOfBirth?.viewVisible()
            txvDateOfBirthValue?.text = profileAndJobCategory.profile.data.detail.dob
        } else{
            rllDateOfBirth?.viewGone()
            vwDateOfBirth?.viewGone()
        }

        val jobCategoryId = profileAndJobCategory.profile.data.detail.jobCategoryId
        // Takes the first category whose id equals jobCategoryId; for example, id 3 with
        // categories 1 and 3 shows category 3's name. A missing list or no match sets the text to
        // null, which leaves the field blank.
        txvPreferredJobValue?.text = profileAndJobCategory.jobCategoryData?.data?.filter { it.id == jobCategoryId }?.firstOrNull()?.categoryName

        if(!profileAndJobCategory.profile.data.detail.email.isNullOrEmpty()) {
            txvEmailValue?.text = profileAndJobCategory.profile.data.detail.email
        }

        if(!profileAndJobCategory.profile.data.detail.phone.isNullOrEmpty()) {
            txvMobileNumberValue?.text = profileAndJobCategory.profile.data.detail.phone
        }

        val countryId = profileAndJobCategory.profile.data.detail.countryId
        // The country name is resolved the same way, by matching countryId.
        txvCountryValue?.text = profileAndJobCategory.countries?.data?.countries?.filter { it.id == countryId }?.firstOrNull()?.countryName

        if(!profileAndJobCategory.profile.data.detail.city.isNullOrEmpty()) {
            rllCity?.viewVisible()
            vwCity?.viewVisible()
            txvCityValue?.text = profileAndJobCategory.profile.data.detail.city
        } else{
            rllCity?.viewGone()
            vwCity?.viewGone()
        }
    }

    private fun setProfileName(name: String) {
        txvName?.text = name
    }

    fun setProfileImage(imageUrl: String) {
        // The launcher icon shows while the image loads.
        Picasso.with(context).load(imageUrl).placeholder(R.mipmap.ic_launcher).into(imvProfile)
    }

    private fun setUp() {
        rllProfile?.setOnClickListener(this)
    }

    fun checkReadWritePermission() {
        // The host must be MainActivity, or the cast throws.
        if (PermissionUtils.hasReadWritePermission(context as MainActivity)) {
            DialogUtils.showImageSelectDialog(context as MainActivity)
        } else {
            PermissionUtils.requestReadWritePermission(context as MainActivity)
        }
    }

    fun setImage(selectedImageFile: File) {
        // Shows the selected file straight from its local path.
        imvProfile?.setImageURI(Uri.fromFile(selectedImageFile))
    }
}
