/*
 * Plain JUnit checks of the helpers in Utils, ListUtils and ResultLoader, with no Android runtime.
 * Lists are built with AllListsTest.item and compared through AllListsTest.values, which, as the
 * asserts show, joins the items' values with single spaces. The cases cover sorting that is
 * number-aware, ignores case and does not depend on input order, then the small predicates, then
 * M3U parsing into groups.
 */
package com.solroria.v2;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import unnamed.ListUtils;
import unnamed.ResultLoader;
import unnamed.Utils;

import static com.solroria.v2.AllListsTest.item;
import static com.solroria.v2.AllListsTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest {

    @Test
    public void sortingPutsNumbersInValueOrderAndTextIgnoringCase() {
        List<HashMap<String, Object>> numbers = new ArrayList<>(Arrays.asList(item("10"), item("9"), item("2.5")));
        // Compared as numbers, 2.5 < 9 < 10; compared as text, 10 would come first.
        Utils.sortBy(numbers, "");
        assertEquals("2.5 9 10", values(numbers));
        List<HashMap<String, Object>> text = new ArrayList<>(Arrays.asList(item("b"), item("C"), item("a")));
        // Plain String order would put C before a and b.
        ListUtils.sort(text, "");
        assertEquals("a b C", values(text));

        List<HashMap<String, Object>> mixed = new ArrayList<>();
        // Makes 36 items: 12 text values such as 0 Fast, the multiples of 11 from 0 to 121, and
        // 1900 to 1911.
        for (int i = 0; i < 12; i++) {
            mixed.addAll(Arrays.asList(item(i + " Fast"), item(String.valueOf(i * 11)), item(String.valueOf(1900 + i))));
        }
        List<HashMap<String, Object>> sorted = new ArrayList<>(mixed);
        Utils.sortBy(sorted, "");
        for (int seed = 0; seed < 20; seed++) {
            // Every shuffle must sort to the same order, so the mixed comparison of numbers and
            // text has to be consistent.
            Collections.shuffle(mixed, new Random(seed));
            Utils.sortBy(mixed, "");
            assertEquals(values(sorted), values(mixed));
        }
        // Numbers come first in value order, ending at 1911. Text follows in text order, so 10
        // Fast sorts before 2 Fast.
        assertTrue(values(sorted).startsWith("0 11 22") && values(sorted).contains("1911 0 Fast 1 Fast 10 Fast 11 Fast 2 Fast"));
    }

    @Test
    public void documentFlagsJsonListsNumbersAndLiveMatchesAreTold() {
        assertTrue(Utils.isList("true"));
        assertFalse(Utils.isList("false"));
        assertFalse(Utils.isList(""));
        assertTrue(Utils.isValid("[{\"\": 1}]"));
        assertFalse(Utils.isValid("{\"\": 1}"));
        assertFalse(Utils.isValid(null));
        assertTrue(ListUtils.isNumeric("42"));
        assertFalse(ListUtils.isNumeric("4a"));
        assertFalse(ListUtils.isNumeric(""));
        assertTrue(ListUtils.matches("", "2001-01-01"));
        assertTrue(ListUtils.matches("played", LocalDate.now().toString()));
        assertFalse(ListUtils.matches("played", "2001-01-01"));
    }

    @Test
    public void m3uEntriesAreGroupedByTheirAttributeAndOtherLinesSkipped() {
        // The input has a blank line, a quoted comma inside an attribute, a CRLF line end, a
        // comment, an entry with no URL followed by another entry, and a URL with no entry. Only
        // the two URLs that follow an entry are kept.
        LinkedHashMap<String, ArrayList<HashMap<String, Object>>> groups = ResultLoader.read(
                "#EXTM3U\n\n#EXTINF:-1 tvg-name=\"a,b\" group-title=\"News\",World, live\r\nhttp://h/1.ts\n"
                        + "# a comment\n#EXTINF:-1,No group\n#EXTINF:-1,Lost\nhttp://h/2.ts\nhttp://h/orphan.ts\n", "pic.png");
        // Groups keep first-seen order, and entries without a group-title fall into a group whose
        // name is empty.
        assertEquals(Arrays.asList("News", ""), new ArrayList<>(groups.keySet()));
        assertEquals("http://h/1.ts", values(groups.get("News")));
        assertEquals("http://h/2.ts", values(groups.get("")));
    }
}
