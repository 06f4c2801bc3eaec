/*
 * Checks both CommonException constructors: a code alone takes its message from the file keyed by
 * that code, also given by getExceptionMessage, while a code and message keep the given message.
 */
package com.melmebex.intelligent.common.exceptions;

import static org.junit.Assert.assertEquals;

import com.melmebex.intelligent.common.FrameWorkErrorConstant;

import org.junit.Test;

public class CommonExceptionTest {

    @Test
    public void codeOnlyTakesTheMessageFromTheFileAndAGivenMessageIsKept() {
        CommonException fromFile = new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE);
        assertEquals("The SOAP web service call failed", fromFile.getMessage());
        assertEquals(fromFile.getMessage(), fromFile.getExceptionMessage());
        CommonException given = new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE, "as given");
        assertEquals("as given", given.getMessage());
        assertEquals(FrameWorkErrorConstant.SOAP_CALL_ISSUE, given.getExceptionCode());
    }
}
