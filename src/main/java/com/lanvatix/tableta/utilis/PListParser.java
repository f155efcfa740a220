/*
 * Parses an XML property list from a stream into plain Java values: a dict becomes a HashMap keyed
 * by key text, an array an ArrayList, string and data text a String, integer an Integer, real a
 * Float, date a Date and true or false a Boolean. The two public entry points set up a pull
 * parser, step onto the root's first child and hand it to readDict or readArray, which recurse
 * through readObject or their own tag switch. Each single-element reader requires its start tag
 * and returns with the parser on that element's end tag. That lets the caller's next nextTag land
 * on the following sibling.
 */
package com.lanvatix.tableta.utilis;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * Parser to convert a plist file to the corresponding mapped structure of Java.
 *
 * All collections will be represented as mutable copies.
 *
 */
public class PListParser {
    /**
     * Passed to require so that only the event type and tag name are checked, since a null
     * namespace is not compared; namespace processing is also switched off.
     */
    private static final String NULL_NAME_SPACE = null;

    /**
     * @param in
     * @return Parsed plist into a map
     * @throws XmlPullParserException
     * @throws IOException
     * @throws ParseException
     */
    public Map<String, Object> readDictionary(final InputStream in)
            throws XmlPullParserException, IOException, ParseException {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // The stream is decoded with the platform's default charset name, not with an encoding
        // declared in the document.
        parser.setInput(in, Charset.defaultCharset().displayName());
        // The two nextTag calls move first onto the root start tag and then onto its first child
        // element. That child must be a dict, or readDict's require throws XmlPullParserException.
        parser.nextTag();
        parser.nextTag();
        return readDict(parser);
    }

