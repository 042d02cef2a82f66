/*
 * Pins the wildcard and splitting behaviour. The match helper fixes ignoreCase and anyEnding on,
 * so only the wildcard option varies, and the last two matcher cases turn anyEnding off or match a
 * slice of the text.
 */
package evdalio.core.utilities;

import org.junit.Test;

import static org.junit.Assert.*;

public class UtilitiesTest {

    private static boolean match(String pattern, boolean ignoreWildCards, String text) {
        return new StringMatcher(pattern, true, ignoreWildCards, true).match(text, 0, text.length());
    }

    @Test
    public void stringMatcherRules() {
        assertTrue(match("set*", false, "setPrefix"));
        assertTrue(match("set*", false, "SETUP"));
        assertTrue(match("set*", false, "set"));
        assertFalse(match("set*", false, "reset"));
        assertFalse(match("set*", false, "getSet"));
        // '?' needs exactly one character, so "st" is too short.
        assertFalse(match("s?t", false, "st"));
        assertTrue(match("*x*z", false, "axbxyz"));
        // With wildcards ignored, "?" matches only itself, and anyEnding lets the trailing "!"
        // pass.
        assertTrue(match("s?t", true, "S?T!"));
        assertFalse(match("s?t", true, "sit"));
        assertFalse(new StringMatcher("ab", true, false, false).match("abc", 0, 3));
        assertTrue(new StringMatcher("bc", false, false, false).match("abcd", 1, 3));
    }

    @Test
    public void splitStringTakesTheSeparatorLiterally() {
        assertEquals(2, StringUtilities.splitString("a.b", ".").size());
        assertEquals(1, StringUtilities.splitString("debug", ".").size());
    }
}
