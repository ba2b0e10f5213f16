/*
 * Thin wrapper over an XmlPullParser that exposes cursor movement and typed reads of the
 * attributes on the current start tag. Every attribute lookup passes no namespace.
 */
package com.dradario.core.loader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlReader
{
    private final XmlPullParser parser;

    /**
     * Package-private, so only loader code can build one around a parser it has already set up.
     */
    XmlReader(XmlPullParser parser)
    {
        this.parser = parser;
    }

    public final String getElementName()
    {
        return this.parser.getName();
    }

    public final int next() throws XmlPullParserException, IOException
    {
        return this.parser.next();
    }

    public final int getEventType() throws XmlPullParserException
    {
        return this.parser.getEventType();
    }

    public final float getFloat(String argument, float defaultValue)
    {
        String attrValue = this.parser.getAttributeValue(null, argument);
        // An absent attribute gives the default, but a present and malformed one throws
        // NumberFormatException instead of falling back.
        return attrValue == null ? defaultValue : Float.parseFloat(attrValue);
    }

    public final int getInt(String argument, int defaultValue)
    {
        String attrValue = this.parser.getAttributeValue(null, argument);
        // Integer.parseInt accepts only whole numbers, so a value like 2.5 throws.
        return attrValue == null ? defaultValue : Integer.parseInt(attrValue);
    }

    public final String getString(String argument)
    {
        return this.parser.getAttributeValue(null, argument);
    }

    public final boolean getBoolean(String argument, boolean defaultValue)
    {
        String value = getString(argument);
        // Boolean.valueOf gives true only for true in any letter case. Any other present value,
        // such as yes or 1, gives false rather than the default.
        return value != null ? Boolean.valueOf(value) : defaultValue;
    }
}
