/*
 * Checks how UrlBuilder joins strings: a token parameter, and optionally a room number, is added
 * to a base URL with whichever separator it still lacks, and a host and a path are joined with
 * exactly one slash between them.
 */
package com.bratetix.commonbase.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlBuilderTest {

    @Test
    public void queryPartsGetTheRightSeparator() {
        assertEquals("http://h/a?token=t", UrlBuilder.appendToken("http://h/a", "t"));
        // A base that already ends in "?" or "&" must not get a second separator.
        assertEquals("http://h/a?token=t", UrlBuilder.appendToken("http://h/a?", "t"));
        assertEquals("http://h/a?x=1&token=t", UrlBuilder.appendToken("http://h/a?x=1", "t"));
        assertEquals("http://h/a?x=1&token=t", UrlBuilder.appendToken("http://h/a?x=1&", "t"));
        assertEquals("http://h/a?token=t&roomnumber=9", UrlBuilder.withTokenAndRoom("http://h/a", "t", "9"));
        // An empty third value is expected to add nothing after the token.
        assertEquals("http://h/a?token=t", UrlBuilder.appendToken("http://h/a", "t", ""));
    }

    @Test
    public void hostAndPathJoinWithOneSlash() {
        assertEquals("http://h/p", UrlBuilder.buildUrl("http://h/", "/p"));
        assertEquals("http://h/p", UrlBuilder.buildUrl("http://h", "p"));
        // A path that is itself a full URL replaces the host entirely.
        assertEquals("https://o/p", UrlBuilder.buildUrl("http://h/", "https://o/p"));
    }
}
