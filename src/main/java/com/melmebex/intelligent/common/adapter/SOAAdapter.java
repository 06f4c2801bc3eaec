/*
 * Sends a caller-built SOAP envelope to an endpoint through SAAJ and returns the reply as a string
 * or as a dom4j Document. Both public paths parse the request text into a SOAPMessage, optionally
 * add a Basic Authorization header, call the endpoint, then run checkFailure on the reply body
 * before converting it. A ConnectException becomes SOAP_CONNECT_ISSUE, a failure reply carries
 * SOAP_RESPONSE_ISSUE text, and any other exception becomes SOAP_CALL_ISSUE. Each call opens and
 * closes its own connection, so the only state shared across calls is the logger.
 */
package com.melmebex.intelligent.common.adapter;

import com.melmebex.intelligent.common.FrameWorkErrorConstant;
import com.melmebex.intelligent.common.exceptions.CommonException;
import com.melmebex.intelligent.common.log.LoggerUtils;

import java.io.IOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.dom.DOMSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SOAAdapter {

    /**
     * Matched case-sensitively as a substring anywhere in the body text, so "FAILURE" matches but
     * "failure" does not.
     */
    private static final String KEY_WORD_OF_SOA_FAILURE = "FAILURE";

    private static Logger logger = Logger.getLogger(SOAAdapter.class);

    /**
     * Sends the SOAP request and returns the response as a string.
     *
     * @param endPoint the service URL
     * @param requestStr the SOAP request XML
     * @return the response as a string
     */
    public String callRequestNormal(String endPoint, String requestStr) throws CommonException {
        // Null credentials make the isNotEmpty check fail, so no Authorization header is sent.
        return callRequestNormal(endPoint, null, null, requestStr);
    }

    public String callRequestNormal(String endPoint, String username, String password, String requestStr)
            throws CommonException {
        SOAPConnection connection = null;
        SOAPBody soapBody = null;
        try {
            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
            connection = soapConnectionFactory.createConnection();

            // create soap message
            SOAPMessage soapMessage = buildSOAPMessage(requestStr, endPoint);

            // Both values must be non-empty; if either is null or empty, the request goes out
            // unauthenticated rather than failing.
            if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)) {
                // add user authentication to webservice
                addAuthorization(soapMessage, username, password);
            }
            // call service and get response
            URL endpointURL = new URL(endPoint);

            // Blocks until the endpoint answers; a refused connection surfaces here as
            // ConnectException.
            SOAPMessage response = connection.call(soapMessage, endpointURL);
            response.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "utf-8");
            // Get the Content-Type dynamically from response
            MimeHeaders headers = response.getMimeHeaders();
            LoggerUtils.debug("Content-Type is: " + StringUtils.join(headers.getHeader("Content-Type"), ", "));

            // Standard SAAJ property that makes the message's serialized form begin with an XML
            // declaration.
            response.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");

            soapBody = response.getSOAPBody();

            // Runs before conversion, so a reply judged failed is never returned to the caller.
            checkFailure(soapBody);
            String responseString = SOAPUtil.convertSOAPToString(response, true);
            logger.debug("The responseString is: \n" + responseString);
            return responseString;
        } catch (CommonException commonex) {
            throw commonex;
        } catch (ConnectException connex) {
            // ConnectException is an IOException, so it must be caught before the general
            // Exception branch to keep its own code.
            throw new CommonException(FrameWorkErrorConstant.SOAP_CONNECT_ISSUE, connex);
        } catch (Exception ex) {
            throw new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE, ex);
        } finally {
            // Runs on every path; a failure while closing surfaces as SOAP_CALL_ISSUE even after
            // an otherwise successful call.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                throw new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE, e);
            }
        }
    }

    /**
     * Returns a dom4j Document, not a W3C one; null credentials skip authentication as in
     * callRequestNormal.
     */
    public Document callRequest(String endPoint, String requestStr) throws CommonException {
        return callRequest(endPoint, null, null, requestStr);
    }

    /**
     * Same sequence as the four-argument callRequestNormal, differing only in converting the
     * checked reply into a dom4j Document.
     */
    public Document callRequest(String endPoint, String username, String password, String requestStr)
            throws CommonException {
        SOAPConnection connection = null;
        SOAPBody soapBody = null;
        try {
            SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
            connection = soapConnectionFactory.createConnection();

            // create soap message
            SOAPMessage soapMessage = buildSOAPMessage(requestStr, endPoint);

            if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password)) {
                // add user authentication to webservice
                addAuthorization(soapMessage, username, password);
            }
            // call service and get response
            URL endpointURL = new URL(endPoint);

            SOAPMessage response = connection.call(soapMessage, endpointURL);
            response.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "utf-8");
            // Get the Content-Type dynamically from response
            MimeHeaders headers = response.getMimeHeaders();
            LoggerUtils.debug("Content-Type is: " + StringUtils.join(headers.getHeader("Content-Type"), ", "));

            response.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");

            soapBody = response.getSOAPBody();

            checkFailure(soapBody);
            Document domResult = SOAPUtil.convertSOAPToDom(response, true);
            logger.debug("The Dom is: \n" + domResult.asXML());
            return domResult;
        } catch (CommonException commonex) {
            throw commonex;
        } catch (ConnectException connex) {
            throw new CommonException(FrameWorkErrorConstant.SOAP_CONNECT_ISSUE, connex);
        } catch (Exception ex) {
            throw new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE, ex);
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                throw new CommonException(FrameWorkErrorConstant.SOAP_CALL_ISSUE, e);
            }

        }

    }

    /**
     * Throws if the response body reports a failure or contains a SOAP fault.
     *
     * @param soapBody the response body
     * @throws CommonException if a failure is detected
     */
    private void checkFailure(SOAPBody soapBody) throws CommonException {
        // Collects the text of every descendant node, fault text included, so a fault whose text
        // contains the keyword takes the first branch instead of the fault branch.
        String response = soapBody.getTextContent();

        if ((response != null) && (response.indexOf(KEY_WORD_OF_SOA_FAILURE) != -1)) {

            LoggerUtils.error("Detected failure in the response\n" + response);
            // The code here is the literal "SOAAdapter" and the message is the constant text, so
            // no numeric property key is involved.
            throw new CommonException("SOAAdapter", FrameWorkErrorConstant.SOAP_RESPONSE_ISSUE);

        } else if (soapBody.hasFault()) {

            logger.debug("Fault:");
            SOAPFault newFault = soapBody.getFault();
            // QName.toString gives "{namespace}localPart", so the namespace appears in the
            // message.
            QName code = newFault.getFaultCodeAsQName();
            String faultString = newFault.getFaultString();
            String actor = newFault.getFaultActor();
            StringBuffer errorMsg = new StringBuffer("SOAP fault contains: ");
            // Example: code soap:Server, string "Bad input", no actor gives "SOAP fault contains:
            // Fault code = {ns}Server  Fault String = Bad input  actor = null".
            errorMsg.append("  Fault code = " + code.toString()).append("  Fault String = ").append(faultString)
                    .append("  actor = ").append(actor);
            logger.warn("  Fault string = " + errorMsg);
            throw new CommonException("SOAAdapter", FrameWorkErrorConstant.SOAP_RESPONSE_ISSUE + "\n" + errorMsg);

        }
    }

    private void addAuthorization(SOAPMessage message, String username, String password) {
        // Standard Basic scheme: UTF-8 bytes of "user:password" in Base64, for example "a:b"
        // becomes "YTpi".
        String authorization = Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        MimeHeaders hd = message.getMimeHeaders();
        // addHeader appends rather than replaces, so calling this twice on one message would send
        // two Authorization headers.
        hd.addHeader("Authorization", "Basic " + authorization);
    }

    /**
     * Parses the request text to a W3C DOM and installs it as the SOAP part's content, so
     * requestStr must supply the whole envelope, not just the body payload.
     */
    private SOAPMessage buildSOAPMessage(String requestStr, String endPoint)
            throws SOAPException, ParserConfigurationException, SAXException, IOException {
        MessageFactory factory = MessageFactory.newInstance();
        SOAPMessage message = factory.createMessage();

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Needed so envelope elements keep their SOAP namespace; without it SAAJ cannot recognise
        // the Envelope and Body.
        dbFactory.setNamespaceAware(true);
        // SOAP requests carry no DTD; refusing it blocks external entities
        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // A request containing a DOCTYPE makes parse throw SAXException, which callers wrap as
        // SOAP_CALL_ISSUE.
        DocumentBuilder domBuilder = dbFactory.newDocumentBuilder();
        // A null requestStr fails here with NullPointerException, also ending as SOAP_CALL_ISSUE.
        InputSource inputSource = new InputSource(new StringReader(requestStr));
        org.w3c.dom.Document document = domBuilder.parse(inputSource);

        DOMSource source = new DOMSource(document);
        SOAPPart soapPart = message.getSOAPPart();
        soapPart.setContent(source);

        return message;
    }

}
