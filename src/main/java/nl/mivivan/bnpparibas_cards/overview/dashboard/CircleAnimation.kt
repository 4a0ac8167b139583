/*
 * Animates a CircleView's arc sweep from its current startAngle down or up to its endAngle, one
 * frame at a time.
 */
package nl.mivivan.bnpparibas_cards.overview.dashboard

import android.view.animation.Animation
import android.view.animation.Transformation

class CircleAnimation(private val circle: CircleView) : Animation() {

    /**
     * Read once at construction, so the per-frame writes below never shift the interpolation
     * range.
     */
    private val startAngle = circle.startAngle
    private val endAngle =  circle.endAngle

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        val angle: Float = startAngle + (endAngle - startAngle) * interpolatedTime
        circle.startAngle = angle
        circle.requestLayout()
    }
}
