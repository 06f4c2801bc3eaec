/*
 * Tests TemplateEngineImpl and BCPDaoTemplate wired by hand over templates in /templates:
 * rendering to a String and to a Writer, executeRequest parsing the output into a Document, and
 * the exception code for each kind of failure.
 */
package com.melmebex.intelligent.common.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.melmebex.intelligent.common.exceptions.CommonException;
import com.melmebex.intelligent.common.template.freemarker.TemplateEngineImpl;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;

import org.dom4j.Document;
import org.junit.Before;
import org.junit.Test;

public class BCPDaoTemplateTest {

	/**
	 * The rendered output keeps the template's trailing newline, so both rendering forms must
	 * match it exactly.
	 */
	private static final String GREETING = "<greeting max=\"3\">Ada</greeting>\n";
	private final Map<String, String> rootMap = Collections.singletonMap("name", "Ada");
	private TemplateEngineImpl engine;
	private BCPDaoTemplate dao;

	/**
	 * Sets the beans up as Spring would.
	 */
	@Before
	public void setUp() throws Exception {
		engine = new TemplateEngineImpl();
		engine.setTemplateRootPath(new String[] { "/templates" });
		engine.afterPropertiesSet();
		// Called after afterPropertiesSet, giving every template a shared variable named statics.
		engine.setSharedVariables(Collections.singletonMap("statics", "java.lang.Math"));
		dao = new BCPDaoTemplate();
		dao.setTemplateEngine(engine);
		dao.setFilesuffix(".ftl");
	}

	@Test
	public void engineRendersByNameToStringAndWriter() throws Exception {
		assertEquals(GREETING, engine.processTemplate(rootMap, "greeting.ftl"));
		StringWriter writer = new StringWriter();
		engine.processTemplate(rootMap, "greeting.ftl", writer);
		assertEquals(GREETING, writer.toString());
	}

	@Test
	public void executeRequestReturnsTheRenderedDocument() throws Exception {
		// Both the bare name and the name with .ftl must resolve to the same template, so
		// executeRequest is expected to cope with a name that already carries the suffix.
		for (String name : new String[] { "greeting", "greeting.ftl" }) {
			Document document = dao.executeRequest(name, rootMap);
			assertEquals("Ada", document.getRootElement().getText());
			assertEquals("3", document.getRootElement().attributeValue("max"));
		}
	}

	@Test
	public void executeRequestFailuresCarryTheirCodes() {
		// Each template name must yield its own exception code.
		assertCode("BCPDaoTemplate-process-002", "missing");
		assertCode("BCPDaoTemplate-process-001", "undefined");
		assertCode("BCPDaoTemplate-process-005", "text");
	}

	private void assertCode(String code, String name) {
		try {
			dao.executeRequest(name, rootMap);
			// Reached only if executeRequest returns normally; the AssertionError from fail isn't
			// a CommonException, so the catch below doesn't swallow it.
			fail("no CommonException");
		} catch (CommonException e) {
			assertEquals(code, e.getExceptionCode());
		}
	}
}
