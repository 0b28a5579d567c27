/*
 * Shows the splash layout, then after a two-second delay routes once based on saved preferences. A
 * logged-in user goes to the main screen. Otherwise the user goes to the terms screen if terms are
 * not yet agreed, else to login. The handler holds the pending routing, so onDestroy can drop it.
 */
package com.telvavio.app.feature.splash

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.telvavio.app.R
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.feature.termsAndCondition.TermsAndConditionActivity
import com.telvavio.app.utils.router.Router

class SplashActivity : AppCompatActivity() {

    /**
     * Created during activity construction, so it binds to the main thread's looper and the
     * delayed block runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checkLoginState()
    }

    private fun checkLoginState() {
        handler.postDelayed({
                // Login is checked first, so the terms flag only matters for users who are not
                // logged in.
                if (AuthPreference.getUserLoggedIn(this)) {
                    Router.navigateActivity(this, true, MainActivity::class)
                }
                else {
                    if(!AuthPreference.getTermsAndConditionAgreed(this))
                        Router.navigateActivity(this, true, TermsAndConditionActivity::class)
                    else
                        Router.navigateActivity(this, true, LoginActivity::class)
                }
            }, 2000
        )
    }

    /**
     * Leaving the splash within its delay cancels the routing, so no screen opens after it.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
