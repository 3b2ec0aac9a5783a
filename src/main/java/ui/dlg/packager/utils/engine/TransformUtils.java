/*
 * Converts between Java collections and the native StringVector, and resolves packager object
 * classes and display names. The vector readers and listToVector turn null or empty input into an
 * empty result. The pair conversions use a flat layout where each pair fills two consecutive
 * vector entries.
 */
package ui.dlg.packager.utils.engine;

import com.jidesoft.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BaseObject;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;

/**
 * Various conversion utilities
 *
 */
public class TransformUtils {

    /**
     * Copies in iteration order; a null or empty collection gives an empty vector, never null.
     */
    public static StringVector listToVector(Collection<String> list) {
        StringVector retVal = new StringVector();

        if (list == null || list.size() == 0) {
            return retVal;
        }

        for (String value : list) {
            retVal.pushBack(value);
        }

        return retVal;
    }

    public static ArrayList<String> vectorToList(StringVector vector) {
        ArrayList<String> retVal = new ArrayList<String>();

        if (vector == null || vector.size() == 0) {
            return retVal;
        }

        StringIter stringIter = vector.createIter();
        while (stringIter != null && stringIter.hasNext()) {
            retVal.add(stringIter.next());
        }

        return retVal;
    }

    /**
     * Reads the vector as alternating first and second values. With an odd count the last pair
     * gets "" as its second value: [a, b, c] becomes (a, b) and (c, "").
     */
    public static ArrayList<Pair<String, String>> vectorToPair(StringVector vector) {
        ArrayList<Pair<String, String>> retVal = new ArrayList<Pair<String, String>>();

        if (vector == null || vector.size() == 0) {
            return retVal;
        }

        StringIter stringIter = vector.createIter();
        while (stringIter != null && stringIter.hasNext()) {
            String first = stringIter.next();
            String second = stringIter.hasNext() ? stringIter.next() : "";
            Pair<String, String> value = new Pair<String, String>(first, second);
            retVal.add(value);
        }

        return retVal;
    }

    /**
     * Inverse of vectorToPair: each pair appends first, then second, so two pairs give four
     * entries. Unlike the other conversions, it needs a non-null collection.
     */
    public static StringVector pairToVector(Collection<Pair<String, String>> listOfPairs) {
        ArrayList<String> retInfo = new ArrayList<String>(listOfPairs.size() * 2);
        for (Pair<String, String> stringPair : listOfPairs) {
            retInfo.add(stringPair.getFirst());
            retInfo.add(stringPair.getSecond());
        }

        return new StringVector(retInfo);
    }

    /**
     * Returns null for a null object or for a type code without a PackagerObjectEnum entry.
     */
    public static Class getPackagerObjectClass(BaseObject object) {
        return object != null ? getPackagerObjectClass(object.getPackagerObjectType()) : null;
    }

    private static Class getPackagerObjectClass(int classNum) {
        PackagerObjectEnum packagerType = PackagerObjectEnum.getEnum(classNum);
        return packagerType != null ? packagerType.getClazz() : null;
    }

    /**
     *
     * Transforms a string with words separated by underscores into camel case format
     * (each word converted with StringUtils.toCamelCase, words separated by a space),
     * eg: rtl_view to Rtl View
     */
    public static String transformName(String input) {
        ArrayList<String> tokens = Strings.tokenizeString(input, "_");
        StringBuilder output = new StringBuilder();

        for (String token : tokens) {
            // Every word is followed by a space, and trim then removes the one after the last
            // word.
            output.append(StringUtils.toCamelCase(token)).append(" ");
        }

        return output.toString().trim();
    }
}