    /**
     * @param in
     * @return Parsed array into a list
     * @throws XmlPullParserException
     * @throws IOException
     * @throws ParseException
     */
    public List<Object> readList(final InputStream in)
            throws XmlPullParserException, IOException, ParseException {
        // Same setup as readDictionary, but the root's first child must be an array.
        final XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, Charset.defaultCharset().displayName());
        parser.nextTag();
        parser.nextTag();
        return readArray(parser);
    }

    private List<Object> readArray(final XmlPullParser parser)
            throws IOException, XmlPullParserException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.ARRAY.mTag);
        final List<Object> array = new ArrayList<>();
        // Loops over the children until the array's own end tag. Each child reader leaves the
        // parser on that child's end tag, so the next nextTag reaches the following sibling or the
        // closing array tag.
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            final String tagName = parser.getName();
            if (parser.getEventType() == XmlPullParser.START_TAG) {

                // Linear match of the element name against the enum; names are distinct, so at
                // most one matches. An unmatched name, and also key and null, fall to the default
                // branch and are skipped whole, so such children add nothing to the list.
                PListTags tag = null;
                for (final PListTags listTag : PListTags.values()) {
                    if (listTag.mTag.equals(tagName)) {
                        tag = listTag;
                    }
                }
                if (tag == null) {
                    tag = PListTags.NULL;
                }
                switch (tag) {
                    case ARRAY:
                        array.add(readArray(parser));
                        break;
                    case DATA:
                        array.add(readData(parser));
                        break;
                    case DATE:
                        array.add(readDate(parser));
                        break;
                    case DICT:
                        array.add(readDict(parser));
                        break;
                    case REAL:
                        array.add(readReal(parser));
                        break;
                    case INTEGER:
                        array.add(readInteger(parser));
                        break;
                    case STRING:
                        array.add(readString(parser));
                        break;
                    case TRUE:
                        array.add(readTrue(parser));
                        break;
                    case FALSE:
                        array.add(readFalse(parser));
                        break;
                    default:
                        skip(parser);
                        break;
                }
            }
        }
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.ARRAY.mTag);
        return array;
    }

    /**
     * Data content is kept as its raw text; it is not decoded into bytes here.
     */
    private String readData(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.DATA.mTag);
        final String data = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.DATA.mTag);
        return data;
    }

    private Date readDate(final XmlPullParser parser) throws IOException,
            XmlPullParserException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.DATE.mTag);
        // A new formatter is built per call because SimpleDateFormat keeps mutable state. The Z
        // pattern reads a numeric offset such as "+0000"; a trailing UTC designator Z is read as
        // +0000. Other text that does not match throws ParseException.
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        String text = readText(parser);
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        }
        final Date date = sdf.parse(text);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.DATE.mTag);
        return date;
    }

    private Map<String, Object> readDict(final XmlPullParser parser)
            throws XmlPullParserException, IOException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.DICT.mTag);
        // Only key elements at this level are read; any other child, such as a value with no key
        // before it, is skipped whole. Each readEntry consumes one key and the value after it.
        final Map<String, Object> dict = new HashMap<>();
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            final String tagName = parser.getName();
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (tagName.equals(PListTags.KEY.mTag)) {
                    readEntry(parser, dict);
                } else {
                    skip(parser);
                }
            }
        }
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.DICT.mTag);
        return dict;
    }

    private void readEntry(final XmlPullParser parser,
                           final Map<String, Object> dict)
            throws XmlPullParserException, IOException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.KEY.mTag);
        // An empty key element yields the empty string as the key.
        final String key = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.KEY.mTag);
        // readObject advances past the key's end tag to the value element. An entry is kept only
        // when the value is non-null, so an unknown value tag such as null drops the key entirely.
        // A repeated key replaces the earlier value, because HashMap.put keeps the last one.
        final Object object = readObject(parser);
        if (key != null && object != null) {
            dict.put(key, object);
        }
    }

    private float readReal(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.REAL.mTag);
        // Parsed to float, so wide decimals lose precision: 3.14159265358979 is stored as about
        // 3.1415927. Empty text throws NumberFormatException.
        final float real = Float.parseFloat(readText(parser));
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.REAL.mTag);
        return real;
    }

    private int readInteger(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.INTEGER.mTag);
        // Values outside int range, such as 2147483648, and empty text throw NumberFormatException
        // instead of being widened.
        final int integer = Integer.parseInt(readText(parser));
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.INTEGER.mTag);
        return integer;
    }

    private String readString(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.STRING.mTag);
        final String string = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE,
                PListTags.STRING.mTag);
        return string;
    }

    private boolean readTrue(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.TRUE.mTag);
        // For an empty true element the pull parser reports a start tag and then an end tag.
        // nextTag moves onto that end tag to keep the reader contract, and non-whitespace text
        // inside the element would make it throw.
        parser.nextTag();
        return true;
    }

    private boolean readFalse(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE,
                PListTags.FALSE.mTag);
        parser.nextTag();
        return false;
    }

    private String readText(final XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String result = "";
        // next is used here, not nextTag, because the content is text. On text, the value is taken
        // and nextTag lands on the closing tag. For an empty element the first event is already
        // the end tag, so the empty string is returned and the parser stays there, which still
        // satisfies the caller's require.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private Object readObject(final XmlPullParser parser)
            throws XmlPullParserException, IOException, ParseException {
        Object result = null;
        // If the key is followed by an end tag instead of a value element, skip is reached without
        // a start tag and throws IllegalStateException.
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            skip(parser);
            return result;
        }
        final String tagName = parser.getName();
        // Unknown value elements are skipped whole and give null, which readEntry treats as no
        // entry.
        if (tagName.equals(PListTags.ARRAY.mTag)) {
            result = readArray(parser);
        } else if (tagName.equals(PListTags.DATA.mTag)) {
            result = readData(parser);
        } else if (tagName.equals(PListTags.DATE.mTag)) {
            result = readDate(parser);
        } else if (tagName.equals(PListTags.DICT.mTag)) {
            result = readDict(parser);
        } else if (tagName.equals(PListTags.FALSE.mTag)) {
            result = readFalse(parser);
        } else if (tagName.equals(PListTags.INTEGER.mTag)) {
            result = readInteger(parser);
        } else if (tagName.equals(PListTags.REAL.mTag)) {
            result = readReal(parser);
        } else if (tagName.equals(PListTags.STRING.mTag)) {
            result = readString(parser);
        } else if (tagName.equals(PListTags.TRUE.mTag)) {
            result = readTrue(parser);
        } else {
            skip(parser);
        }
        return result;
    }

    private void skip(final XmlPullParser parser) throws XmlPullParserException,
            IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting from the current start tag. For an element a holding an empty element b,
        // depth is 1 on a, 2 on b's start, 1 on b's end and 0 on a's end. The loop then stops on
        // a's end tag, where the element readers also leave the parser. Text and other events
        // leave the depth unchanged.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    enum PListTags {
        ARRAY("array"), DATA("data"), DATE("date"), DICT("dict"), REAL("real"), INTEGER(
                "integer"), STRING("string"), TRUE("true"), FALSE("false"), KEY(
                "key"), NULL("null");
        /**
         * Exact element name compared by the readers; NULL serves only as readArray's fallback
         * when no name matches.
         */
        final String mTag;

        PListTags(final String tag) {
            mTag = tag;
        }
    }
}
