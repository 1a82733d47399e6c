/*
 * Evaluates a logical AND over child conditions with optional negation, and renders the condition
 * as readable text that folds ALWAYS and NEVER children.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.Util;
import com.ixderio.runtime.IExecutionCtx;

import java.util.List;

public class AndCondition extends LogicalCondition {
	protected static final String ANDERRMSG = "AndCondition::eval - no children";

	@Override
	protected void subValidate(List<APIException> result) throws APIException {
		// The children list must not be blank; a failure is added to result.
		Util.validateNotIsBlank(result, this, "children", itsChildren, false);
	}

	@Override
	protected boolean doEval(IExecutionCtx ctx) throws APIException {
		final Condition[] children = fetchRuntimeChildren();

		boolean value = true;

		// Evaluation stops at the first false child; an empty child array leaves value true, so an
		// empty negated AND evaluates false.
		for (Condition c : children) {
			if (!c.eval(ctx)) {
				value = false;
				break;
			}
		}

		if (booleanValue(getIsNegated())) {
			return !value;
		}

		return value;
	}

	@Override
	public String expr()
		throws APIException {
		StringBuffer result = new StringBuffer();
		int count = 0;

		get ();

		int numChildren = BaseUtil.size(itsChildren);

		for (int i = 0; i < numChildren; i++) {
			String r = itsChildren.get(i).expr();

			// A NEVER child makes the whole conjunction NEVER, or ALWAYS when negated; ALWAYS
			// children are neutral and skipped without being counted.
			if ("NEVER".equals(r)) {
				if (booleanValue(getIsNegated())) {
					return "ALWAYS";
				}

				return "NEVER";
			}

			if ("ALWAYS".equals(r)) {
				continue;
			}

			// From the second counted term on, terms are joined by " AND ", but a term starting
			// with EXCEPT IF gets only a space; e.g. A, ALWAYS, EXCEPT IF B gives "A EXCEPT IF B"
			// with count 2.
			if (++count > 1) {
				result.append(' ');

				if (!r.startsWith("EXCEPT IF")) {
					result.append("AND");
					result.append(' ');
				}
			}

			result.append(r);
		}

		if (count == 0) {

			if (booleanValue(getIsNegated())) {
				return "NEVER";
			}

			return "ALWAYS";
		}

		return checkNegation(count, "NOT", result);
	}
}
