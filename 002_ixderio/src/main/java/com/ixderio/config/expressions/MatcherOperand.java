package com.ixderio.config.expressions;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IConfigMgr;
import com.ixderio.util.Shared;

import java.util.List;

/**
 * An operand of a match expression over the objects of the monitored tree: findMatches hands
 * each BranchObject of the config manager to objectMatch.
 */
public abstract class MatcherOperand extends BaseMatcher {

	/**
	 * The given context wins, then the matcher's own; with neither, the design configuration is
	 * searched.
	 */
	private IConfigMgr configMgr(MatcherContext pContext) {
		MatcherContext ctx = pContext != null ? pContext : getContext();
		return ctx != null ? ctx.getConfigMgr() : Shared.designConfigMgr();
	}

	@Override
	protected List<? extends BaseData> getMatchedObjects(BaseData pFilter, MatcherContext pContext) throws APIException {
		return configMgr(pContext).findInstancesOf(BranchObject.class);
	}
}
