package com.dradario.guitar.scroll

import com.dradario.guitar.chords.LessonItem
import com.dradario.guitar.ui.dialog.ListDialog
import com.dradario.guitar.ui.dialog.ListDialogStyle
import com.dradario.guitar.ui.dialog.ListWidget

class SongListDialog(dialogStyle: ListDialogStyle, songListStyle: SongCellStyle) :
        ListDialog<LessonItem>(dialogStyle, songListStyle) {

    /**
     * The cast holds only while listStyle is the SongCellStyle passed to the constructor.
     */
    override fun createListView(): ListWidget<LessonItem> {
        return SongListWidget(listStyle as SongCellStyle)
    }
}
