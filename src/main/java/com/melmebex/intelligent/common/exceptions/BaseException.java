package com.melmebex.intelligent.common.exceptions;

import com.melmebex.intelligent.common.resource.ResourceCommon;

/**
 * Carries a code next to the message. The code-only constructors fetch the message from
 * ResourceCommon, so it is null if the key is missing.
 */
public abstract class BaseException extends Exception {

    private static final long serialVersionUID = -8640095334178815339L;

    private String exceptionCode;

    private String exceptionMessage;

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     */
    public BaseException(String code) {

        // The message is looked up twice, once for Throwable.getMessage and once for
        // exceptionMessage. Both hold the same value.
        super(ResourceCommon.getStringProperty(code));

        this.exceptionMessage = ResourceCommon.getStringProperty(code);

        this.exceptionCode = code;

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param msg java.lang.String
     */
    public BaseException(String code, String msg) {

        // The message is taken verbatim, with no properties lookup.
        super(msg);

        this.exceptionMessage = msg;

        this.exceptionCode = code;

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param thx java.lang.Throwable
     */
    public BaseException(String code, Throwable thx) {

        super(ResourceCommon.getStringProperty(code), thx);

        this.exceptionCode = code;

        this.exceptionMessage = ResourceCommon.getStringProperty(code);

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param message java.lang.String
     * @param thx the cause
     */
    public BaseException(String code, String message, Throwable thx) {

        super(message, thx);

        this.exceptionCode = code;

        this.exceptionMessage = message;

    }

    public String getExceptionCode() {

        return exceptionCode;

    }

    public void setExceptionCode(String exceptionCode) {

        this.exceptionCode = exceptionCode;

    }

    public String getExceptionMessage() {

        return exceptionMessage;

    }

    /**
     * Changes only exceptionMessage. getMessage keeps the text passed at construction.
     */
    public void setExceptionMessage(String exceptionMessage) {

        this.exceptionMessage = exceptionMessage;

    }

}
