package com.dradario.moreapps.view.card

import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle

internal class TitleLabelFactory(private val card: AppCard) : () -> DistanceFieldLabel {

    override fun invoke() = DistanceFieldLabel(
        card.title(),
        DistanceFieldLabelStyle(
            card.cardBackground().titleFont,
            card.cardBackground().titleColor
        )
    ).apply {
        // Same shader as the description label, but with no wrapping or alignment set.
        setShader(card.cardBackground().shader)
    }

}
