/*
 * Shows the countries passed in the launching intent as a vertical list under a toolbar with an up
 * arrow. onCreate sets the layout first, then the toolbar, then reads the extra, because every
 * step looks up views in that layout. A missing or empty list shows the no-data text instead.
 * Tapping a row passes that country's code and name to the Router under "idKey" and "valueKey".
 */
package com.telvavio.app.feature.countryList

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.shared.adapter.countryList.CountryListAdapter
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.telvavio.app.utils.router.Router
import java.util.ArrayList

class CountryListActivity : AppCompatActivity() {

    /**
     * Assigned once the list has rows, and read by the row-click callback to look up the tapped
     * country.
     */
    private var countryListAdapter: CountryListAdapter? = null
    private var countryList: CountriesData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_list)
        initToolbar()
        getIntentData()
    }

    private fun getIntentData() {
        // as? gives null when the extra is absent or of another type, so a bad intent does not
        // throw here.
        countryList = intent.getSerializableExtra("countryList") as? CountriesData
        // Falls back to an empty list, which sends initRecyclerView to its no-data branch.
        val items = countryList?.data?.countries ?: ArrayList()
        initRecyclerView(items)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initRecyclerView(countryList: List<Country>?) {
        if (countryList!=null && countryList.isNotEmpty()) {
            findViewById<TextView>(R.id.txvNoDataAvailable)?.visibility = View.GONE

            findViewById<RecyclerView>(R.id.recyclerJobCategoryList)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recyclerJobCategoryList)?.setHasFixedSize(true)

            countryListAdapter = CountryListAdapter(countryList) { position ->
                    Router.navigateBackToOnResultActivity(
                        this@CountryListActivity,
                        "idKey",
                        countryListAdapter?.getCountryCodeAtPosition(position).toString(),
                        "valueKey",
                        countryListAdapter?.getCountryNameAtPosition(position).toString()
                    )
            }
            findViewById<RecyclerView>(R.id.recyclerJobCategoryList)?.adapter = countryListAdapter

        } else {
            // Shown for both a null and an empty list.
            findViewById<TextView>(R.id.txvNoDataAvailable)?.visibility = View.VISIBLE
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.text_countries)
    }
}
