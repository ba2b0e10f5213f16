/*
 * Builds one menu row for a screen type. When a value is set, it adds a clipped background image
 * chosen by the type and a name label. For the more-apps entry with a positive count, it also adds
 * a badge in the top-right corner. Touch handling only stores the last tested point, which the
 * selector later uses as the ripple origin in a parent ListItemContainer.
 */
package com.dradario.guitar.ui.actor.menu

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Scaling
import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle
import com.dradario.guitar.fretboard2.ListItemContainer
import com.dradario.guitar.fretboard2.ScissorImage
import com.dradario.guitar.screen2.ScreenType
import com.dradario.guitar.ui.dialog.ListItem
import com.dradario.bundle.Consumer

internal class MenuItemView(listView: StyledList, screenTypeStyle: StyledListStyle, item: ScreenType, listener: Consumer<ScreenType>?) : ListItem<ScreenType>(listView, screenTypeStyle, item, listener) {
    private val style = screenTypeStyle
    private val touchPoint = Vector2()

    @Override
    public override fun onValueSet(item: ScreenType) {
        val drawable: Drawable?

        drawable = when(item) {
            ScreenType.CHORDS_MODE     -> style.backgroundUp
            ScreenType.SOLO_MODE       -> style.backgroundDown
            ScreenType.MORE_APPS       -> style.backgroundOver
            ScreenType.CHORDS_LIB      -> style.iconUp
            ScreenType.CHORDS_FIND     -> style.iconDown
            else                       -> null
        }

        val image = ScissorImage(drawable!!, Scaling.fill)
        // The image is inset by offsetMinor on every side: a 300x80 row with offset (10, 5) gives
        // a 280x70 image placed at (10, 5).
        image.setSize(width - style.offsetMinor!!.x * 2, height - style.offsetMinor!!.y * 2)
        image.setPosition(style.offsetMinor!!.x, style.offsetMinor!!.y)
        addActor(image)

        // This local shadows the style field, which is why the code below reads the field through
        // this.style.
        val style = DistanceFieldLabelStyle()
        style.font = this.style.fontNormal
        style.fontColor = this.style.colorNormal
        val label = DistanceFieldLabel(item.readableName, style)
        label.setShader(this.style.labelFormat)
        label.setPosition(this.style.offsetNormal!!.x, this.style.offsetNormal!!.y)
        addActor(label)

        if (item == ScreenType.MORE_APPS && this.style.itemCount > 0) {
            val counter = this.style.itemCount

            val group = Group()
            val counterImage = Image(this.style.iconOver)
            group.addActor(counterImage)
            group.setSize(counterImage.width, counterImage.height)

            val style2 = DistanceFieldLabelStyle()
            style2.font = this.style.fontSelected
            style2.fontColor = this.style.colorSelected
            val counterLabel = DistanceFieldLabel(counter.toString(), style2)
            counterLabel.setShader(this.style.labelFormat)
            // Centers the count inside the badge: a 40-wide badge and a 12-wide label put the
            // label at x = 20 - 6 = 14.
            counterLabel.setPosition(group.width / 2f - counterLabel.width / 2f, group.height / 2f - counterLabel.height / 2f)
            group.addActor(counterLabel)

            // offsetSelected is measured inward from the right and top edges of the row.
            group.setPosition(width - group.width - this.style.offsetSelected!!.x, height - group.height - this.style.offsetSelected!!.y)
            addActor(group)
        }
    }

    /**
     * Records the point so showSelector can use it, and always reports that the point is not
     * contained.
     */
    @Override override fun containsPoint(x: Float, y: Float): Boolean { touchPoint.set(x, y); return false }

    /**
     * The ripple starts at the last stored x; nothing happens unless the parent is a
     * ListItemContainer.
     */
    @Override protected override fun showSelector() { (parent as? ListItemContainer<*>)?.startRipple(touchPoint.x) }

    @Override protected override fun hideSelector() { (parent as? ListItemContainer<*>)?.stopRipple() }
}
