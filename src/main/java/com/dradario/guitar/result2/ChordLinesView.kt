/*
 * Slides pooled circle and line actors from a start x to a target x over a time scaled from span,
 * enabling each one shortly before it arrives. On arrival an actor either notifies through a task
 * when animate is set, or stays briefly, is released, fades out and goes back to its pool. Both
 * pools receive the listener assigned to the property, and reset empties them and the shared
 * MoveToActionPool.
 */
package com.dradario.guitar.result2

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.dradario.bundle.ItemActionListener
import com.dradario.core.loader.SceneLoader
import com.dradario.core.model.ImageModel

/**
 * Shows the animated chord circles and chord lines of the chords mode.
 */
class ChordLinesView(style: ButtonDrawables, actorDesigner: SceneLoader) {
    private val circle: CirclePool
    private val lines: LinePool

    /**
     * The initial null is stored without the setter, so the pools only get a listener once this is
     * assigned.
     */
    var listener: ItemActionListener? = null
    set(listener) {
        field = listener
        circle.setListener(listener)
        lines.setListener(listener)
    }

    init {
        // Each scene actor must be an ImageModel, or the cast throws ClassCastException.
        val cRegular = actorDesigner.getActor("chordCircle") as ImageModel
        val cAccent = actorDesigner.getActor("chordCircleGlow") as ImageModel
        circle = CirclePool(style, cRegular, cAccent)

        val line = actorDesigner.getActor("mainLine")
        val lRegular = actorDesigner.getActor("chordLine") as ImageModel
        val lAccent = actorDesigner.getActor("chordLineShadow") as ImageModel
        lines = LinePool(style, line, lRegular, lAccent)
    }

    fun showChordCircle(left: Float, top: Float, right: Float, span: Float,
                        index: Int, animate: Boolean, enabled: Boolean): Actor {
        val circle = this.circle.obtain() as CircleActor
        // Pooled actors are reused, so state from an earlier use is cleared first.
        circle.reset()
        circle.isActive = enabled
        circle.setIndex(index)
        val y = top - circle.height / 2f
        val x = right - circle.width / 2f
        var l = left
        // When the circle moves leftward its start is pushed a further 0.7 widths left; a 40-wide
        // circle starts 28 further left.
        if (left > right) {
            l -= circle.width * 0.7f
        }
        circle.setPosition(l, y)

        // A span of 2 gives a move lasting 1.86.
        val duration = scaled(span)
        val delay = computeDelay(duration, l, x, circle.width)
        // The parallel step ends once both the move and the delayed enable have run; only then
        // does the arrival branch start.
        circle.addAction(Actions.sequence(
                Actions.parallel(
                        MoveToActionPool.instance.obtainMoveTo(x, y, duration),
                        Actions.delay(delay, Actions.run(EnableCircleTask(circle)))
                ),
                if (animate)
                    Actions.run(NotifyCircleTapTask(this, index))
                else
                    Actions.sequence(
                            Actions.delay(computeDuration(span)),
                            Actions.run(CircleReleaseTask(this, circle, index)),
                            Actions.fadeOut(lineSpeedFactor),
                            Actions.run(RecycleCircleTask(this, circle))
                    )
        ))
        return circle
    }

    fun showLineUp(left: Float, right: Float, span: Float, animate: Boolean, enabled: Boolean): Actor {
        val line = showLine(left, right, span, animate, NoteType.LINE_UP, enabled)
        // The slide starts after the move sequence is queued on the actor.
        line.slideUp(span)
        return line
    }

    fun showLineDown(left: Float, right: Float, span: Float, animate: Boolean, enabled: Boolean): Actor {
        val line = showLine(left, right, span, animate, NoteType.LINE_DOWN, enabled)
        line.slideDown(span)
        return line
    }

    fun reset() {
        // Pools are released before being cleared.
        lines.releaseAll()
        circle.releaseAll()
        // MoveToActionPool is one shared instance, so this also affects move actions not
        // started by this view.
        MoveToActionPool.instance.releaseAll()
        lines.clear()
        circle.clear()
        MoveToActionPool.instance.clear()
    }

    private fun showLine(left: Float, right: Float, span: Float,
                         animate: Boolean, type: NoteType, enabled: Boolean): LineActor {
        val line = lines.obtain() as LineActor
        line.reset()
        line.isActive = enabled
        // The start sits one width beyond left, away from the target: subtracted when starting
        // right of it, added otherwise.
        val l = if (left > right) left - line.width else left + line.width
        // Only x changes; the line keeps its current y.
        line.setPosition(l, line.y)

        val x = right - line.width / 2f
        val duration = scaled(span)
        val delay = computeDelay(duration, l, x, line.width)
        line.addAction(Actions.sequence(
                Actions.parallel(
                        MoveToActionPool.instance.obtainMoveTo(x, line.y, duration),
                        Actions.delay(delay, Actions.run(EnableLineTask(line)))
                ),
                if (animate)
                    Actions.run(NotifyLineTask(this, type))
                else
                    Actions.sequence(
                            Actions.delay(computeDuration(span)),
                            Actions.run(LineReleaseTask(this, line, type)),
                            Actions.fadeOut(lineSpeedFactor),
                            Actions.run(RecycleLineTask(this, line))
                    )
        ))
        return line
    }

    companion object {
        /**
         * Used as the fade-out duration after an actor is released.
         */
        @JvmStatic val lineSpeedFactor = 0.5f
        @JvmStatic val delayFactor = 0.15f
        @JvmStatic val moveFactor = 0.93f
        @JvmStatic val shiftFactor = 0.07f
        @JvmStatic val fadeFactor = 0.05f
        @JvmField val TIMING = AnimationTiming()

        /**
         * Give access to the view's private pools.
         */
        @JvmStatic fun getCircles(owner: ChordLinesView) = owner.circle

        @JvmStatic fun getLines(owner: ChordLinesView) = owner.lines

        @JvmStatic
        fun showAll() {
            // Sets cancelled on every move action in the shared pool, including those this view
            // did not start; hideAll sets it back to false.
            MoveToActionPool.instance.objects.forEach { it.setCancelled(true) }
        }

        @JvmStatic
        fun hideAll() {
            MoveToActionPool.instance.objects.forEach { it.setCancelled(false) }
        }

        private fun scaled(span: Float): Float {
            return moveFactor * span
        }

        // Part of the move duration that passes before the actor is enabled
        private fun computeDelay(duration: Float, left: Float, right: Float, width: Float): Float {
            // Width 40, distance 100 and duration 1.86 give (1 - 20/100) * 1.86 = 1.488, so on a
            // linear move the actor is enabled when half its width remains.
            return (1f - width / 2f / Math.abs(left - right)) * duration
        }

        // Time the actor stays visible before it fades out
        private fun computeDuration(span: Float): Float {
            // A span of 2 gives 0.07 * 2 + 0.05 = 0.19.
            return shiftFactor * span + fadeFactor
        }
    }

}
