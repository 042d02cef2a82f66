/*
 * Splits literally, with no regex: a text without the separator gives a one-element list, and
 * adjacent separators give empty pieces, e.g. "a..b" on "." gives a, "", b.
 */
package evdalio.core.utilities;

import java.util.ArrayList;
import java.util.List;

public class StringUtilities {

    /**
     * Splits text at each occurrence of the separator, taken literally
     */
    public static List<String> splitString(String text, String separator) {
        List<String> pieces = new ArrayList<String>();
        int start = 0;
        int found;
        while ((found = text.indexOf(separator, start)) >= 0) {
            pieces.add(text.substring(start, found));
            start = found + separator.length();
        }
        pieces.add(text.substring(start));
        return pieces;
    }
}
