package com.melmebex.intelligent.common.exceptions;

/**
 * Concrete exception type thrown across the framework. Constructors taking only a code resolve the
 * message from properties, while those given a message use it verbatim.
 */
public class CommonException extends BaseException {

    private static final long serialVersionUID = 8251148341430520500L;

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param message java.lang.String
     * @param thx java.lang.Throwable
     */
    public CommonException(String code, String message, Throwable thx) {

        super(code, message, thx);

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param message java.lang.String
     */
    public CommonException(String code, String message) {

        super(code, message);

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     * @param thx java.lang.Throwable
     */
    public CommonException(String code, Throwable thx) {

        super(code, thx);

    }

    /**
     * the e construct method
     * 
     * @param code java.lang.String
     */
    public CommonException(String code) {

        super(code);

    }

}
