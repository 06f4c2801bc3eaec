/*
 * Defines rendering a named template with a data model, either returning the output as a String or
 * writing it to a caller-supplied Writer, with optional locale and encoding. It extends
 * InitializingBean, so a Spring container calls afterPropertiesSet once properties are injected,
 * letting implementations finish setup before templates are resolved. Settings, default encoding
 * and shared variables configure the engine itself.
 */
package com.melmebex.intelligent.common.template;

import freemarker.template.TemplateException;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.InitializingBean;

public interface TemplateEngine extends InitializingBean {

	public String processTemplate(Object rootMap, String filename)
			throws TemplateException, IOException;

	public String processTemplate(Object rootMap, String filename,
			Locale locale) throws TemplateException, IOException;

	public String processTemplate(Object rootMap, String filename, Locale locale, String encode)
			throws TemplateException, IOException;

	public void processTemplate(Object rootMap, String filename, Writer writer)
			throws IOException, TemplateException;

	public void processTemplate(Object rootMap, String filename, Writer writer, Locale locale)
			throws IOException, TemplateException;

	public void processTemplate(Object rootMap, String filename, Locale locale, Writer writer, String encode)
			throws IOException, TemplateException;

	public void setSettings(Properties settings) throws TemplateException;

	public void setDefaultEncoding(String encoding);

	public void setSharedVariables(Map<?, ?> map)
			throws TemplateModelException;

}
