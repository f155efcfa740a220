package com.lanvatix.mileniomovil.utils;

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
 * @brief Uses XmlPullParser to parse an Apple formatted PList file into a Map.
 */
public class PListParser {

    /** @brief The namespace being used - null for Plist files. */
    private static final String NULL_NAME_SPACE = null;
    
    /**
     * @brief Enum of tags in a Plist xml document.
     *
     * These tags will be used in reading the xml document. The reader could be simpler (i.e. could just use strings
     * in each isValueType method). But these give some compile time checking to strings in the code. 
     *
     */
    enum PListTags {
        ARRAY ("array"),     /**< @brief Enumeration of the array xml tag. */
        DATA ("data"),       /**< @brief Enumeration of the data xml tag. */
        DATE ("date"),       /**< @brief Enumeration of the date xml tag. */
        DICT ("dict"),       /**< @brief Enumeration of the dict xml tag. */
        REAL ("real"),       /**< @brief Enumeration of the real xml tag. */
        INTEGER ("integer"), /**< @brief Enumeration of the integer xml tag. */
        STRING ("string"),   /**< @brief Enumeration of the string xml tag. */
        TRUE ("true"),       /**< @brief Enumeration of the true xml tag. */
        FALSE ("false"),     /**< @brief Enumeration of the false xml tag. */
        KEY ("key"),         /**< @brief Enumeration of the key xml tag. */
        /**
         * NULL is the fallback for names that match no other tag. Its text "null" also matches a
         * literal null element, which is then skipped the same way.
         */
        NULL ("null");       /**< @brief Enumeration of an invalid XML tag. */
        
        /** @brief The string (i.e. the xml tag) for the enumerated value. */
        final String mTag;

        /**
         * @brief Constructor for creating enumerated object.
         * @param tag The xml tag associated with the enumerated value.
         */
        PListTags(String tag) { mTag = tag; }
    };
    
