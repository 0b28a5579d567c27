/*
 * Clips the drawn picture to the largest circle centred in the view; the path is rebuilt on each
 * size change and applied in onDraw.
 */
package com.telvavio.app.feature.shared.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that shows its picture clipped to a circle.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val circle = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        circle.reset()
        // Example: a 200 by 100 view gets its centre at (100, 50) and a radius of 50.
        circle.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and then restoring keeps the clip from reaching anything drawn afterwards.
        val saved = canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
