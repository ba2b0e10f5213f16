/*
 * Builds the cells of a song list: each lesson item becomes a SongCell tied to this widget's
 * listener, with its label and button placed at offsets taken from the shared cell style.
 */
package com.dradario.guitar.scroll

import com.dradario.guitar.chords.LessonItem
import com.dradario.guitar.ui.dialog.ListItem
import com.dradario.guitar.ui.dialog.ListWidget
import com.dradario.bundle.LessonActionListener

internal class SongListWidget(private val songListStyle: SongCellStyle) : ListWidget<LessonItem>(songListStyle) {

    @Override
    public override fun createItemView(item: LessonItem): ListItem<LessonItem> {
        // The listener must be a LessonActionListener; anything else, including null, makes
        // this cast throw.
        val songCell = SongCell(this, songListStyle, item, listener as LessonActionListener)
        // Both offsets must be set on the style before any cell is built; a null one throws here.
        songCell.setLabelPos(songListStyle.labelOffset!!.x, songListStyle.labelOffset!!.y)
        songCell.setButtonOffset(songListStyle.buttonOffset!!.x, songListStyle.buttonOffset!!.y)
        return songCell
    }
}
