/*
 * Tests SOAAdapter against SoapServiceStub started on a free local port for the whole class. The
 * successful calls check the reply as text and as a Document. failuresCarryTheirCodes covers a
 * fault reply, a FAILURE reply, a request that isn't XML and an unreachable endpoint, using
 * failure to catch the CommonException and callIssue to check the SOAP_CALL_ISSUE code and return
 * the cause.
 */
package com.melmebex.intelligent.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmebex.intelligent.common.FrameWorkErrorConstant;
import com.melmebex.intelligent.common.exceptions.CommonException;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import javax.xml.soap.SOAPException;

import org.dom4j.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.SAXException;

import soapstub.SoapServiceStub;

public class SOAAdapterTest {

    private static HttpServer server;
    private static String endPoint;
    private final SOAAdapter adapter = new SOAAdapter();

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 makes the server pick a free port, so the real port is read back from its address
        // to build the endpoint; only the alice/secret pair passes its credential check.
        server = SoapServiceStub.start(0, "alice", "secret");
        endPoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopStub() {
        server.stop(0);
    }

    private static String request(String text) {
        // Wraps the text in a SOAP 1.1 envelope, so the stub echoes it back as the greeting
        // element inside echoResponse.
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<greeting>" + text + "</greeting></soapenv:Body></soapenv:Envelope>";
    }

    @Test
    public void replyAsTextWithCredentials() throws Exception {
        String reply = adapter.callRequestNormal(endPoint, "alice", "secret", request("hello"));
        // The reply text is expected to start with an XML declaration and to be indented, six
        // spaces before greeting, one element per line.
        assertTrue(reply, reply.startsWith("<?xml"));
        assertTrue(reply, reply.contains("<echoResponse>\n      <greeting>hello</greeting>"));
    }

    @Test
    public void replyAsDocumentWithCredentials() throws Exception {
        Document reply = adapter.callRequest(endPoint, "alice", "secret", request("hello"));
        assertEquals("hello", reply.getRootElement().element("Body").element("echoResponse")
                .elementText("greeting"));
    }

    /**
     * A fault or failure reply keeps checkFailure's own CommonException; any other failure gets
     * SOAP_CALL_ISSUE with its cause.
     */
    @Test
    public void failuresCarryTheirCodes() throws Exception {
        // With no password the stub's Authorization check fails and it answers with a SOAP fault,
        // so the message carries the fault details after SOAP_RESPONSE_ISSUE.
        CommonException fault = failure(endPoint, null, request("hello"));
        assertEquals("SOAAdapter", fault.getExceptionCode());
        assertTrue(fault.getMessage(), fault.getMessage().startsWith(
                FrameWorkErrorConstant.SOAP_RESPONSE_ISSUE + "\nSOAP fault contains:   Fault code = "));
        // The stub echoes FAILURE back inside a normal reply, and the adapter is expected to turn
        // that into a SOAP_RESPONSE_ISSUE message with no further detail.
        CommonException failure = failure(endPoint, "secret", request("FAILURE"));
        assertEquals("SOAAdapter", failure.getExceptionCode());
        assertEquals(FrameWorkErrorConstant.SOAP_RESPONSE_ISSUE, failure.getMessage());
        assertTrue(callIssue(failure(endPoint, "secret", "not xml")) instanceof SAXException);
        // The socket is bound to get a free port and closed on leaving the try block, so nothing
        // listens there and the connection attempt fails with a SOAPException.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(callIssue(failure("http://127.0.0.1:" + closedPort + "/", "secret", request("hello")))
                instanceof SOAPException);
    }

    private CommonException failure(String url, String password, String request) {
        try {
            adapter.callRequestNormal(url, "alice", password, request);
        } catch (CommonException e) {
            return e;
        }
        // Reached only when the call returns normally, which fails the test.
        throw new AssertionError("no CommonException");
    }

    private static Throwable callIssue(CommonException e) {
        assertEquals(FrameWorkErrorConstant.SOAP_CALL_ISSUE, e.getExceptionCode());
        assertEquals("The SOAP web service call failed", e.getMessage());
        return e.getCause();
    }
}
