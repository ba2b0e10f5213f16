// Stands in for the view ids of MaterialStyledDialogs 2.x (com.github.javiersantos:MaterialStyledDialogs), which Maven Central does not serve.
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
