/*
 * Shows the terms screen, with two actions: opening the full terms text in AboutUsActivity, or
 * recording agreement and moving to login. setUp registers this activity as the click listener for
 * both views. onClick identifies the tapped view by comparing it with fresh findViewById lookups.
 */
package com.telvavio.app.feature.termsAndCondition

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvavio.app.R
import com.telvavio.app.feature.aboutUs.AboutUsActivity
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.router.Router

class TermsAndConditionActivity : AppCompatActivity() , View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_condition)

        setUp()

    }

    override fun onClick(view: View?) {
        // Views compare by identity here, and a click from any other view matches no branch and
        // does nothing.
        when(view){
            findViewById<TextView>(R.id.txtTermsAndConditionLink) -> {
                var intent = Intent(this, AboutUsActivity::class.java)
                // The target screen receives the page slug and a display title as extras under the
                // keys "slug" and "title".
                intent.putExtra("slug", "terms-and-conditions")
                intent.putExtra("title", getString(R.string.text_terms_and_condition))
                startActivity(intent)
            }

            findViewById<Button>(R.id.btnIAgree) -> {
                // Saving the agreement before navigating means SplashActivity sends the user
                // straight to login on later launches.
                AuthPreference.saveTermsAndConditionAgreed(this, true)
                Router.navigateActivity(this, true, LoginActivity::class)
            }

        }
    }


    private fun setUp() {

        // The safe call skips registration if the layout lacks either view, leaving that view
        // without a click action.
        findViewById<TextView>(R.id.txtTermsAndConditionLink)?.setOnClickListener(this)
        findViewById<Button>(R.id.btnIAgree)?.setOnClickListener(this)

    }

}
