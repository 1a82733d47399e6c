/*
 * Declares a task that builds site criteria from several inputs (all sites, a call-site string, an
 * ID holder, an any-node template ID or site, or match-all rules) and converts criteria back to
 * the rules form, plus a display string for a key.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.config.IDObjectHolder;

public interface ISiteCriteriaTask extends ITask {
	public AbstractSiteCriteria createAllSitesCriteria();
	public AbstractSiteCriteria createFromCallSite( String callSite) throws APIException;
	public AbstractSiteCriteria createFromIDObjectHolder( IDObjectHolder siteRef) throws APIException;
	public AbstractSiteCriteria createFromAnyNodeTemplateID( IDObjectHolder anyNodeTemplateID) throws APIException;
	public AbstractSiteCriteria createFromAnyNodeTemplateSite( String anyNodeCallSite) throws APIException;
	public AbstractSiteCriteria createMatchAllRulesCriteria( RulesSiteCriteriaTO rules) throws APIException;
	public RulesSiteCriteriaTO createRulesCriteriaTO( AbstractSiteCriteria siteCriteria) throws APIException;
	
	public String computeDisplayString( String key) throws APIException;
}
