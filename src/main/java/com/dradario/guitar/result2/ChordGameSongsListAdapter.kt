/*
 * Builds one SongListItem per ChordGameSong and exposes index calls that change an item's progress
 * display or dim state. Each call casts the item at the index to SongListItem, which holds for
 * items built by createItemView.
 */
package com.dradario.guitar.result2

import com.dradario.bundle.SongActionListener
import com.dradario.guitar.chordgame.ChordGameSong
import com.dradario.guitar.ui.dialog.ListItem
import com.dradario.guitar.ui.dialog.ListWidget

class ChordGameSongsListAdapter(private val style2: ListItemStyle) : ListWidget<ChordGameSong>(style2) {
    override fun createItemView(song: ChordGameSong): ListItem<ChordGameSong> {
        // A listener of another type than SongActionListener makes this cast throw
        // ClassCastException.
        val item = SongListItem(this, style2, song, listener as SongActionListener?)
        // iconOffset and iconSize must be set on the style, or the non-null assertions throw.
        item.setLeftOffset(style2.iconOffset!!.x, style2.iconOffset!!.y)
        item.setRightOffset(style2.iconSize!!.x, style2.iconSize!!.y)
        return item
    }

    fun selectItem(index: Int) {
        (getItemAt(index) as SongListItem).showProgress()
    }

    fun deselectItem(index: Int) {
        (getItemAt(index) as SongListItem).dim()
    }

    fun setItemProgress(index: Int, progress: Int) {
        (getItemAt(index) as SongListItem).setProgress(progress)
    }

    fun pressItem(index: Int) {
        (getItemAt(index) as SongListItem).hideProgress()
    }

    fun releaseItem(index: Int) {
        (getItemAt(index) as SongListItem).undim()
    }

}
