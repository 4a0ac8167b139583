/*
 * setDashboardSummaryValues turns three amounts into consecutive angle ranges, stores them in
 * mData and invalidates. onDraw then paints a shadowed disc, each slice as a filled wedge, and
 * finally a gradient disc over the centre that leaves only a ring of the wedges visible. All
 * geometry is fixed once in the two-argument constructor from the same dimension resource
 * CircleView uses, so the drawing does not follow the measured view size.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import nl.mivivan.bnpparibas_cards.creation.R

/**
 * A donut chart with three slices.
 */
class DashboardPieChart(
    context: Context, attrs: AttributeSet, defStyle: Int
) : View(context, attrs, defStyle) {

    private var radius = 0f
    private var innerInset = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    private var bounds: RectF = RectF()

    var mData = ArrayList<Segment>()

    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pixels trimmed from each edge of the wedge bounds and from the shadow disc radius.
     */
    private var shadowInset = 15

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {
        whitePaint.color = Color.WHITE

        // setShadowLayer on non-text shapes is not drawn by hardware acceleration before API 28,
        // so this view renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val totalSize = getContext().resources.getDimension(R.dimen.dimen_dashboard_header_graph_size)
        radius = totalSize * 0.5f
        // For a 600px size, the radius is 300, the wedges reach 285 and the inner disc covers up
        // to 252, which leaves a 33px ring.
        innerInset = totalSize * .08f
        offsetX = 0f
        offsetY = 0f

        bounds = RectF(
            offsetX + shadowInset,
            offsetY + shadowInset,
            offsetX + totalSize - shadowInset,
            offsetY + totalSize - shadowInset
        )

        val centerX = offsetX + radius
        val centerY = offsetY + radius
        val innerRadius = radius - innerInset

        innerPaint.color = ContextCompat.getColor(getContext(), R.color.colorBackground)
        innerPaint.isDither = true

        // The inner disc keeps the background colour out to 90% of its radius, then fades to light
        // grey at its edge, shading the ring's inner rim.
        innerPaint.shader = RadialGradient(
            centerX,
            centerY,
            innerRadius,
            intArrayOf(
                ContextCompat.getColor(getContext(), R.color.colorBackground),
                ContextCompat.getColor(getContext(), R.color.colorLightGrey)
            ),
            floatArrayOf(
                0.90f,
                1.00f
            ),
            Shader.TileMode.CLAMP
        )

        shadowPaint.color = Color.WHITE
        shadowPaint.isDither = true
        // Blur radius 20 with no x or y offset, so the shadow spreads evenly around the disc.
        shadowPaint.setShadowLayer(20f, 0f, 0f, 0x50888888)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This radius equals the wedge radius, so the shadow sits exactly under the slices.
        canvas.drawCircle(offsetX + radius, offsetY + radius, radius - shadowInset, shadowPaint)

        // Android angles run clockwise from 3 o'clock. A segment from 0 to 90 starts drawing at
        // 180 and sweeps 89, ending just before the top, so slices run counter-clockwise from 12
        // o'clock with a one-degree gap after each.
        mData.forEach {
            segmentPaint.color = it.color
            canvas.drawArc(
                bounds,
                270 - it.endAngle,
                it.endAngle - it.startAngle - 1,
                true,
                segmentPaint
            )
        }

        // Drawn last so that it covers the wedges' centres.
        canvas.drawCircle(offsetX + radius, offsetY + radius, radius - innerInset, innerPaint)
    }

    /**
     * Angles are cumulative degrees, so each segment starts where the previous one ends.
     */
    class Segment(val color: Int, val startAngle: Float, val endAngle: Float)

    /**
     * With availableCredit 3000, balance 1000 and pending 200, the total is 4000, giving spent
     * 270°, pending 18° and available 72°. The three slices always add up to availableCredit plus
     * balance, which is 360°, but a zero total makes the angles NaN or infinite.
     */
    fun setDashboardSummaryValues(dashboard: DashboardSummary) {
        val spent = dashboard.availableCredit.amountInCents
        val pending = dashboard.pendingCredit.amountInCents
        val available = dashboard.balance.amountInCents - dashboard.pendingCredit.amountInCents
        val totalBalance =
            dashboard.availableCredit.amountInCents + dashboard.balance.amountInCents

        val spentSegment = Segment(
            ContextCompat.getColor(context, R.color.colorWhite),
            0f,
            spent / totalBalance.toFloat() * 360f
        )

        val pendingSegment = Segment(
            ContextCompat.getColor(context, R.color.colorPending),
            spentSegment.endAngle,
            spentSegment.endAngle + pending / totalBalance.toFloat() * 360f
        )

        val availableSegment = Segment(
            ContextCompat.getColor(context, R.color.colorPrimary),
            pendingSegment.endAngle,
            pendingSegment.endAngle + available / totalBalance.toFloat() * 360f
        )

        /**
         * Setting the data calls invalidate, so the new slices show on the next frame.
         */
        mData = arrayListOf(availableSegment, pendingSegment, spentSegment)
        invalidate()
    }

}
