/*
 * Verifies which log4j logger and level each LoggerUtils method uses, by attaching a recording
 * appender to the root logger for three calls.
 */
package com.melmebex.intelligent.common.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggerUtilsTest {

    @Test
    public void eachLevelGoesToItsLogger() {
        final List<String> seen = new ArrayList<String>();
        // Records logger name, level and message per event; no layout is needed because the raw
        // message is used.
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                seen.add(event.getLoggerName() + " " + event.getLevel() + " " + event.getMessage());
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            LoggerUtils.info("i");
            LoggerUtils.error("e");
            LoggerUtils.warn("w");
        } finally {
            // Removed in finally so the appender doesn't stay on the root logger for later tests
            // if a call throws.
            Logger.getRootLogger().removeAppender(appender);
        }
        // Warnings go to project_debug, not a logger of their own, while the level stays WARN.
        assertEquals("[project_info INFO i, project_error ERROR e, project_debug WARN w]", seen.toString());
    }
}
