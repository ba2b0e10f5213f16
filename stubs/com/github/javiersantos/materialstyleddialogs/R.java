// Stands in for the view ids of MaterialStyledDialogs 2.x (com.github.javiersantos:MaterialStyledDialogs), an AAR not on the class path.
package com.github.javiersantos.materialstyleddialogs;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int md_styled_header = 0x00ff0001;

        private id() {
        }
    }
}
