/*
 * Shows the More menu screen and loads the user's profile behind it. On view creation it wires the
 * row click handlers and, if the network is up, asks MorePresenter to load the profile with the
 * stored token and user id; otherwise it shows a no-internet dialog. The presenter hands the
 * result back through setProfileData, which keeps it so the Edit Profile row can pass its detail
 * on to SignUpActivity. The other rows open their screens through Router, and Logout clears the
 * stored user and opens LoginActivity after a confirmation.
 */
package com.telvavio.app.feature.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvavio.app.R
import com.telvavio.app.feature.about.AboutActivity
import com.telvavio.app.feature.auth.changePassword.ChangePasswordActivity
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.auth.signUp.SignUpActivity
import com.telvavio.app.feature.jobEmployers.JobEmployersActivity
import com.telvavio.app.feature.shared.base.BaseFragment
import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : BaseFragment<MoreView, MorePresenter>(), MoreView, View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are wired before the load starts, so the rows respond while the profile is
        // still loading.
        setUp()


        if (NetworkUtils.isNetworkAvailable(context)) {
            // The request starts only when the network check passes, so when offline the profile
            // stays unset for the whole life of this view.
            presenter.getProfileData(AuthPreference.getToken(context), AuthPreference.getUserId(context).toString())
        } else{
            //no internet connection
            DialogUtils.showMessageDialog(context, getString(R.string.text_no_Internet))
        }
    }

    private fun setUp() {
        // The synthetic views are reached with ?. so a row missing from the layout is skipped
        // instead of crashing.
        rllEditProfile?.setOnClickListener(this)
        rllChangePassword?.setOnClickListener(this)
        rllAboutUs?.setOnClickListener(this)
        rllContactUs?.setOnClickListener(this)
        rllLogout?.setOnClickListener(this)
        rllEmployers?.setOnClickListener(this)
    }

    // Set only after a successful profile load. Tapping Edit Profile before then (still loading,
    // offline, or failed) does nothing.
    lateinit var profile: Profile

    override fun setProfileData(profile: Profile) {
        this.profile = profile
    }

    override fun createPresenter(): MorePresenter {
        return MorePresenter()
    }

    override fun onClick(view: View?) {
        // Views are matched by identity (===) against the synthetic row references.
        if (view === rllEditProfile) {
            // profile.data?.detail is passed as it is, so a loaded profile without data or detail
            // still opens the screen with a null extra.
            if (::profile.isInitialized) Router.navigateActivity(context, false, SignUpActivity::class, "ApiSuccess", true, "profileDetails", profile.data?.detail)
        } else if (view === rllChangePassword) {
            Router.navigateActivity(context, false, ChangePasswordActivity::class)
        } else if (view === rllAboutUs) {
            Router.navigateActivity(context, false, AboutActivity::class)
        } else if (view === rllContactUs) {

        } else if (view === rllLogout) {
            // Cancelling the confirmation does nothing, and the stored user is cleared only inside
            // the confirm callback, before navigating.
            DialogUtils.showConfirmDialogue(context, getString(R.string.text_logout)) {
                AuthPreference.terminateUser(context)
                Router.navigateActivity(context, true, LoginActivity::class)
            }
        }else if (view === rllEmployers) {
            Router.navigateActivity(context, false, JobEmployersActivity::class)
        }
    }


}
