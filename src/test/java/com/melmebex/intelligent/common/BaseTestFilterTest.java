/*
 * Checks that BaseTestFilter, given a method name, lets JUnit run only that method: Sample records
 * each method it runs in the shared static list, which the test then inspects.
 */
package com.melmebex.intelligent.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

public class BaseTestFilterTest {

    private static final List<String> RAN = new ArrayList<String>();

    public static class Sample {

        @Test
        public void first() {
            RAN.add("first");
        }

        @Test
        public void second() {
            RAN.add("second");
        }
    }

    @Test
    public void runsOnlyTheNamedMethod() {
        // The name is padded with spaces, so a run count of 1 and [second] also show that
        // surrounding whitespace is ignored.
        Result result = new JUnitCore().run(Request.aClass(Sample.class).filterWith(new BaseTestFilter(" second ")));
        assertEquals(1, result.getRunCount());
        assertEquals("[second]", RAN.toString());
    }
}
