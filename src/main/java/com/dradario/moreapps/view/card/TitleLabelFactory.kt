/*
 * Builds a new distance-field label of the card's title on each call, using the style's title
 * font, title color and shader.
 */
package com.dradario.moreapps.view.card

import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle

internal class TitleLabelFactory(private val card: AppCard) : () -> DistanceFieldLabel {

    override fun invoke() = DistanceFieldLabel(
        card.title,
        DistanceFieldLabelStyle(
            card.style.titleFont,
            card.style.titleColor
        )
    ).apply {
        setShader(card.style.shader)
    }

}
