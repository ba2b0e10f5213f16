/*
 * Holds the preference key names for the taylor feature, reached through the Companion constant on
 * the interface, as in TaylorPreferences.Companion.getKEY_URL(). Each of the twelve private keys
 * has one getter that returns the stored string. The key fields are not final, but nothing in this
 * file assigns them after they are initialised.
 */
package com.dradario.taylor;

public interface TaylorPreferences {
    /**
     * The only Companion instance, since its constructor is private; every key getter is an
     * instance method reached through it.
     */
    Companion Companion = new Companion();

    final class Companion {
        private static String KEY_CLICKED = "pref_taylor_clicked";
        private static String KEY_COUNTER = "pref_taylor_counter";
        private static String KEY_DISPLAY_COUNTER = "pref_taylor_display_counter";
        private static String KEY_DISPLAY_INDEX = "pref_taylor_display_index";
        private static String KEY_ENABLED = "pref_taylor_enabled";
        private static String KEY_END = "pref_taylor_end_date";
        private static String KEY_MAX_DISPLAYS_COUNT = "pref_taylor_max_displays_count";
        private static String KEY_OPENED = "pref_taylor_opened";
        private static String KEY_RULE = "pref_taylor_rules_url";
        private static String KEY_START = "pref_taylor_start_date";
        /**
         * Unlike the other keys this name does not start with pref_taylor_, so read it through its
         * getter instead of building the name from that pattern.
         */
        private static String KEY_TAYLOR_OPEN_MANUALLY = "pref_flurry_taylor_open_manually";
        private static String KEY_URL = "pref_taylor_program_url";

        private Companion() {
        }

        /**
         * Renaming any literal means reads through the getters no longer find values already
         * stored under the old name.
         */
        public final String getKEY_COUNTER() {
            return KEY_COUNTER;
        }

        public final String getKEY_ENABLED() {
            return KEY_ENABLED;
        }

        public final String getKEY_CLICKED() {
            return KEY_CLICKED;
        }

        public final String getKEY_OPENED() {
            return KEY_OPENED;
        }

        public final String getKEY_DISPLAY_INDEX() {
            return KEY_DISPLAY_INDEX;
        }

        public final String getKEY_MAX_DISPLAYS_COUNT() {
            return KEY_MAX_DISPLAYS_COUNT;
        }

        public final String getKEY_DISPLAY_COUNTER() {
            return KEY_DISPLAY_COUNTER;
        }

        public final String getKEY_URL() {
            return KEY_URL;
        }

        public final String getKEY_RULE() {
            return KEY_RULE;
        }

        /**
         * The start and end keys are paired; read and write them through these two getters so both
         * use the same names.
         */
        public final String getKEY_START() {
            return KEY_START;
        }

        public final String getKEY_END() {
            return KEY_END;
        }

        public final String getKEY_TAYLOR_OPEN_MANUALLY() {
            return KEY_TAYLOR_OPEN_MANUALLY;
        }
    }
}
