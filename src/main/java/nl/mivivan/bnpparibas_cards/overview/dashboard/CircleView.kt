/*
 * Draws one stroked arc that begins at the top of the view and sweeps clockwise by startAngle
 * degrees, sized from a dashboard dimension resource. CircleAnimation moves startAngle over time,
 * and endAngle is only read as that animation's target.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import nl.mivivan.bnpparibas_cards.creation.R

class CircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        private const val strokeSize = 60f
    }

    /**
     * Despite its name, this is the sweep in degrees: 360 draws a full ring and 0 draws nothing.
     */
    var startAngle = 360f
    private val paint = Paint()
    private val bounds: RectF
    var endAngle = 0f

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeSize
        paint.color = ContextCompat.getColor(context, R.color.colorBackground)
        val totalSize = context.resources.getDimension(R.dimen.dimen_dashboard_header_graph_size)
        // Inset by half the 60px stroke because the stroke is centred on the oval's edge, so the
        // whole stroke stays inside totalSize.
        bounds = RectF(
            strokeSize / 2,
            strokeSize / 2,
            totalSize - strokeSize / 2,
            totalSize - strokeSize / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(bounds, 270f, startAngle, false, paint)
    }
}
