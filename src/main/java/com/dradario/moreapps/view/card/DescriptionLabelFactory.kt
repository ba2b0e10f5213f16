/*
 * Builds a new distance-field label of the card's description on each call, styled with the card's
 * current font, color and shader.
 */
package com.dradario.moreapps.view.card

import com.badlogic.gdx.utils.Align
import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle

internal class DescriptionLabelFactory(private val card: AppCard) : () -> DistanceFieldLabel {

    override fun invoke() = DistanceFieldLabel(
        card.description,
        DistanceFieldLabelStyle(
            card.style.descriptionFont,
            card.style.descriptionColor
        )
    ).apply {
        setShader(card.style.shader)
        setAlignment(Align.center)
        // Long descriptions break into lines.
        setWrap(true)
    }

}
