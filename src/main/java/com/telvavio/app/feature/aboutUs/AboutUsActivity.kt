/*
 * Displays one static page as HTML text. The slug and title come from the launching intent:
 * onCreate reads them in initToolbar, then asks the presenter for the page. The presenter toggles
 * the progress bar and hands the response to setData, or shows an error dialog.
 */
package com.telvavio.app.feature.aboutUs

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telvavio.app.R
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible

class AboutUsActivity : BaseActivity<AboutUsView, AboutUsPresenter>(), AboutUsView {

    /**
     * Filled from the intent in initToolbar. It must be set before the presenter request in
     * onCreate, or that request would get null.
     */
    private var slug: String? = null

    /***********************************************************************************************
     * ACTIVITY METHODS
     **********************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initToolbar()
        // Runs after initToolbar, so slug already holds the intent value or its fallback. The call
        // is skipped if presenter is null.
        presenter?.getPageDescription(slug)
    }

    /***********************************************************************************************
     * PRESENTER CREATION
     **********************************************************************************************/

    override fun createPresenter(): AboutUsPresenter {
        return AboutUsPresenter()
    }

    /***********************************************************************************************
     * MVP VIEW METHODS
     **********************************************************************************************/

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.pgbLoading)?.viewVisible()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.pgbLoading)?.viewGone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Renders only the first entry's postContent. When data is null, the text view keeps its old
     * content.
     */
    override fun setData(staticData: StaticApi) {
        if (staticData.data != null){
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N),
            // so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.txvAboutUs)?.text = Html.fromHtml(staticData.data!![0].postContent, Html.FROM_HTML_MODE_COMPACT)
            } else {
                findViewById<TextView>(R.id.txvAboutUs)?.text = Html.fromHtml(staticData.data!![0].postContent)
            }
        }
    }

    /***********************************************************************************************
     * INITIALIZATION
     **********************************************************************************************/

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        // With no title extra, the generic about string is shown.
        supportActionBar?.title = intent?.getStringExtra("title") ?: getString(R.string.about)
        // A launch without a slug extra loads "about-our-company", the same page AboutActivity
        // picks for position 0.
        slug = intent?.getStringExtra("slug") ?: "about-our-company"
    }

}
