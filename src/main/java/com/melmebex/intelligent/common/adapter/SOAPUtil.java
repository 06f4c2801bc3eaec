package com.melmebex.intelligent.common.adapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Converts a SOAP message to text or to a dom4j Document. The message's CHARACTER_SET_ENCODING
 * and WRITE_XML_DECLARATION properties decide how it is written out, so set them before calling.
 */
public final class SOAPUtil {

    /**
     * utility class, no instances
     */
    private SOAPUtil() {
    }

    /**
     * Writes the whole message and reads it back in the message's character set.
     *
     * @param message the SOAP message
     * @param indent true to indent the elements, one per line
     * @return the message as text
     */
    public static String convertSOAPToString(SOAPMessage message, boolean indent)
            throws SOAPException, IOException, DocumentException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        String encoding = (String) message.getProperty(SOAPMessage.CHARACTER_SET_ENCODING);
        if (encoding == null) {
            encoding = "utf-8";
        }
        String text = out.toString(encoding);
        if (!indent) {
            return text;
        }
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(encoding);
        format.setSuppressDeclaration(!"true".equals(message.getProperty(SOAPMessage.WRITE_XML_DECLARATION)));
        StringWriter writer = new StringWriter();
        XMLWriter xmlWriter = new XMLWriter(writer, format);
        xmlWriter.write(DocumentHelper.parseText(text));
        xmlWriter.close();
        return writer.toString();
    }

    /**
     * Parses the message's text, as convertSOAPToString gives it, into a dom4j Document.
     *
     * @param message the SOAP message
     * @param indent true to keep the indentation as whitespace text in the Document
     * @return the message as a Document
     */
    public static Document convertSOAPToDom(SOAPMessage message, boolean indent)
            throws SOAPException, IOException, DocumentException {
        return DocumentHelper.parseText(convertSOAPToString(message, indent));
    }

}
