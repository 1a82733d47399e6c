package com.ixderio.lg.agent;

import java.util.Map;

/**
 * Evaluation context for evaluation of runtime scope expressions.
 */
public interface IDimScopeExprCtx
{
	/**
	 * Return a <b>read-only</b> view of the FrontWinDetails checkpoints of an incoming interaction.
	 * Checkpoints are returned keyed by checkpoint name, and the map contains
	 * {@link Integer} values with the time (in milliseconds) of the checkpoint relative to the
	 * start time of the interaction.  If there are no checkpoints, returns null.
	 *  
	 * @return a <b>read-only</b> view of the FrontWinDetails checkpoints of an incoming interaction if available else null 
	 */
	public Map<String, Integer> getCheckpoints();
	
	/**
	 * Return the set of new checkpoint names included in the interaction metric span. These
	 * checkpoints are not included in the getCheckpoints() data and are of interest to dimension
	 * expressions that want to filter all data for an interaction based on the interaction start
	 * up.  Returns null if there are no new checkpoints.
	 * 
	 * @return the set of new checkpoint names included in the interaction metric span
	 */
	public String [] getNewCheckpoints();

	/**
	 * Returns <i>true</i> if the expression is evaluated in the provider during the execution
	 * of a patch request otherwise <i>false</i>.
	 * 
	 * @return <i>true</i> if the expression is evaluated in the provider during the execution
	 * of a patch request otherwise <i>false</i>.
	 */
	public boolean isProvider();

	/**
	 * Returns the value of a message field as a string.
	 * 
	 * @param pField the full message field name
	 * @return the value of a message field as a string
	 * @exception Exception if an error is reported evaluating the function
	 */
	public String evalMsgFieldAsString(final String pField) throws Exception;
}
