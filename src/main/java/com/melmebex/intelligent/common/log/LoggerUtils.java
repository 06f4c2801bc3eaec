package com.melmebex.intelligent.common.log;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * Routes output to three named log4j loggers, so configuration can send debug, error and info
 * output to separate appenders and levels.
 */
public class LoggerUtils {

    private static Logger debugLogger = Logger.getLogger("project_debug");
    private static Logger errorLogger = Logger.getLogger("project_error");
    private static Logger infoLogger = Logger.getLogger("project_info");

    /**
     * utility class, no instances
     */
    private LoggerUtils() {
    }

    /**
     * 调试日志
     * 
     * @param element
     */
    public static void debugElement(Element element) {
        // The guard avoids serialising the whole element with asXML when debug output is off.
        if (debugLogger.isDebugEnabled()) {
            debugLogger.debug(element.asXML());
        }
    }

    /**
     * 调试日志
     * 
     * @param message
     * @param element
     */
    public static void debugElement(String message, Element element) {
        if (debugLogger.isDebugEnabled()) {
            debugLogger.debug(message + element.asXML());
        }
    }

    /**
     * 调试日志异常
     * 
     * @param message
     * @param t
     */
    public static void debug(String message, Throwable t) {
        // Unguarded, because the caller has already built the message string.
        debugLogger.debug(message, t);
    }

    /**
     * 调试日志
     * 
     * @param message
     */
    public static void debug(String message) {
        debugLogger.debug(message);
    }

    /**
     * 错误日志
     * 
     * @param message
     * @param t
     */
    public static void error(String message, Throwable t) {
        errorLogger.error(message, t);
    }

    /**
     * 错误日志
     * 
     * @param message
     */
    public static void error(String message) {
        errorLogger.error(message);
    }

    /**
     * 正常日志
     * 
     * @param message
     * @param t
     */
    public static void info(String message, Throwable t) {
        infoLogger.info(message, t);
    }

    /**
     * 正常日志
     * 
     * @param message
     */
    public static void info(String message) {
        infoLogger.info(message);
    }

    /**
     * 是否允许DEBUG信息输出
     * 
     * @return
     */
    public static boolean isDebugEnabled() {
        // Lets callers skip building expensive debug messages.
        return debugLogger.isDebugEnabled();
    }

    /**
     * 警告日志
     * 
     * @param message
     */
    public static void warn(String message) {
        // Warnings go to the debug logger, so they follow its level and appenders rather than
        // those of the error logger.
        debugLogger.warn(message);
    }

    /**
     * 警告日志
     * 
     * @param message
     * @param t
     */
    public static void warn(String message, Throwable t) {
        debugLogger.warn(message, t);
    }

}
