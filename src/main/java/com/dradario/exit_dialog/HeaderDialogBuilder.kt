package com.dradario.exit_dialog

import android.view.View
import android.widget.ImageView
import com.c.a.a.a_2
import com.c.a.a.b_2

class HeaderDialogBuilder(builder: ExitDialogBuilder) : a_2(builder) {

    override fun a(builder: b_2): View {
        val contentView = super.a(builder)

        val mdStyleHeader = contentView.findViewById<View>(com.c.a.a.f.md_styled_header) as ImageView

        // The listener is attached only for an ExitDialogBuilder, so the cast in onClick cannot
        // fail.
        if (builder is ExitDialogBuilder) {
            mdStyleHeader.setOnClickListener(HeaderClickListener(this, builder))
        }

        return contentView
    }

    class HeaderClickListener(
        private val owner: HeaderDialogBuilder,
        private val builder: b_2
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // owner.b() always runs before headerCallback is invoked.
            owner.b()
            val exitDialogBuilder = (builder as ExitDialogBuilder)
            exitDialogBuilder.headerCallback.invoke()
        }
    }

}
