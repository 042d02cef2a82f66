/*
 * Matches a slice of text against a wildcard pattern in one pass, backtracking only to the latest
 * '*': on a mismatch that star absorbs one more character and matching resumes just after it. The
 * two helpers apply the case and literal-wildcard options to each character.
 */
package evdalio.core.utilities;

/**
 * Wildcard matcher: '*' stands for any run of characters, '?' for exactly one
 */
public class StringMatcher {
    private final String pattern;
    private final boolean ignoreCase;
    private final boolean ignoreWildCards;
    private final boolean anyEnding;

    /**
     * ignoreWildCards takes '*' and '?' as plain characters; anyEnding implies a '*' at the end
     */
    public StringMatcher(String pattern, boolean ignoreCase, boolean ignoreWildCards, boolean anyEnding) {
        this.pattern = pattern;
        this.ignoreCase = ignoreCase;
        this.ignoreWildCards = ignoreWildCards;
        this.anyEnding = anyEnding;
    }

    /**
     * Whether text from start to end matches the whole pattern
     */
    public boolean match(String text, int start, int end) {
        // starP is the pattern index just past the latest '*' and starT is the text index that
        // star last started from; -1 means no star has been seen yet.
        int t = start, p = 0, starP = -1, starT = start;
        while (t < end) {
            if (p == pattern.length() && anyEnding) {
                return true;
            }
            if (p < pattern.length() && isWildCard(p, '*')) {
                starP = ++p;
                starT = t;
            } else if (p < pattern.length() && (isWildCard(p, '?') || sameChar(pattern.charAt(p), text.charAt(t)))) {
                p++;
                t++;
            } else if (starP >= 0) {
                p = starP;
                t = ++starT;
            } else {
                return false;
            }
        }
        // The text is used up, so only trailing stars may remain; this is how "set*" matches
        // "set".
        while (p < pattern.length() && isWildCard(p, '*')) {
            p++;
        }
        return p == pattern.length();
    }

    private boolean isWildCard(int index, char wildCard) {
        return !ignoreWildCards && pattern.charAt(index) == wildCard;
    }

    private boolean sameChar(char a, char b) {
        return a == b || ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                || Character.toLowerCase(a) == Character.toLowerCase(b));
    }
}
