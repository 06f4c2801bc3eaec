/*
 * Abstract base that holds what a service subclass is wired with through setters: a transaction
 * manager, the template-rendering request helper, template directory names and a web service
 * endpoint string. Only the template helper getter is protected, so subclasses can use it but
 * outside callers cannot.
 */
package com.melmebex.intelligent.common.service;

import com.melmebex.intelligent.common.template.BCPDaoTemplate;

import org.springframework.transaction.PlatformTransactionManager;

public abstract class BaseAbstractService implements BaseService {
	
	private PlatformTransactionManager txManager;
	private BCPDaoTemplate bcpTemplate;
	private String[] templatedirs;
	private String webserviceEndPoint;
	
	public PlatformTransactionManager getTxManager() {
		return txManager;
	}

	public void setTxManager(PlatformTransactionManager txManager) {
		this.txManager = txManager;
	}
	
	protected BCPDaoTemplate getBcpTemplate() {
		return bcpTemplate;
	}

	public void setBcpTemplate(BCPDaoTemplate bcpTemplate) {
		this.bcpTemplate = bcpTemplate;
	}

	public String[] getTemplatedirs() {
		return templatedirs;
	}

	public void setTemplatedirs(String[] templatedirs) {
		this.templatedirs = templatedirs;
	}

	public String getWebserviceEndPoint() {
		return webserviceEndPoint;
	}

	public void setWebserviceEndPoint(String webserviceEndPoint) {
		this.webserviceEndPoint = webserviceEndPoint;
	}

}
