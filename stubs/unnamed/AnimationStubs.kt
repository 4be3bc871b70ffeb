// Stand-in for the animation library internals: vectorized specs, animation vectors, float tweens and fling decay.
package unnamed

interface VectorAnimationSpec {
    fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun getEndVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector
    fun getDurationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long
    fun isInfinite(): Boolean
}

/** A fixed-size vector of animated float components. */
class AnimVector(vararg values: Float) {
    private val values = values.copyOf()

    fun newVector() = AnimVector(*FloatArray(values.size))
    fun size() = values.size
    fun valueAt(index: Int) = values[index]
    fun setValueAt(index: Int, value: Float) {
        values[index] = value
    }
}

/** Animation of one float component. */
interface FloatAnimSpec {
    fun valueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
    fun velocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float
    fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float
    fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long
}

/** Moves from the initial to the target value in [durationMillis], shaped by [easing] (linear by default). */
class FloatTween(private val durationMillis: Int, private val easing: (Float) -> Float = { it }) : FloatAnimSpec {
    private val duration get() = durationMillis * NANOS_PER_MILLI

    override fun valueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        val fraction = if (duration == 0L) 1f else (playTimeNanos.toFloat() / duration).coerceIn(0f, 1f)
        return initialValue + (targetValue - initialValue) * easing(fraction)
    }

    // Slope of the value over the millisecond before the play time.
    override fun velocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        val start = (playTimeNanos - NANOS_PER_MILLI).coerceAtLeast(0L)
        val end = start + NANOS_PER_MILLI
        val delta = valueFromNanos(end, initialValue, targetValue, initialVelocity) -
            valueFromNanos(start, initialValue, targetValue, initialVelocity)
        return delta / (NANOS_PER_MILLI / 1e9f)
    }

    override fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float) =
        velocityFromNanos(duration, initialValue, targetValue, initialVelocity)

    override fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float) = duration

    private companion object {
        const val NANOS_PER_MILLI = 1_000_000L
    }
}

/** The per-component animations of a vector spec: every component runs [floatSpec]. */
class ComponentAnimations(@JvmField val kind: Int, @JvmField val floatSpec: Any) {
    fun animationFor(index: Int): FloatAnimSpec = floatSpec as FloatAnimSpec
}

/** A fling that slows at a constant [deceleration] (units/s²) until it stops. */
class DecayCurve(private val deceleration: Float) {
    fun flingInfo(velocity: Float): FlingInfo {
        val speed = Math.abs(velocity)
        val durationMillis = (speed / deceleration * 1000f).toLong()
        return FlingInfo(velocity, speed * speed / (2f * deceleration), durationMillis)
    }
}

class FlingInfo(@JvmField val initialVelocity: Float, @JvmField val distance: Float, @JvmField val duration: Long)

class SplineSample(@JvmField val velocityCoefficient: Float)

/** The fling's travelled-distance curve: under constant deceleration the covered share is 1 - (1 - t)², its slope 2(1 - t). */
object SplineTable {
    @JvmStatic
    fun sample(time: Float): SplineSample {
        return SplineSample(2f * (1f - time.coerceIn(0f, 1f)))
    }
}
