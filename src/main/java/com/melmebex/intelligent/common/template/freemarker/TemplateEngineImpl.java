/*
 * Implements the template contract on one FreeMarker Configuration per instance. Every lookup goes
 * through getTemplate, which picks the Configuration overload that matches which of locale and
 * encoding were given, and output goes into a StringWriter or the caller's writer. Roots set by
 * setTemplateRootPath only take effect when afterPropertiesSet runs, which installs one classpath
 * loader per root behind a MultiTemplateLoader.
 */
package com.melmebex.intelligent.common.template.freemarker;

import com.melmebex.intelligent.common.template.TemplateEngine;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class TemplateEngineImpl implements TemplateEngine {

	/**
	 * Shared by every render call, so settings, loaders and shared variables apply to all
	 * templates this instance processes.
	 */
	private Configuration configuration = new Configuration();
	private String[] templateRootPath;

	public String processTemplate(Object rootMap, String filename)
			throws TemplateException, IOException {
		// Passes the JVM default locale but no encoding, so getTemplate takes the locale-only
		// branch.
		return this.processTemplate(rootMap, filename, Locale.getDefault(),
				null);
	}

	public String processTemplate(Object rootMap, String filename, Locale locale)
			throws TemplateException, IOException {
		return this.processTemplate(rootMap, filename, locale, null);
	}

	public String processTemplate(Object rootMap, String filename, Locale locale, String encode)
			throws TemplateException, IOException {
		Template template = this.getTemplate(configuration, filename, locale, encode);
		StringWriter writer = new StringWriter();
		template.process(rootMap, writer);
		writer.flush();
		writer.close();
		return writer.toString();
	}

	public void processTemplate(Object rootMap, String filename, Writer writer)
			throws IOException, TemplateException {
		this.processTemplate(rootMap, filename, null, writer, null);
	}

	public void processTemplate(Object rootMap, String filename, Writer writer, Locale locale)
			throws IOException, TemplateException {
		this.processTemplate(rootMap, filename, locale, writer, null);
	}

	public void processTemplate(Object rootMap, String filename, Locale locale, Writer writer, String encode)
			throws IOException, TemplateException {
		Template template = this.getTemplate(configuration, filename, locale, encode);
		// The caller's writer is neither flushed nor closed here, which is left to the caller.
		template.process(rootMap, writer);
	}

	private Template getTemplate(Configuration config, String filename, Locale locale, String encode)
			throws IOException, TemplateException {
		Template template = null;
		// Each null/non-null pairing has its own branch, e.g. a locale of FRENCH with a null
		// encode calls getTemplate(filename, locale) and leaves the encoding to the configuration.
		if (locale == null && encode == null) {
			template = config.getTemplate(filename);
		} else if (locale == null && encode != null) {
			template = config.getTemplate(filename, encode);
		} else if (locale != null && encode == null) {
			template = config.getTemplate(filename, locale);
		} else {
			template = config.getTemplate(filename, locale, encode);
		}
		return template;
	}

	private void setNewTemplateLoader(String[] templatedirs) {
		this.initTemplateLoader(templatedirs, configuration);
	}

	private void initTemplateLoader(String[] tempdirs, Configuration config) {
		// A null or empty array leaves the configuration's existing loader in place.
		if (tempdirs != null && tempdirs.length > 0) {
			TemplateLoader[] templateLoaders = null;
			List<TemplateLoader> tempList = new ArrayList<TemplateLoader>();
			for (int i = 0; i < tempdirs.length; i++) {
				// Paths resolve through TemplateEngine's class, so one without a leading slash is
				// relative to its package; MultiTemplateLoader tries loaders in array order, so
				// earlier roots win when names collide.
				tempList.add(new ClassTemplateLoader(TemplateEngine.class,
						tempdirs[i]));
			}
			templateLoaders = new TemplateLoader[tempList.size()];
			tempList.toArray(templateLoaders);
			MultiTemplateLoader multiLoader = new MultiTemplateLoader(
					templateLoaders);
			config.setTemplateLoader(multiLoader);
		}
	}

	public void setSharedVariables(Map<?, ?> map)
			throws TemplateModelException {
		if (map != null && map.size() > 0) {
			Iterator<?> itr = map.keySet().iterator();
			String key = null;
			Object value = null;
			while (itr.hasNext()) {
				// Keys are cast to String, so a map with a non-String key raises
				// ClassCastException.
				key = (String) itr.next();
				value = map.get(key);
				// A String value is taken as a class name and replaced by that class's
				// static-members model, making its static methods callable from templates; when
				// the lookup returns null, the key is skipped.
				if (value instanceof String) {
					BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
					TemplateHashModel staticHashModel = wrapper
							.getStaticModels();
					TemplateModel templateModel = staticHashModel.get(value
							.toString());
					if (templateModel != null)
						configuration.setSharedVariable(key, templateModel);
				} else {
					configuration.setSharedVariable(key, value);
				}
			}
		}
	}

	public void setDefaultEncoding(String encoding) {
		this.configuration.setDefaultEncoding(encoding);
	}

	public void setSettings(Properties props) throws TemplateException {
		this.configuration.setSettings(props);
	}

	public void afterPropertiesSet() throws Exception {
		// Spring calls this after injecting properties; without roots no loader is installed here.
		if (templateRootPath != null && templateRootPath.length > 0) {
			this.setNewTemplateLoader(templateRootPath);
		}
	}

	public void setTemplateRootPath(String[] templateRootPath)
			throws IOException {
		this.templateRootPath = templateRootPath;
	}
}
