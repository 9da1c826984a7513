/*
 * Converts between a fling's starting velocity and the total distance it covers, using a power law
 * scaled by screen density and the platform scroll friction; the two public functions are inverses
 * of each other.
 */
package britenex.ydniu.helper

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingHelper(context: Context){
    companion object {
        private val decelerationRate = (ln(0.78) / ln(0.9)).toFloat()
        /**
         * Kept in the companion, so every instance shares it, and each new instance overwrites it
         * with its own context's density.
         */
        private var physicalCoeff: Float = 0F
        private val scrollFriction = ViewConfiguration.getScrollFriction()
    }

    init {
        physicalCoeff = context.getResources().displayMetrics.density * 160.0f * 386.0878f * 0.84f
    }

    private fun computeLogVelocity(velocity: Int): Double{
        val mFlingFriction  = scrollFriction
        return ln((0.35f*abs(velocity) / (mFlingFriction*physicalCoeff)).toDouble())
    }

    private fun computeLogDistance(distance: Double): Double{
        val mFlingFriction  = scrollFriction
        return (decelerationRate-1.0)*ln(distance / (mFlingFriction*physicalCoeff)) / decelerationRate
    }

    fun getSplineFlingDistance(velocity: Int): Double{
        val mFlingFriction  = scrollFriction
        val l = decelerationRate / (decelerationRate - 1.0)
        // Computes (0.35·|v| / (friction·coeff))^l · friction·coeff; a velocity of 0 gives a log
        // of negative infinity, and because l is positive the distance is 0.
        return exp(l * computeLogVelocity(velocity)) * (mFlingFriction*physicalCoeff)
    }

    fun getSplineFlingVelocity(distance: Double): Int{
        val mFlingFriction  = scrollFriction
        // This reverses getSplineFlingDistance, so it returns |v|: the sign is lost and toInt
        // truncates the result.
        return abs((exp(computeLogDistance(distance)) * mFlingFriction*physicalCoeff / 0.35f).toInt())
    }
}
