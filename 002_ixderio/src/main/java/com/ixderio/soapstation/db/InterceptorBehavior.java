package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

@SuppressWarnings("serial")
public class InterceptorBehavior extends NodeBehavior {

	@Override
	protected IDestination doHandleRequest(IExecutionCtx context) throws APIException {
		IDestination ret = null;
		load();

		if (Util.isBlank(itsRubrics)) {
			return ret;
		}

		// If the loop runs to the end, i equals count and no index is stored, so the reply pass
		// starts from the last rubric.
		int count = itsRubrics.size();
		int i = 0;
		try {
			// go down the children and pick the first match
			for (i = 0; i < count; i++) {
				Rubric rubric = itsRubrics.get(i);
				ret = rubric.evalRequest(context);

				// return the first child that matched, ignoring default
				if ((ret != null) && (ret != IDestination.DESTINATION_DEFAULT)) {
					break;
				}
			}
			// if nothing matched, forward out default destination
			if (ret == null) {
				ret = IDestination.DESTINATION_DEFAULT;
			}
		} finally {
			// if a child matched before the end, remember its index for the reply
			if (i < count) {
				// Runs in finally so the matched index is stored even when a later step throws;
				// the reply pass reads it under the same scratch-pad id.
				context.getInstanceOf(BusCtx.class).getRoundTripScratchPad().put(_getScratchPadId(), new Integer(i));
			}
		}

		return ret;
	}

	@Override
	protected IDestination doHandleReply(IExecutionCtx context) throws APIException {
		IDestination ret = null;
		load();

		if (Util.isBlank(itsRubrics)) {
			return ret;
		}

		// find any previous behavior scratch-pad data
		Integer startIndex = (Integer) context.getInstanceOf(BusCtx.class).getRoundTripScratchPad().get(_getScratchPadId());

		// if we have a starting index, start from there; otherwise start
		// from the last child
		int i = itsRubrics.size() - 1;
		if (startIndex != null) {
			i = startIndex.intValue();
		}
		// the stored index may be too large if the rubrics changed since
		// the request; reset it to the last rubric
		if (i > itsRubrics.size() - 1) {
			i = itsRubrics.size() - 1;
		}

		// start with the rubric that handled the request and work back
		// to the beginning
		for (; i >= 0; i--) {
			Rubric rubric = itsRubrics.get(i);

			ret = rubric.evalReply(context);

			// stop at the first rubric that matched
			if ((ret != null) && (ret != IDestination.DESTINATION_DEFAULT)) {
				break;
			}
		}
		// A rubric returning the default destination does not stop the walk, but if it was the
		// last one evaluated the result is still the default.
		if (ret == null) {
			ret = IDestination.DESTINATION_DEFAULT;
		}

		return ret;
	}

}
