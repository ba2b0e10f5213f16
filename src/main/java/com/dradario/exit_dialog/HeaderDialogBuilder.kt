/*
 * When built from an ExitDialogBuilder, tapping the styled header dismisses the dialog and then
 * calls the builder's onExit callback. initStyle lets the parent build the view, finds the header
 * by the library's id and attaches HeaderClickListener.
 */
package com.dradario.exit_dialog

import android.view.View
import android.widget.ImageView
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.R

class HeaderDialogBuilder(builder: ExitDialogBuilder) : MaterialStyledDialog(builder) {

    override fun initStyle(builder: MaterialStyledDialog.Builder): View {
        val contentView = super.initStyle(builder)

        val mdStyleHeader = contentView.findViewById<View>(R.id.md_styled_header) as ImageView

        if (builder is ExitDialogBuilder) {
            mdStyleHeader.setOnClickListener(HeaderClickListener(this, builder))
        }

        return contentView
    }

    class HeaderClickListener(
        private val owner: HeaderDialogBuilder,
        private val builder: MaterialStyledDialog.Builder
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // owner.dismiss() always runs before onExit is invoked.
            owner.dismiss()
            // The cast holds because initStyle attaches this listener only when the builder is an
            // ExitDialogBuilder.
            val exitDialogBuilder = (builder as ExitDialogBuilder)
            exitDialogBuilder.onExit.invoke()
        }
    }

}
