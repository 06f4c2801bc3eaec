/*
 * Renders named templates through a pluggable TemplateEngine and returns the text, streams it to a
 * writer, or parses it as XML into a dom4j Document. Each public method turns the engine's checked
 * template and I/O errors, and on the XML path the parse errors, into CommonException with a code
 * specific to that path. The engine must be set before any call, and executeRequest also needs the
 * file suffix.
 */
package com.melmebex.intelligent.common.template;

import com.melmebex.intelligent.common.exceptions.CommonException;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

public class BCPDaoTemplate {
	/**
	 * Must be non-null before executeRequest runs, because it is passed to String.endsWith.
	 */
	private String filesuffix;
	private TemplateEngine templateEngine;
	
	public Document executeRequest(String fileOrRequest) throws CommonException {
		return this.executeRequest(fileOrRequest, null, null);
	}
	
	public Document executeRequest(String fileOrRequest, Object rootMap)
			throws CommonException {
		return this.executeRequest(fileOrRequest, rootMap, null);
	}

	public Document executeRequest(String fileOrRequest, Object rootMap,
			Locale locale) throws CommonException {
		try {
			if (fileOrRequest == null) {
				throw new IllegalArgumentException(
						"the parameter [fileOrRequest] should not be null!");
			}
			String filename = fileOrRequest;
			// The suffix is added only when missing, so with suffix ".ftl" both "orders" and
			// "orders.ftl" resolve to "orders.ftl".
			if (!fileOrRequest.endsWith(this.getFilesuffix())) {
				filename += this.getFilesuffix();
			}
			// The whole rendered text is parsed, so the template must produce one well-formed XML
			// document or the failure surfaces as code 005.
			return DocumentHelper.parseText(this.getTemplateEngine().processTemplate(rootMap, filename, locale));
		} catch (TemplateException te) {
			throw new CommonException("BCPDaoTemplate-process-001",
					"Freemarker TemplateException Error", te);
		} catch (IOException ioe) {
			throw new CommonException("BCPDaoTemplate-process-002",
					"Freemarker IOException Error", ioe);
		} catch (DocumentException de) {
			throw new CommonException("BCPDaoTemplate-process-005",
					"Dom4j DocumentException Error", de);
		}
	}
	
	public String processTemplate(String filename, Object rootMap)
			throws CommonException {
		// Passes the JVM default locale, whereas the writer overload below passes null and leaves
		// the locale to the engine.
		return this.processTemplate(filename, rootMap, Locale.getDefault());
	}

	public String processTemplate(String filename, Object rootMap, Locale locale)
			throws CommonException {
		try {
			return this.getTemplateEngine().processTemplate(rootMap, filename, locale);
		} catch (TemplateException te) {
			throw new CommonException("BCPDaoTemplate-process-001",
					"Freemarker TemplateException Error", te);
		} catch (IOException ioe) {
			throw new CommonException("BCPDaoTemplate-process-002",
					"Freemarker IOException Error", ioe);
		}
	}

	public void processTemplate(String filename, Object rootMap, Writer writer)
			throws CommonException {
		this.processTemplate(filename, rootMap, writer, null);
	}

	public void processTemplate(String filename, Object rootMap, Writer writer,
			Locale locale) throws CommonException {
		try {
			this.getTemplateEngine().processTemplate(rootMap, filename, writer, locale);
		} catch (TemplateException te) {
			// The writer path reports codes 003 and 004, so its failures can be told apart from
			// the string-returning paths, which share 001 and 002.
			throw new CommonException("BCPDaoTemplate-process-003",
					"Freemarker TemplateException Error", te);
		} catch (IOException ioe) {
			throw new CommonException("BCPDaoTemplate-process-004",
					"Freemarker IOException Error", ioe);
		}
	}
	
	public TemplateEngine getTemplateEngine() {
		return templateEngine;
	}
	public void setTemplateEngine(TemplateEngine templateEngine) {
		this.templateEngine = templateEngine;
	}
	public String getFilesuffix() {
		return filesuffix;
	}
	public void setFilesuffix(String filesuffix) {
		this.filesuffix = filesuffix;
	}
	
}
