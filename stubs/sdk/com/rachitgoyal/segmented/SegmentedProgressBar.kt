// Stand-in for the segmented progress bar library (com.rachitgoyal.segmented), which no registry here serves.
// Not the library's code: written from the app's layouts and calls, with only the members the app uses.
package com.rachitgoyal.segmented

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar split into equal segments with a small gap between them; the enabled segments are drawn in
 * one colour, the others in a lighter one.
 */
class SegmentedProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var divisions = 1
    private var enabledDivisions: List<Int> = emptyList()
    private val gap = 4 * resources.displayMetrics.density
    private val enabledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 130, 80) }
    private val disabledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(220, 220, 220) }

    /** The number of segments. */
    fun setDivisions(divisions: Int) {
        this.divisions = divisions
        invalidate()
    }

    /** The segments drawn as enabled, by index from 0. */
    fun setEnabledDivisions(enabledDivisions: List<Int>) {
        this.enabledDivisions = enabledDivisions.toList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (divisions <= 0) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val segment = (width - paddingLeft - paddingRight - gap * (divisions - 1)) / divisions
        for (i in 0 until divisions) {
            val start = left + i * (segment + gap)
            canvas.drawRect(start, top, start + segment, bottom, if (i in enabledDivisions) enabledPaint else disabledPaint)
        }
    }
}
