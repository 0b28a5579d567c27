/*
 * Hosts the main screen: a five-page pager (profile, jobs, applied jobs, company details, more)
 * that changes page only from the bottom navigation, whose taps also set the toolbar title. It
 * also receives the permission result and the camera or gallery result for the profile photo. It
 * compresses the chosen image into a file, hands that file to MainActivityPresenter for upload and
 * shows it on the profile page at once. onCreate must run setContentView, then the toolbar, the
 * navigation listener and the pager, because each later step reads views or fragments set up
 * before it.
 */
package com.telvavio.app.feature.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.telvavio.app.R
import com.telvavio.app.feature.appliedJobsFragment.AppliedJobsActivity
import com.telvavio.app.feature.appliedJobsFragment.AppliedJobsFragment
import com.telvavio.app.feature.companyDetails.CompanyDetailsFragment
import com.telvavio.app.feature.job.JobFragment
import com.telvavio.app.feature.more.MoreFragment
import com.telvavio.app.feature.profile.ProfileFragment
import com.telvavio.app.feature.shared.adapter.viewPager.MainViewPagerAdapter
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.contants.Constants
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.GlobalUtils
import com.telvavio.app.utils.util.ImageUtils
import com.telvavio.app.utils.util.PermissionUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.android.synthetic.main.activity_main.*

import java.io.File

