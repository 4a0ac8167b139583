/*
 * Draws a donut chart of spending per category, with an icon label on each larger slice and the
 * total spent in its center. All sizes are fixed once in the two-argument constructor from the
 * hosting Activity's screen metrics. setData then installs the slices and sums their amounts.
 * onDraw paints the track, slices, labels, center hole and text in that order. The slice list is
 * shared by reference with the caller.
 */
package nl.mivivan.bnpparibas_cards.overview.spending

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.sin
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.util.DisplayUtils

class SpendingPieChart(c: Context, attrs: AttributeSet, defStyle: Int) :
    View(c, attrs, defStyle) {

    /**
     * Holds one category's data. angleStart and angleEnd are degrees counterclockwise from the top
     * and are read but never set by the chart. iconSize is set by setData, and iconX and iconY are
     * set by onDraw.
     */
    class Slice(val icon: Bitmap, val color: Int, val amountSpent: Float, val percent: Int, val category: String) {
        var angleStart = 0f
        var angleEnd = 0f
        var iconX = 0f
        var iconY = 0f
        var iconSize = 0f

        /**
         * Multiplies each channel by the complement of color and then adds color. White icon
         * pixels therefore stay white, while black ones take the slice color; for example, a black
         * pixel under a red channel of 0x40 ends with red 0x40.
         */
        val colorFilter = LightingColorFilter((0xFF_FF_FF_FF - color).toInt(), color)
        val iconBounds = Rect(0, 0, icon.width, icon.height)
    }

    private var textAboveColor = Color.BLACK

    private var textColor = Color.BLACK

    private var totalSpent = 0f

    var currentMonth = false

    private var chartWidth = 0f

    private var sliceOffset = 0f

    private var radius = 0f

    private var textSize = 0f

    private var spacing = 0f

    private var labelOffset = 0f

    private var innerRadius = 0f

    private var labelRadius = 0f

    private var left = 0f

    private var top = 0f

    private var bounds = RectF()

    private val scale = 2.25f

    private var slices = ArrayList<Slice>()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val highlightColor = Color.CYAN

    private var iconBounds = RectF()

    lateinit var view: View

    var currencySign: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }


    /**
     * Puts two decimals behind the sign, using the default locale, so a sign of $ and a total of
     * 12.5 give $12.50.
     */
    private val amountSpent: String get() {
        return String.format("$currencySign%.2f", totalSpent)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Background
        trackPaint.color = ContextCompat.getColor(context, R.color.colorDarkLightGrey)
        // Drawn first as a full grey circle, so the slices cover it and any uncovered angle shows
        // as track.
        canvas.drawArc(bounds, 0f, 360f, true, trackPaint)


        // Slices
        for (i in 0 until slices.size) {
            val slice = slices[i]

            // No slice needed.
            if (slice.percent == 0) {
                continue
            }

            trackPaint.color = slice.color

            // The start converts to Android's clockwise-from-three-o'clock angles. With angleStart
            // 30 and angleEnd 90, the start is 240 and the sweep is -61, a counterclockwise arc. A
            // 100 percent slice is drawn as a plain full circle instead.
            if (slice.percent != 100)
                canvas.drawArc(
                    bounds,
                    270 - slice.angleStart,
                    slice.angleStart - slice.angleEnd - 1,
                    true,
                    trackPaint
                )
            else {
                canvas.drawArc(bounds,  0f, 360f, true, trackPaint)
            }


            // Icon label
            if (slice.percent >= 5) {

                // Slices under 5 percent get no icon. The icon sits at labelRadius along the
                // slice's middle angle; because sine and cosine are both negated, angle 0 points
                // straight up and angle 90 points left of center.
                val angle = (slice.angleStart + slice.angleEnd) / 2
                val angleRad = angle * (Math.PI / 180).toFloat()
                val cx = sin(angleRad.toDouble()).toFloat() * labelRadius * -1 + left + radius
                val cy = cos(angleRad.toDouble()).toFloat() * labelRadius * -1 + top + radius

                // Line
                canvas.drawLine(left + radius, top + radius, cx, cy, trackPaint)

                slice.iconX = cx
                slice.iconY = cy

                iconPaint.color = slice.color
                iconPaint.colorFilter = slice.colorFilter

                iconBounds.set(
                    cx - slice.iconSize * 0.5f,
                    cy - slice.iconSize * 0.5f,
                    cx + slice.iconSize * 0.5f,
                    cy + slice.iconSize * 0.5f
                )

                canvas.drawBitmap(slice.icon, slice.iconBounds, iconBounds, iconPaint)
            }

        }

        // Center circle

        canvas.drawCircle(left + radius, top + radius, radius - innerRadius, backgroundPaint)

        // The center circle drawn just before this, with a radius of radius minus innerRadius,
        // hides the inner part of every slice and label line. This leaves a ring innerRadius wide,
        // and the text is drawn on top of it.
        textPaint.textSize = textSize

        // First TV
        textPaint.color = textAboveColor
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        textPaint.textAlign = Paint.Align.CENTER

        if (currentMonth)
            canvas.drawText(context.getString(R.string.spending_piechart_spent_current), left + radius, top + radius - labelOffset, textPaint)
        else
            canvas.drawText(context.getString(R.string.spending_piechart_spent_past), left + radius, top + radius - labelOffset, textPaint)

        // Second TV
        textPaint.color = textColor
        textPaint.textSize = textSize * 1.8f
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        // The amount sits 2.5 labelOffset below center, in a font 1.8 times the caption size; the
        // caption sits labelOffset above center.
        val value = amountSpent
        canvas.drawText(value, left + radius, top + radius + labelOffset * 2.5f, textPaint)
    }

    /**
     * Resets the total before summing, so repeated calls never accumulate. Each icon size is set
     * to sliceOffset, which stays zero unless the two-argument constructor ran.
     */
    fun setData(data: ArrayList<Slice>) {
        slices = data
        totalSpent = 0f
        for (slice in data) {
            slice.iconSize = sliceOffset
            totalSpent += slice.amountSpent
        }
    }

    /**
     * Gives a non-null view wrap-content ConstraintLayout parameters and stores it; a null view is
     * ignored. Reading view before any non-null call throws, because it is lateinit.
     */
    fun setLayoutView(view: View?) {
        if (view != null) {
            val lParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            this.view = view
            this.view.layoutParams = lParams
        }
    }


    /**
     * Only this constructor sets colors and geometry. It casts the context to Activity, which
     * throws for any other context.
     */
    constructor(c: Context, attrs: AttributeSet) : this(c, attrs, 0) {
        textPaint.color = highlightColor
        whitePaint.color = Color.WHITE
        backgroundPaint.color =
            ContextCompat.getColor(context, R.color.colorBackground)

        val metrics = DisplayUtils.getMetrics(context as Activity)
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels.toFloat()
        val widthPercent = screenWidth / scale
        val heightPercent = screenHeight / scale


        val spentAboveColor = TypedValue()
        val spentTextColor = TypedValue()
        context.theme.resolveAttribute(R.attr.spending_category_spent_text_above, spentAboveColor, true)
        context.theme.resolveAttribute(R.attr.spending_category_spent_text, spentTextColor, true)

        this.textAboveColor = ContextCompat.getColor(context, spentAboveColor.resourceId)
        this.textColor = ContextCompat.getColor(context, spentTextColor.resourceId)

        // On a 1080-pixel-wide screen widthPercent is 480. That gives radius 240, chart width 480,
        // icon size 120, label radius 360 and left 480 - 204 = 276.
        chartWidth = widthPercent
        sliceOffset = 0.25f * widthPercent
        radius = 0.5f * widthPercent
        textSize = 0.05f * heightPercent
        spacing = 0.2f * widthPercent
        labelOffset = 0.05f * widthPercent
        innerRadius = 0.065f * widthPercent
        labelRadius = 0.75f * widthPercent
        left = (widthPercent) - (radius * 0.85f)
        top = heightPercent * 0.23f

        bounds = RectF(left, top, left + chartWidth, top + chartWidth)
    }
}
