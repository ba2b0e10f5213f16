package com.dradario.core.util;

public final class StringUtils
{

    /**
     * An empty string array.
     **/
    private static String[] EMPTY_ARRAY = new String[0];

    private static Object LOCK = new Object();
    private static char[] buffer = null;

    /**
     * Checks if a String is empty ("") or null.
     * <p/>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     **/
    public static boolean isEmpty(CharSequence str)
    {
        // Whitespace counts as content, so only null or zero length is empty.
        return str == null || str.length() == 0;
    }

    /**
     * Checks whether two char sequences have the same content.
     * <p/>
     * <pre>
     * StringUtils.contentEquals(null, null)   = true
     * StringUtils.contentEquals(null, "abc")  = false
     * StringUtils.contentEquals("abc", null)  = false
     * StringUtils.contentEquals("abc", "abc") = true
     * StringUtils.contentEquals("abc", "ABC") = false
     * </pre>
     *
     * @param str1    the first String, may be null
     * @param str2    the second String, may be null
     * @return true if both are null or have equal characters, false otherwise
     */
    public static boolean contentEquals(CharSequence str1, CharSequence str2)
    {
        boolean result = true;
        // Same reference, including both null, is equal.
        if (str1 == str2)
        {
            return result;
        }
        if ((str1 == null) || (str2 == null))
        {
            return false;
        }
        int i, len = str1.length();
        if (len == str2.length())
        {
            // Two Strings use String.equals. Mixed types such as a StringBuilder against a String
            // are compared char by char, case-sensitively.
            if ((str1 instanceof String) && (str2 instanceof String))
            {
                return str1.equals(str2);
            }
            else
            {
                for (i = 0; i < len; i++)
                {
                    if ((str1.charAt(i) != str2.charAt(i)))
                    {
                        return false;
                    }
                }
            }
        }
        else
        {
            // Different lengths are never equal.
            result = false;
        }

        return result;
    }

}
