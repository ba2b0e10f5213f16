/*
 * Presents the chord game's songs in a ListDialog and adds two header buttons whose taps, like the
 * dialog's close, are passed to a PanelListener. The init block places the icon button at the
 * header's right, then the labelled button to its left, and moves the header's title actor left if
 * it would overlap. The index methods cast listView to ChordGameSongsListAdapter, so they depend
 * on createListView having built that adapter.
 */
package com.dradario.guitar.result2

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.dradario.bundle.PanelListener
import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle
import com.dradario.guitar.chordgame.ChordGameSong
import com.dradario.guitar.ui.dialog.ListDialog
import com.dradario.guitar.ui.dialog.ListWidget

class ChordGameSongsList(private val style: SongItemStyle,
                         private val songsListStyle: ListItemStyle,
                         val listener: PanelListener) : ListDialog<ChordGameSong>(style, songsListStyle) {

    companion object {
        /**
         * Used in init only as the horizontal gap kept between the header title and the labelled
         * button.
         */
        @JvmStatic val maxSongs = 15
    }
    /**
     * Holds the labelled button built second in init, not the icon button; show sets its
     * visibility.
     */
    private val toggleButton: Actor

    init {
        setCloseListener {
            listener.onPanelDismissed()
        }

        val toggleStyle = Button.ButtonStyle()
        toggleStyle.up = style.fill
        val toggle = Button(toggleStyle)
        toggle.add(Image(style.background2))
        // Puts the button's right edge iconSize.x before the header's right edge, centred
        // vertically; with header width 400, iconSize.x 40 and button width 50, x is 310.
        toggle.setPosition((header.width - songsListStyle.iconSize!!.x) - toggle.width, (header.height - toggle.height) / 2f)
        toggle.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // A click completing in the same frame a touch began is ignored.
                if (!Gdx.input.justTouched()) {
                    listener.onPanelShown()
                }
            }
        })
        header.addActor(toggle)
        // Uses the dialog width, not the header width; with width 400 and toggle.x 310 this is
        // 100.
        val deadSpace = width - toggle.x + 10f

        val buttonStyle = Button.ButtonStyle()
        buttonStyle.up = style.icon
        val closeButton = Button(buttonStyle)
        val labelStyle = DistanceFieldLabelStyle()
        labelStyle.font = style.titleFont
        labelStyle.fontColor = style.titleColor
        val closeText = DistanceFieldLabel(style.labelText, labelStyle)
        closeText.setShader(style.titleStyle)
        closeButton.add(closeText)
        closeButton.setPosition((header.width - deadSpace) - closeButton.width, (header.height - closeButton.height) / 2f)
        closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (!Gdx.input.justTouched()) {
                    listener.onPanelHidden()
                }
            }
        })
        toggleButton = closeButton
        header.addActor(toggleButton)
        val titleLabel = header.findActor<Actor>(style.titleText)
        // Example: button at x 200 and a 120-wide title at x 80 ends at 200, past 185, so the
        // title moves to x 65.
        if (titleLabel != null &&
                titleLabel.x + titleLabel.width > toggleButton.x - maxSongs) {
            titleLabel.x = toggleButton.x - titleLabel.width - maxSongs
        }
    }

    override fun createListView(): ListWidget<ChordGameSong> {
        // The casts in the index methods below rely on this returning the adapter.
        return ChordGameSongsListAdapter(listStyle as ListItemStyle)
    }

    fun show(stage: Stage, items: List<ChordGameSong>, showTitle: Boolean) {
        // Visibility is set before super.show so the header appears in its final state.
        toggleButton.isVisible = showTitle
        super.show(stage, items)
    }

    fun setSelectedIndex(value: Int) {
        (listView as ChordGameSongsListAdapter).selectItem(value)
    }

    /**
     * Forwards to deselectItem, which dims the item at value.
     */
    fun setPlayingIndex(value: Int) {
        (listView as ChordGameSongsListAdapter).deselectItem(value)
    }

    fun setItemProgress(index: Int, progress: Int) {
        (listView as ChordGameSongsListAdapter).setItemProgress(index, progress)
    }

    /**
     * Forwards to pressItem, which hides the item's progress.
     */
    fun setItemStatus(index: Int) {
        (listView as ChordGameSongsListAdapter).pressItem(index)
    }

    fun setItemRating(index: Int) {
        (listView as ChordGameSongsListAdapter).releaseItem(index)
    }

}
