/*
 * Groups the enums that turn configuration strings into promo behaviour: promo kinds, built-in
 * event names, counter comparisons, ways to combine several handler results, and index rotation
 * strategies. Each enum carries its own lookup string. Where a constant has behaviour, a lambda is
 * passed to its constructor and its public method delegates to that lambda. The shared Parser
 * matches a string against an enum's values ignoring case, so the fromString methods differ only
 * in the default they hand it.
 */
package com.dradario.custoppromos;

import java.util.Random;

import rx.functions.Func3;

public class PromoConstants {

    /**
     * Matching uses the spelled-out names rather than the constant identifiers, so fromString
     * accepts "simple_alert" but not "SimpleAlert".
     */
    public enum PromoType implements Functional$Named {
        SimpleAlert("Simple_Alert"),
        Interstitial("Interstitial"),
        SimpleCrossPromo("Simple_Cross_Promo"),
        GraphicsPromo("graphics_promo"),
        WebGraphicsPromo("web_graphics_promo"),
        CustomAction("custom_action");

        private String mmName;
        private static Parser<PromoType> sParser = new Parser<>();

        PromoType(String name) {
            mmName = name;
        }

        @Override
        public final String getName() {
            return mmName;
        }

        /**
         * Returns null for an unknown string and throws IllegalArgumentException for null, since
         * no default is passed to the parser.
         */
        public static PromoType fromString(String value) {
            return sParser.parse(values(), value);
        }

    }

    public enum DefaultEvents implements Functional$Named {
        OnPushScreen("onPushScreen"),
        OnPopScreen("onPopScreen"),
        OnMainScreen("onMainScreen"),
        OnSettingsScreen("onSettingsScreen"),
        OnLaunch("onLaunch"),
        OnEnterForeground("onEnterForeground"),
        OnEnterBackground("onEnterBackground"),
        OnMoreScreen("onMoreScreen"),
        OnRecordSaved("onRecordSaved"),
        OnDay("onDay"),
        OnSession("onSession"),
        OnScreenTransition("onScreenTransition");


        private String mmName;

        DefaultEvents(String name) {
            mmName = name;
        }

        @Override
        public final String getName() {
            return mmName;
        }

        /**
         * Each call builds a fresh PromoEvent carrying this constant's lower-camel name.
         */
        public final PromoEvent obtain() {
            return new PromoEvent(mmName);
        }
    }

    static final class Parser<T extends Functional$Named> {

        /**
         * Scans the values in order, comparing getName() ignoring case, so duplicate names resolve
         * to the earlier constant; when nothing matches it returns defaultValue, which may itself
         * be null.
         */
        public final T parse(T[] defaultValues, T defaultValue, String name) {
            if (name == null) throw new IllegalArgumentException("Name can't be null");

            for (T val : defaultValues) {
                if (name.equalsIgnoreCase(val.getName())) {
                    return val;
                }
            }
            return defaultValue;
        }

        public final T parse(T[] defaultValues, String name) {
            return parse(defaultValues, null, name);
        }
    }

    public enum PromoComparator implements
            Functional$Comparator, Functional$Named {
        /**
         * True when m is a nonzero multiple of n: (6, 3) is true and (0, 3) is false; with n zero
         * and m nonzero the remainder throws ArithmeticException.
         */
        Mod((m, n) -> m != 0 && m % n == 0),
        /**
         * Despite the name this is inclusive, so (3, 3) is true.
         */
        MoreThan((m, n) -> m >= n),
        Equal((m, n) -> m == n);

        private static Parser<PromoComparator> sParser = new Parser<>();
        private Functional$Comparator mmComparator;

        PromoComparator(Functional$Comparator cmp) {
            mmComparator = cmp;
        }

        @Override
        public final boolean invoke(int a, int b) {
            return mmComparator.invoke(a, b);
        }

        @Override
        public final String getName() {
            // getName returns the constant identifier, so configuration must spell "Mod",
            // "MoreThan" or "Equal", in any letter case.
            return name();
        }

        public static PromoComparator fromString(String name) {
            return sParser.parse(values(), name);
        }

    }

    public enum PromoHandlersMode implements Functional$Named
            , Functional$Predicate<Boolean> {
        /**
         * Or is true at the first true value and false for an empty array; And is false at the
         * first false value and true for an empty array; each element is unboxed, so a null
         * element throws NullPointerException.
         */
        Or(bs -> {
            for(Boolean value : bs) {
                if (value) return true;
            }
            return false;
        }),
        And(bs -> {
            for(Boolean value : bs) {
                if (!value) return false;
            }
            return true;
        });

        private static Parser<PromoHandlersMode> sParser = new Parser<>();
        private Functional$Predicate<Boolean> mmPredicate;

        PromoHandlersMode(Functional$Predicate<Boolean> predicate) {
            mmPredicate = predicate;
        }

        @Override
        public final String getName() {
            return name();
        }

        public static PromoHandlersMode fromString(String name) {
            return fromString(name, null);
        }

        public static PromoHandlersMode fromString(String name, PromoHandlersMode defaultValue) {
            return sParser.parse(values(), defaultValue, name);
        }

        @Override
        public final boolean invoke(Boolean... bs) {
            return mmPredicate.invoke(bs);
        }
    }

    public enum RotatorMode implements Functional$Named {
        /**
         * Serial restarts at 0 when t is zero and otherwise steps forward with wrap-around, so
         * index 2 of length 3 becomes 0; a length of zero throws ArithmeticException.
         */
        Serial((t, index, length) -> {
                    if(t == 0) return 0;
                    else return (index + 1) % length;
                }),
        // Random picks a random index only while t is not positive; otherwise it rotates serially
        Random((t, index, length) -> {
                    // A positive t hands the choice to Serial, and a one-entry list short-circuits
                    // to 0 before the generator is asked.
                    if(t > 0) return Serial.next(t, index, length);
                    else if(length == 1) return 0;
                    else  return getRandom().nextInt(length);
                });

        private static Random sRandom;
        private static Parser<RotatorMode> sParser = new Parser<>();

        /**
         * A single Random is created on first use and shared by every later call.
         */
        static Random getRandom() {
            if(sRandom == null) sRandom = new Random();
            return sRandom;
        }

        private Func3<Integer, Integer, Integer, Integer> mmFunc;

        RotatorMode(Func3<Integer, Integer, Integer, Integer> next) {
            mmFunc = next;
        }

        @Override
        public final String getName() {
            return name();
        }

        public static RotatorMode fromString(String mode) {
            // Unrecognised mode strings fall back to Random instead of null.
            return sParser.parse(values(), Random, mode);
        }

        /**
         * The arguments reach the lambda, in order, as t, index and length.
         */
        public final int next(int total, int currentIndex, int length) {
            return mmFunc.call(total, currentIndex, length);
        }
    }
}
