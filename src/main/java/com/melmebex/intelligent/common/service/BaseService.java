/*
 * Requires every service to expose a getter and setter for its Spring transaction manager.
 */
package com.melmebex.intelligent.common.service;

import org.springframework.transaction.PlatformTransactionManager;

public interface BaseService {

	public PlatformTransactionManager getTxManager();
    public void setTxManager(PlatformTransactionManager txManager);
	
}
