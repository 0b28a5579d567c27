/*
 * Shows the about screen: a toolbar with an up arrow and a vertical list built from
 * DataUtils.getAboutList. Tapping a row maps its position to a slug and opens AboutUsActivity with
 * that slug and the row's title as extras, and the page is loaded there.
 */
package com.telvavio.app.feature.about

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.aboutUs.AboutUsActivity
import com.telvavio.app.feature.shared.adapter.about.AboutAdapter
import com.telvavio.app.utils.util.DataUtils

class AboutActivity : AppCompatActivity() {

    /**
     * Held as a field so the click lambda can ask it for the tapped row's title. It is assigned
     * before any click can arrive.
     */
    private var aboutAdapter: AboutAdapter? = null

    /***********************************************************************************************
     * ACTIVITY METHODS
     **********************************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initToolbar()
        initRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home, which is handled as back, so this
        // screen simply closes.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /***********************************************************************************************
     * INITIALIZATION
     **********************************************************************************************/

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.about))
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvAbout)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvAbout)?.isNestedScrollingEnabled = true
        findViewById<RecyclerView>(R.id.rcvAbout)?.setHasFixedSize(true)
        // The lambda gets the tapped position. aboutAdapter is read at click time, when it is
        // already set, so getTitle returns that row's label.
        aboutAdapter = AboutAdapter(DataUtils.getAboutList(this)) {
            navigateToWebPageWithSlug(it, aboutAdapter?.getTitle(it))
        }
        findViewById<RecyclerView>(R.id.rcvAbout)?.setAdapter(aboutAdapter)
    }

    private fun navigateToWebPageWithSlug(position: Int, title: String?) {
        var slug = "about-us"
        // Only positions 0 and 1 have their own slug. Any other position, e.g. 2, keeps
        // "about-us".
        when (position) {
            0 -> slug = "about-our-company"
            1 -> slug = "legal-document"
        }
        val intent = Intent(this, AboutUsActivity::class.java)
        intent.putExtra("slug", slug)
        intent.putExtra("title", title)
        startActivity(intent)
    }

}
