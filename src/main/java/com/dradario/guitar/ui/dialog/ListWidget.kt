/*
 * A vertical-only scroll list that turns values into item views through the subclass's
 * createItemView and lays them out one per table row. setItemSize must be called before items are
 * added, because each view is sized once when it is created. scrollTo only records a target and a
 * pending flag; this class does not scroll by itself.
 */
package com.dradario.guitar.ui.dialog

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.dradario.bundle.Consumer

abstract class ListWidget<T>(private val listStyle: ItemStyle) : ScrollPane(null) {
    private val table: Table get() = super.getWidget() as Table
    private val itemSize = Vector2()
    private val items = mutableListOf<ListItem<T>>()
    private var separator: Actor? = null
    var listener: Consumer<T>? = null
    /**
     * Set while an item is pressed (ItemPressListener), so a second press is locked out.
     */
    var isEnabled = false

    // pending scroll request
    var scrollTarget = 0f
    var isScrollPending: Boolean = false

    init {
        widget = ScrollTable(this, Skin())
        listStyle.background?.let { separator = Image(it) }
        // Horizontal scrolling is off and vertical is on; top() keeps rows pinned to the top when
        // they are shorter than the pane.
        setScrollingDisabled(true, false)
        table.top()
    }

    override fun getWidget(): Actor = table

    /**
     * Replaces the content: the stored views and the table rows are both cleared before the new
     * values are added.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        table.clearChildren()

        addItems(items)
    }

    fun addItems(items: List<T>) {
        items.forEachIndexed { index, itemValue ->
            val itemView = createItemView(itemValue)

            itemView.setSize(itemSize.x, itemSize.y)
            // Only the last view of each batch has its placeholder disabled, so after a second
            // addItems call the first batch's last view keeps its placeholder enabled.
            itemView.setPlaceholderDisabled(index == items.size - 1)
            itemView.setSelector(separator)
            itemView.updateValue(itemValue)

            addRow(itemView)

            this.items.add(itemView)
        }
    }

    fun refreshItem(itemValue: T) =
            items
            .filter { it.value == itemValue }
            .forEach { it.updateValue(itemValue) }

    fun setItemSize(width: Float, height: Float) {
        itemSize.set(width, height)
    }

    fun scrollTo(y: Float) {
        isScrollPending = true
        scrollTarget = y
    }

    protected fun getItemAt(index: Int): ListItem<T> = items[index]

    protected abstract fun createItemView(item: T): ListItem<T>

    protected open fun addRow(listItem: Actor) {
        table.add(listItem).width(listItem.width).height(listItem.height)
        table.row()
    }
}
