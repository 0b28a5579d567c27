/*
 * Lets code switch swiping on and off through setPagingEnabled. While it is off, both touch
 * methods return false without reaching ViewPager, so drags are neither taken from child views nor
 * turned into page moves.
 */
package com.telvavio.app.feature.shared.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that ignores swipes while paging is off, so only code changes its page.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }
}
