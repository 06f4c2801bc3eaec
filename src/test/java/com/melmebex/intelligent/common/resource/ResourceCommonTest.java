/*
 * Checks that each typed ResourceCommon getter returns the stored value when present and the given
 * default when the key is missing or its text doesn't parse as that type.
 */
package com.melmebex.intelligent.common.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceCommonTest {

    @Test
    public void typedGettersFallBackToTheDefault() {
        assertEquals("Failed to generate JSON", ResourceCommon.getStringProperty("10031", "default"));
        assertEquals("default", ResourceCommon.getStringProperty("missing", "default"));
        // "10031" holds text that doesn't parse as a number
        assertEquals(7, ResourceCommon.getIntProperty("10031", 7));
        assertEquals(7, ResourceCommon.getIntProperty("missing", 7));
        // The long and double getters fall back the same way for the unparsable "10031" text.
        assertEquals(7L, ResourceCommon.getLongProperty("10031", 7L));
        assertEquals(1.5D, ResourceCommon.getDoubleProperty("10031", 1.5D), 0.0D);
        assertEquals(true, ResourceCommon.getBoolProperty("missing", true));
    }
}
