package com.melmebex.intelligent.common.resource;

import com.melmebex.intelligent.common.log.LoggerUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Holds merged properties from three classpath files, with typed getters that fall back to a
 * default when a key is missing or its value cannot be parsed.
 */
public class ResourceCommon {

    public static final String PROPERTIES_ENCODING = "UTF-8";
    public static final String KEY_SYSTEM_FLAG = "SystemFlag";
    private static final Logger logger = Logger.getLogger(ResourceCommon.class);
    /**
     * logger is declared above this line so it is already initialised when the constructor runs
     * here and logs a load failure.
     */
    private static ResourceCommon config = getInstance();
    private Properties properties;
    
    /**
     * @return ResourceCommon
     */
    public static synchronized ResourceCommon getInstance() {

        // config is normally already set by the static initializer, so this branch runs only if
        // getInstance is first called during that initialisation.
        if (config == null) {
            
            config = new ResourceCommon();
        
        }

        return config;
    
    }

    /**
     * Constructor
     */
    private ResourceCommon() {

        this.properties = new Properties();
        try (InputStream errorInfo = ResourceCommon.class.getResourceAsStream("/" + "intelligent_errorinfo.properties");
                InputStream resource = ResourceCommon.class.getResourceAsStream("/" + "intelligent_resource.properties");
                InputStream intelligent = ResourceCommon.class.getResourceAsStream("/" + "intelligent.properties")) {
            // Files load in this order and later keys replace earlier ones, so
            // intelligent.properties wins on duplicates. If one file fails to load, the files
            // after it are skipped and only the earlier keys remain.
            properties.load(errorInfo);
            properties.load(resource);
            properties.load(intelligent);
        } catch (Exception e) {
            logger.error("SosConfig Exception:load config file blis.properties failure!");
        }
    }

    public Properties getProperties() {

        return properties;
    }
    
    /**
     * get String property
     * 
     * @param sKey the key
     * @param sDef the default value
     * @return the string value
     */
    public static String getStringProperty(String sKey, String sDef) {

        String strInfo;
        // The default is returned when the key is missing, so null comes back only when sDef is
        // null and the key is absent.
        String value = config.properties.getProperty(sKey, sDef);
        if (value == null) {
            return null;
        }
        try {
            // Properties.load reads bytes as ISO-8859-1. Re-encoding and decoding as UTF-8
            // restores UTF-8 text, e.g. bytes C3 A9 load as "Ã©" and come back as "é". ASCII text
            // passes through unchanged.
            strInfo = new String(value.getBytes("ISO-8859-1"), PROPERTIES_ENCODING);
        } catch (UnsupportedEncodingException e) {
            LoggerUtils.error("Your properties may not show correctly, encording is not support:" + PROPERTIES_ENCODING);
            strInfo = value;
        }

        return strInfo;
    }

    /**
     * get String property
     * 
     * @param sKey the key
     * @return the string value
     */
    public static String getStringProperty(String sKey) {

        return getStringProperty(sKey, null);
    }

    /**
     * get double property
     * 
     * @param skey the key
     * @return the double value or default 0.0D
     */
    public static double getDoubleProperty(String skey) {

        return getDoubleProperty(skey, 0.0D);
    }

    /**
     * get double property
     * 
     * @param sKey the key
     * @param dDef the default value
     * @return the double value
     */
    public static double getDoubleProperty(String sKey, double dDef) {

        double result = 0;
        String sValue = getStringProperty(sKey, String.valueOf(dDef));
        sValue = sValue == null ? String.valueOf(dDef) : sValue;
        try {
            // Unparseable text such as "abc" falls back to dDef.
            result = Double.parseDouble(sValue);
        } catch (Exception e) {
            result = dDef;
        }

        return result;
    
    }

    /**
     * get boolean property default false
     * 
     * @param sKey the key
     * @return the boolean value
     */
    public static boolean getBoolProperty(String sKey) {
        
        return getBoolProperty(sKey, false);
    
    }

    /**
     * get boolean property
     * 
     * @param sKey the key
     * @param bDef the default value
     * @return the boolean value
     */
    public static boolean getBoolProperty(String sKey, boolean bDef) {
        
        boolean result = false;
        String sValue = getStringProperty(sKey, String.valueOf(bDef));
        sValue = sValue == null ? String.valueOf(bDef) : sValue;
        try {
            // Boolean.valueOf yields true only for "true" in any case. Any other text, e.g. "yes",
            // gives false even when bDef is true.
            result = Boolean.valueOf(sValue);
        } catch (Exception e) {
            result = bDef;
        }

        return result;
    
    }

    /**
     * get int property
     * 
     * @param sKey the key
     * @return the int value
     */
    public static int getIntProperty(String sKey) {
        
        return getIntProperty(sKey, 0);
    
    }

    /**
     * get int property
     * 
     * @param sKey the key
     * @param iDef the default value
     * @return the int value
     */
    public static int getIntProperty(String sKey, int iDef) {
        
        int result = 0;
        String sValue = getStringProperty(sKey, String.valueOf(iDef));
        sValue = sValue == null ? String.valueOf(iDef) : sValue;
        try {
            // Out-of-range text such as "2147483648" throws NumberFormatException and falls back
            // to iDef.
            result = Integer.valueOf(sValue);
        } catch (Exception e) {
            result = iDef;
        }

        return result;
    
    }

    /**
     * get long property
     * 
     * @param sKey the key
     * @param iDef the default value
     * @return the long value
     */
    public static long getLongProperty(String sKey, long iDef) {
        
        long result = 0;
        String sValue = getStringProperty(sKey, String.valueOf(iDef));
        sValue = sValue == null ? String.valueOf(iDef) : sValue;
        try {
            result = Long.valueOf(sValue);
        } catch (Exception e) {
            result = iDef;
        }

        return result;
    
    }

}
