/*
 * Stand-in for the SvgLoader library (com.ahmadrosid:svgloader), which no registry reachable here
 * serves. It keeps the calls the app makes: pluck().with(activity).setPlaceHolder(a, b).load(url, view).
 * The placeholder shows at once; the SVG is fetched off the main thread and rendered by AndroidSVG.
 */
package com.ahmadrosid.svgloader

import android.app.Activity
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.caverock.androidsvg.SVG
import java.net.URL

class SvgLoader private constructor() {

    private var activity: Activity? = null
    private var placeHolder = 0
    private var error = 0

    fun with(activity: Activity?): SvgLoader {
        this.activity = activity
        return this
    }

    fun setPlaceHolder(placeHolder: Int, error: Int): SvgLoader {
        this.placeHolder = placeHolder
        this.error = error
        return this
    }

    /**
     * Shows the placeholder, then the SVG at url once it has loaded, or the error image if it can't.
     */
    fun load(url: String?, imageView: ImageView?) {
        if (imageView == null) return
        if (placeHolder != 0) imageView.setImageResource(placeHolder)
        val activity = activity ?: return
        if (url.isNullOrBlank()) return
        Thread {
            val drawable = try {
                URL(url).openStream().use { PictureDrawable(SVG.getFromInputStream(it).renderToPicture()) }
            } catch (e: Exception) {
                null
            }
            activity.runOnUiThread {
                if (drawable != null) {
                    // Pictures draw only in software layers
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    imageView.setImageDrawable(drawable)
                } else if (error != 0) {
                    imageView.setImageResource(error)
                }
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun pluck(): SvgLoader = SvgLoader()
    }
}
