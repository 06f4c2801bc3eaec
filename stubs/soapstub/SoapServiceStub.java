/*
 * Runs a local HTTP server answering each SOAP request with an echoResponse holding copies of the
 * request body's children. When given a username, a wrong or absent Basic Authorization header
 * gets a Client fault with status 500, and a body that fails to parse as SOAP gets the exception
 * text with status 500.
 */
package soapstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Node;

/**
 * Stand-in for the SOAP web service that SOAAdapter calls, which can't be had here. It answers
 * each request with an echoResponse element holding the content of the request's body. Started
 * with a username and password, it answers a request whose Basic Authorization header doesn't
 * carry them with a SOAP fault.
 *
 * Usage: SoapServiceStub port [username password]
 */
public class SoapServiceStub {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 2 ? args[1] : null,
                args.length > 2 ? args[2] : null);
        System.out.println("SOAP stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts the stand-in on 127.0.0.1; port 0 takes a free port.
     */
    public static HttpServer start(int port, String username, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String expected = username == null ? null : "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        server.createContext("/", exchange -> answer(exchange, expected));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String expectedAuthorization) throws IOException {
        int status = 200;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            MessageFactory factory = MessageFactory.newInstance();
            SOAPMessage reply = factory.createMessage();
            SOAPBody replyBody = reply.getSOAPBody();
            if (expectedAuthorization != null
                    && !expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 500;
                replyBody.addFault(new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client"),
                        "Unauthorized: wrong or missing credentials");
            } else {
                MimeHeaders headers = new MimeHeaders();
                headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                try (InputStream in = exchange.getRequestBody()) {
                    SOAPBody requestBody = factory.createMessage(headers, in).getSOAPBody();
                    SOAPElement echo = replyBody.addChildElement("echoResponse");
                    for (Iterator<?> it = requestBody.getChildElements(); it.hasNext();) {
                        echo.appendChild(reply.getSOAPPart().importNode((Node) it.next(), true));
                    }
                }
            }
            reply.writeTo(out);
        } catch (SOAPException e) {
            status = 500;
            out.reset();
            out.write(e.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.size());
        try (OutputStream body = exchange.getResponseBody()) {
            out.writeTo(body);
        }
    }
}
