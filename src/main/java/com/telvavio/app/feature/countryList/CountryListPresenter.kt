/*
 * Asks JobInteractor for country data, showing a loading indicator until success or failure. On
 * failure it shows a dialog with the error text. Each subscription goes into one composite that is
 * cleared when the view detaches.
 */
package com.telvavio.app.feature.countryList

import com.telvavio.app.R
import com.telvavio.app.feature.job.JobInteractor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class CountryListPresenter : MvpBasePresenter<CountryListView>() {
    val jobInteractor = JobInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun getCountryData(accessToken : String) {
        ifViewAttached {
            it.showLoading(R.string.text_loading)
            // it is the view attached when the call began.
            disposables.add(jobInteractor
                .getCountry()
                .subscribe({ response ->
                    it.hideLoading()
                }, { error ->
                    it.hideLoading()
                    // localizedMessage can be null, so a fixed message stands in.
                    it.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }))
        }
    }

    override fun detachView() {
        // clear, unlike dispose, leaves the composite usable for requests after a later attach.
        disposables.clear()
        super.detachView()
    }
}
