/*
 * Logical OR over child conditions. doEval stops at the first child that evaluates true and then
 * applies negation. expr renders the children joined by " OR ", treating ALWAYS and NEVER children
 * as constants.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.Util;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class OrCondition extends LogicalCondition {
	protected static final String ORERRMSG = "OrCondition::eval - no children";

	/**
	 * Adds a validation error when no children are configured.
	 */
	protected void subValidate(List<APIException> exceptions) throws APIException {
		Util
				.validateNotIsBlank(exceptions, this, "children", itsChildren, false);
	}

	protected boolean doEval(IExecutionCtx ctx) throws APIException {
		Condition[] children;
		boolean result = false;

		// An empty runtime array leaves the result false before negation.
		children = fetchRuntimeChildren();
		for (Condition child : children) {
			// Children after the first true one are not evaluated.
			if (child.eval(ctx)) {
				result = true;
				break;
			}
		}
		result = booleanValue(getIsNegated()) ? !result : result;
		return result;
	}

	public String expr() throws APIException {
		StringBuffer exprStr;
		int i, size;
		int nchildren = 0;

		exprStr = new StringBuffer();
		get();

		size = BaseUtil.size(itsChildren);
		for (i = 0; i < size; i++) {
			String childStr = itsChildren.get(i).expr();
			// One ALWAYS child makes the whole OR constant, so the text is returned at once,
			// inverted when negated.
			if ("ALWAYS".equals(childStr)) {
				if (booleanValue(getIsNegated())) {
					return "NEVER";
				} else {
					return "ALWAYS";
				}
			} else if (!"NEVER".equals(childStr)) {
				if (++nchildren > 1) {
					exprStr.append(' ');
					exprStr.append("OR");
					exprStr.append(' ');
				}
				exprStr.append(childStr);
			}
		}
		// No children, or only NEVER children, make the OR constant false, or true when negated.
		if (nchildren == 0) {
			if (booleanValue(getIsNegated())) {
				return "ALWAYS";
			} else {
				return "NEVER";
			}
		}
		// Hands the count of rendered children and the "EXCEPT IF" prefix to checkNegation for the
		// final text.
		return checkNegation(nchildren, "EXCEPT IF", exprStr);
	}

}
