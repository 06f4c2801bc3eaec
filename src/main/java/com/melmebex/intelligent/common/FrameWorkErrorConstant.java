/*
 * Holds string error codes for CommonException: the numeric ones serve as property keys whose
 * messages ResourceCommon looks up, while SOAP_RESPONSE_ISSUE is message text SOAAdapter passes
 * directly.
 */
package com.melmebex.intelligent.common;

public class FrameWorkErrorConstant {

    // uncapture exception issue
    public static final String UNCAPTURE_SYSTEM_ISSUE = "10000";

    // HTTP request issues
    public static final String HTTP_SENDREQUEST_FAILED = "10001";
    public static final String HTTPRESPONSE_PARSETOXML_FAILED = "10002";

    // SOAAdapter
    public static final String SOAP_CONNECT_ISSUE = "10021";
    public static final String SOAP_CALL_ISSUE = "10022";
    public static final String SOAP_RESPONSE_ISSUE = "Detected failure in the response";

    public static final String GENERATE_JASON_ISSUE = "10031";

}