    /**
     * @brief Parse a PList format file into a Map.
     * @param in The input stream to the file.
     * @return A Map which represents the PList xml file. Keys in the Map will be the key elements in the xml file.
     *      The values will be objects (Float, Integer, String, Date, Boolean, etc). Those objects could be complex
     *      types as well (for example, another Map, or a List of other Object elements).
     */
    public Map<String, Object> readDictionary(InputStream in) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // The stream is decoded with the platform default charset passed as the encoding, rather
        // than with one detected from the document.
        parser.setInput(in, Charset.defaultCharset().displayName());
        // The first nextTag lands on the plist element and the second on its root child. If that
        // root is not a dict, require() in readDict throws XmlPullParserException.
        parser.nextTag();
        // Skip the first <plist> tag, and read the inner <dict> tag.
        parser.nextTag();
        return readDict(parser);
    }

    /**
     * @brief Parse a PList format file into a List.
     * @param in The input stream to the file.
     * @return A List which represents the PList xml file. The values will be objects (Float, Integer, String, Date,
     *      Boolean, etc). Those objects could be complex types as well (for example, another Map, or a List of other
     *      Object elements).
     */
    public List<Object> readList(InputStream in) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, Charset.defaultCharset().displayName());
        // Same walk as readDictionary, but the root inside plist must be an array.
        parser.nextTag();
        // Skip the first <plist> tag, and read the inner <array> tag.
        parser.nextTag();
        return readArray(parser);
    }

    /**
     * @brief Reads an xml array of elements into a List.
     *
     * The array is expected to contain a a list of elements of different types. This creates a List of those elements.
     *
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "array" tag.
     * @return A List of each object in the array. Unknown elements are skipped. If parsing of an element fails, an
     *      exception will be thrown.
     * @post The parser will be at an XMLPULL_END_TAG of an "array" tag.
     */
    private List<Object> readArray(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        // With a null namespace, require() checks only the event type and the tag name.
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.ARRAY.mTag);
        List<Object> array = new ArrayList<Object>();
        // Every read call leaves the parser on the END_TAG of the element it consumed, so the
        // first END_TAG seen here is the array's own. An empty array yields an empty list.
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            String tagName = parser.getName();
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            else { // XMLPULL_START_TAG
                // Convert tag name to enum object.
                PListTags tag = null;
                // Linear match of the name against every enum value; a name matching none falls
                // back to NULL.
                for (PListTags listTag : PListTags.values()) {
                    if (listTag.mTag.equals(tagName)) {
                        tag = listTag;
                    }
                }
                if (tag == null) {
                    tag = PListTags.NULL;
                }
                switch (tag) {
                    case ARRAY:
                    {
                        // Nested arrays and dicts recurse, so nesting depth is bounded by the
                        // thread's stack.
                        array.add(readArray(parser));
                    }
                        break;
                    case DATA:
                    {
                        array.add(readData(parser));
                    }
                        break;
                    case DATE:
                    {
                        array.add(readDate(parser));
                    }
                        break;
                    case DICT:
                    {
                        array.add(readDict(parser));
                    }
                        break;
                    case REAL:
                    {
                        array.add(readReal(parser));
                    }
                        break;
                    case INTEGER:
                    {
                        // Primitive results are boxed: int as Integer, float as Float, boolean as
                        // Boolean.
                        array.add(readInteger(parser));
                    }
                        break;
                    case STRING:
                    {
                        array.add(readString(parser));
                    }
                        break;
                    case TRUE:
                    {
                        array.add(readTrue(parser));
                    }
                        break;
                    case FALSE:
                    {
                        array.add(readFalse(parser));
                    }
                        break;
                    default:
                    case NULL:
                    {
                        // Unknown elements are dropped with everything nested in them, so list
                        // indices close up over them.
                        skip(parser);
                    }
                        break;
                }
            }
        }
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.ARRAY.mTag);
        return array;
    }

    /**
     * @brief Reads XML of a data type (i.e. a base64 encoded data object).
     *
     * This just returns the raw base64 encoded string.
     *
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "data" tag.
     * @return A base64 encoded string.
     * @post The parser will be at an XMLPULL_END_TAG of an "data" tag.
     */
    private String readData(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.DATA.mTag);
        // The base64 text is returned as is; an empty data element gives "".
        String data = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.DATA.mTag);
        return data;
    }

    /**
     * @brief Reads XML of a date and time which it converts to a Date object.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "date" tag.
     * @return An object for the given date and time string read in.
     * @throws ParseException is thrown if the date and time in the xml file couldn't be converted to a Java date.
     * @post The parser will be at an XMLPULL_END_TAG of an "date" tag.
     */
    private Date readDate(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.DATE.mTag);
        // ISO 8601 date and time format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // A fresh formatter is built per call, so concurrent parses share no SimpleDateFormat
        // state. The pattern expects a numeric zone, as in 2012-03-04T05:06:07+0000; a trailing
        // UTC designator Z is read as +0000. Other text that does not fit throws ParseException.
        String text = readText(parser);
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        }
        Date date = sdf.parse(text);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.DATE.mTag);
        return date;
    }
    /** 
     * @brief Read a PList style Dictionary xml file into a Map.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "dict" tag.
     * @return A Map which represents the PList dictionary. Keys in the Map will be the key elements in the Dictionary.
     *      The values will be objects (Float, Integer, String, Date, Boolean, etc). Those objects could be complex
     *      types as well (for example, another Map, or a List of other Object elements).
     * @post The parser will be at an XMLPULL_END_TAG of an "dict" tag.
     */
    private Map<String,Object> readDict(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException{
        parser.require(XmlPullParser.START_TAG,NULL_NAME_SPACE, PListTags.DICT.mTag);
        // HashMap keeps no document order, and a repeated key overwrites the earlier value.
        Map<String, Object> dict = new HashMap<String, Object>();
        // Only a key element starts an entry. Any other element at entry level is skipped along
        // with its children.
        while(parser.nextTag() != XmlPullParser.END_TAG){
            String tagName = parser.getName();
            if(parser.getEventType()!= XmlPullParser.START_TAG){
                continue;
            }
            else{//XMLPULL_START_TAG
                if(tagName.equals(PListTags.KEY.mTag)){
                    readEntry(parser, dict);
                }
                else{
                    skip(parser);
                }
            }
        }
        parser.require(XmlPullParser.END_TAG,NULL_NAME_SPACE,PListTags.DICT.mTag);
        return dict;
    }
    /**
     * @brief Read a key entry into the parent Dictionary.
     *
     * If the read key has a value, that value is added to the parent dictionary.
     *
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "key" tag.
     * @param dict Reference to the parent dictionary. An entry will be added.
     * @post The parser will be at an XMLPULL_END_TAG of the value tag.
     */
    private void readEntry(XmlPullParser parser, Map<String, Object> dict) throws XmlPullParserException, IOException, ParseException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.KEY.mTag);
        // An empty key element gives the key "".
        String key = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.KEY.mTag);
        // readObject advances from the closing key tag to the value element. Every key must be
        // followed by a value; otherwise skip() sees an END_TAG and throws IllegalStateException.
        Object object = readObject(parser);
        // An entry whose value tag is not recognized is left out of the map.
        if ( (key != null) && (object != null) ) {
            dict.put(key, object);
        }
    }

    /**
     * @brief Reads XML of a real number type.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "real" tag.
     * @return The float value for the given real number.
     * @post The parser will be at an XMLPULL_END_TAG of an "real" tag.
     */
    private float readReal(XmlPullParser parser) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.REAL.mTag);
        // The value is held as a float, so text such as "0.1", or values beyond float precision,
        // are rounded. Empty or malformed text throws NumberFormatException.
        float real = Float.parseFloat(readText(parser));
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.REAL.mTag);
        return real;
    }
    /**
     * @brief Reads XML of an integer type.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "integer" tag.
     * @return The integer value for the given xml text.
     * @post The parser will be at an XMLPULL_END_TAG of an "integer" tag.
     */
    private int readInteger(XmlPullParser parser) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.INTEGER.mTag);
        // Text outside the int range, such as "3000000000", and empty text both throw
        // NumberFormatException.
        int integer = Integer.parseInt(readText(parser));
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.INTEGER.mTag);
        return integer;
    }
    /**
     * @brief Reads XML of an string type.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "string" tag.
     * @return The string value for the given xml text.
     * @post The parser will be at an XMLPULL_END_TAG of an "string" tag.
     */
    private String readString(XmlPullParser parser) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.STRING.mTag);
        String string = readText(parser);
        parser.require(XmlPullParser.END_TAG, NULL_NAME_SPACE, PListTags.STRING.mTag);
        return string;
    }
    /**
     * @brief Reads an XML true type.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "true" tag.
     * @return The boolean value true.
     * @post The parser will be at an XMLPULL_END_TAG of an "true" tag.
     */
    private boolean readTrue(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.TRUE.mTag);
        // An empty true element is reported as START_TAG then END_TAG, so one nextTag() reaches
        // its end tag. Text inside the element makes nextTag() throw.
        parser.nextTag();
        return true;
    }
    /**
     * @brief Reads an XML false type.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of an "false" tag.
     * @return The boolean value false.
     * @post The parser will be at an XMLPULL_END_TAG of an "false" tag.
     */
    private boolean readFalse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NULL_NAME_SPACE, PListTags.FALSE.mTag);
        parser.nextTag();
        return false;
    }
    /**
     * @brief Returns a simple string for an xml tag.
     * @param parser The xml parser. This should currently be on an XMLPULL_START_TAG of some xml tag.
     * @return The text inside the tag which <code>parser</code> was started on. Will return an empty string
     *      if there is no text.
     * @post The parser will be at an XMLPULL_END_TAG of the tag. 
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException{
        String result = "";
        // For an empty element next() already returns the END_TAG, so "" is returned with the
        // parser on that tag. If the element holds a child tag instead of text, the parser stays
        // on the child and the caller's require(END_TAG) throws.
        if(parser.next()==XmlPullParser.TEXT){
            result = parser.getText();
            // Moves from the text to the closing tag; further markup after the text makes
            // nextTag() throw.
            parser.nextTag();
        }
        return result;
    }
    /**
     * @brief Generic routine for reading the next value from the parser.
     *
     * Basically this will figure out the proper type for the value by first detecting the type of the node and then
     * calling the proper routine for reading that node. The return value will be an object with the value or a null
     * if an invalid type was detected. 
     *
     * @param parser The xml parser.
     * @return The parsed object as created by the proper type read routine. This will be a null object if an
     *      unexpected tag was detected.
     * @post The parser will be at an XMLPULL_END_TAG of the tag if its type was recognized.
     */
    private Object readObject(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException{
        Object object;
        // From the closing key tag, nextTag skips whitespace and lands on the value's start tag.
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            skip(parser);
            object = null;
        } else {
            String tagName = parser.getName();
            if(tagName.equals(PListTags.ARRAY.mTag)){
                object = readArray(parser);
            }
            else if(tagName.equals(PListTags.DATA.mTag)){
                object = readData(parser);
            }
            else if(tagName.equals(PListTags.DATE.mTag)){
                object = readDate(parser);
            }
            else if(tagName.equals(PListTags.DICT.mTag)){
                object = readDict(parser);
            }
            else if(tagName.equals(PListTags.FALSE.mTag)){
                object = readFalse(parser);
            }
            else if(tagName.equals(PListTags.INTEGER.mTag)){
                object = readInteger(parser);
            }
            else if(tagName.equals(PListTags.REAL.mTag)){
                object = readReal(parser);
            }
            else if(tagName.equals(PListTags.STRING.mTag)){
                object = readString(parser);
            }
            else if(tagName.equals(PListTags.TRUE.mTag)){
                object = readTrue(parser);
            }
            else {
                // Not a recognized tag.
                skip(parser);
                object = null;
            }
        }
        return object;
    }
    /**
     * @brief Skips all tags not of interest.
     * @param parser Assumes that the parser is currently on an XMLPULL_START_TAG.
     * @post The parser will be at an XMLPULL_END_TAG of the tag which was first found.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // skip() must start on a START_TAG, because depth begins at one open element.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts elements still open from the starting tag. For a containing an empty b, it
        // goes 1, 2, 1, 0 and stops on the closing a tag.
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
}
