/*
 * Holds two caller-supplied arrays, aggregated and discrete call records, for serialization;
 * setters keep each array by reference and getters return that same array.
 */
package com.ixderio.lg.db;

import java.io.Serializable;

public class DetailedCallData implements Serializable
{
	private CallDataStruct[] itsAggregated;
	private DiscreteCallData[] itsDiscrete;

	public CallDataStruct[] getAggregated()
	{
		return itsAggregated;
	}

	public void setAggregated(CallDataStruct[] theCallData)
	{
		itsAggregated = theCallData;
	}

	public DiscreteCallData[] getDiscrete()
	{
		return itsDiscrete;
	}

	public void setDiscrete(DiscreteCallData[] theDiscrete)
	{
		itsDiscrete = theDiscrete;
	}

}