class MainActivity : BaseActivity<MainActivityView, MainActivityPresenter>(), MainActivityView,
    View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * These fragment fields are assigned in setViewPager during onCreate; the permission and photo
     * callbacks read profileFragment and would throw if it were not yet assigned.
     */
    lateinit var profileFragment: ProfileFragment
    lateinit var jobFragment: JobFragment
    lateinit var appliedJobsFragment: AppliedJobsFragment
    lateinit var companyDetailsFragment: CompanyDetailsFragment
    lateinit var moreFragment: MoreFragment
    /**
     * Reset to null at each OK activity result, so an earlier pick is never uploaded a second
     * time.
     */
    private var selectedImageFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initToolbar()
        setUp()
        setViewPager()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionSearch -> Router.navigateActivity(
                this,
                false,
                AppliedJobsActivity::class,
                "Search",
                true,
                "",
                ""
            )
            else -> return super.onOptionsItemSelected(item)
        }
        // The search item counts as handled here; every other item goes to the superclass.
        return true
    }

    override fun onBackPressed() {
        // Back always finishes the activity, whatever page the pager is showing.
        finish()
    }

    override fun createPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        results: IntArray
    ) {
        // Only the read/write permission request is handled; other codes are ignored.
        when (requestCode) {
            Constants.READ_WRITE_PERMISSION -> {
                //If permission is granted
                if (results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant is checked again through PermissionUtils before the image source
                    // dialog opens, so the dialog appears only when read/write access is reported
                    // as held.
                    if (PermissionUtils.hasReadWritePermission(this)) {
                        DialogUtils.showImageSelectDialog(this)
                    }
                    //If permission is denied
                } else if (results.isNotEmpty() &&
                    results[0] == PackageManager.PERMISSION_DENIED
                ) {
                    Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.read_write_permission),
                        Toast.LENGTH_LONG
                    ).show()
                    // When PermissionUtils reports no rationale to show, the app's permission
                    // settings are launched and this activity finishes; otherwise profileFragment
                    // runs its permission check again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this)) {
                        PermissionUtils.launchPermissionSettings(this)
                        finish()
                    } else {
                        profileFragment.checkReadWritePermission()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result returns before anything else, leaving the current profile photo
        // untouched.
        when (resultCode) {
            Activity.RESULT_OK -> {
            }
            Activity.RESULT_CANCELED -> {
                return
            }
        }

        // Only an image that this camera or gallery result gives is uploaded; any other OK result
        // leaves selectedImageFile null and uploads nothing.
        if (resultCode == RESULT_OK) {
            selectedImageFile = null
            when (requestCode) {
                // Camera capture
                Constants.CAMERA_PIC_REQUEST -> {
                    (data?.extras?.get("data") as? Bitmap)?.let {
                        selectedImageFile = ImageUtils.compressImage(
                            this@MainActivity,
                            GlobalUtils.getImageUri(it)
                        )
                    }
                }
                // Gallery pick
                Constants.PICK_IMAGE -> {
                    // data.data is the picked content Uri; without it no file is made and nothing
                    // is uploaded.
                    if (data != null && data.data != null) {
                        selectedImageFile = ImageUtils.compressImage(this, data.data!!)
                    }
                }
            }

            // The upload sends the stored token and the user id as a string; the presenter reports
            // its outcome in a dialog.
            if (selectedImageFile != null) presenter.uploadProfilePhoto(
                AuthPreference.getToken(this),
                AuthPreference.getUserId(this).toString(),
                selectedImageFile
            )

            // The new image appears on the profile page right away, without waiting for the upload
            // to succeed or fail.
            selectedImageFile?.let {
                profileFragment.setImage(it)
            }
        }
    }

    override fun onNavigationItemSelected(menu: MenuItem): Boolean {
        // Page indices follow the order in which setViewPager adds the fragments: for example,
        // actionCompany sets page 3, which is companyDetailsFragment. Returning true shows the
        // tapped item as selected; false for an unknown id leaves the selection as it was.
        return when (menu.itemId) {

            R.id.actionProfile -> {
                supportActionBar?.title = getString(R.string.profile)
                viewPagerContainer.currentItem = 0
                true
            }

            R.id.actionJobs -> {
                supportActionBar?.title = getString(R.string.jobs)
                viewPagerContainer.currentItem = 1
                true
            }

            R.id.actionAppliedJobs -> {
                supportActionBar?.title = getString(R.string.applied_jobs)
                viewPagerContainer.currentItem = 2
                true
            }

            R.id.actionCompany -> {
                supportActionBar?.title = getString(R.string.company_details)
                viewPagerContainer.currentItem = 3
                true
            }

            R.id.actionMore -> {
                supportActionBar?.title = getString(R.string.text_more)
                viewPagerContainer.currentItem = 4
                true
            }

            else -> false
        }
    }

    override fun onClick(view: View?) {

    }

    private fun setUp() {
        // Without this listener, bottom taps would change neither the pager page nor the toolbar
        // title.
        btmNavigation?.setOnNavigationItemSelectedListener(this)
    }

    private fun setViewPager() {
        val mainViewPagerAdapter =
            MainViewPagerAdapter(supportFragmentManager)

        // The isInitialized checks keep a fragment already assigned instead of replacing it, and a
        // recreated activity takes the fragments that the pager restores.
        if (!::profileFragment.isInitialized)
            // filterIsInstance with firstOrNull picks the first restored ProfileFragment, or gives
            // null when there is none, in which case a new one is built; the other four pages
            // follow the same pattern.
            profileFragment = supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull() ?: ProfileFragment()

        // The add order fixes page indices 0 to 4, which onNavigationItemSelected relies on.
        mainViewPagerAdapter.addFragment(profileFragment)

        if (!::jobFragment.isInitialized)
            jobFragment = supportFragmentManager.fragments.filterIsInstance<JobFragment>().firstOrNull() ?: JobFragment()

        mainViewPagerAdapter.addFragment(jobFragment)

        if (!::appliedJobsFragment.isInitialized)
            appliedJobsFragment = supportFragmentManager.fragments.filterIsInstance<AppliedJobsFragment>().firstOrNull() ?: AppliedJobsFragment()

        mainViewPagerAdapter.addFragment(appliedJobsFragment)

        if (!::companyDetailsFragment.isInitialized)
            companyDetailsFragment = supportFragmentManager.fragments.filterIsInstance<CompanyDetailsFragment>().firstOrNull() ?: CompanyDetailsFragment()

        mainViewPagerAdapter.addFragment(companyDetailsFragment)

        if (!::moreFragment.isInitialized)
            moreFragment = supportFragmentManager.fragments.filterIsInstance<MoreFragment>().firstOrNull() ?: MoreFragment()

        mainViewPagerAdapter.addFragment(moreFragment)

        viewPagerContainer?.setPagingEnabled(false)
        viewPagerContainer.adapter = mainViewPagerAdapter
        // A limit of 4 keeps all five pages alive around the current one, so switching tabs never
        // rebuilds a fragment's view.
        viewPagerContainer.offscreenPageLimit = 4
        // Page 0 matches the Profile title that initToolbar sets.
        viewPagerContainer.currentItem = 0
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.profile)
    }
}
