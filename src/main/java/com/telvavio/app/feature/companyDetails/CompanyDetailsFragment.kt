/*
 * Shows one static content page, fetched by name through the about-us presenter, with its HTML
 * body rendered into a text view. When the view is created, it requests the page only if a network
 * is available; otherwise it shows a no-internet dialog. The progress methods here toggle the
 * loading bar.
 */
package com.telvavio.app.feature.companyDetails

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.telvavio.app.R
import com.telvavio.app.feature.aboutUs.AboutUsPresenter
import com.telvavio.app.feature.aboutUs.AboutUsView
import com.telvavio.app.feature.shared.base.BaseFragment
import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils

class CompanyDetailsFragment : BaseFragment<AboutUsView, AboutUsPresenter>(),AboutUsView {


    override fun createPresenter(): AboutUsPresenter {
        return AboutUsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_company_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter.getPageDescription("about-our-company")
        } else {
            DialogUtils.showMessageDialog(context, getString(R.string.text_no_Internet))
        }
    }


    override fun showProgressBar() {
        // The safe call tolerates a layout without pgbLoading, but requireView throws if it is
        // called after the view is destroyed.
        requireView().findViewById<ProgressBar>(R.id.pgbLoading)?.viewVisible()

    }

    override fun hideProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.pgbLoading)?.viewGone()
    }

    override fun setData(staticData:StaticApi) {
        // Only the first entry is rendered, so a non-null data must hold at least one item.
        if (staticData.data!=null) {
                // From API 24 the flags overload is used, and FROM_HTML_MODE_COMPACT separates
                // block elements with single line breaks. Older versions fall back to the
                // one-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requireView().findViewById<TextView>(R.id.txvAboutUs)?.text =
                        (Html.fromHtml(staticData.data[0].postContent, Html.FROM_HTML_MODE_COMPACT))
                }
                else {
                    requireView().findViewById<TextView>(R.id.txvAboutUs)?.text =
                        (Html.fromHtml(staticData.data[0].postContent))
                }
        }

    }



}
