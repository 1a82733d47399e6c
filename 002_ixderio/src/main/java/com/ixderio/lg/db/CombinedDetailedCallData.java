package com.ixderio.lg.db;

/**
 * Holds aggregated and discrete call data side by side, indexed by rollup level, for the detailed
 * view.
 */
public class CombinedDetailedCallData
{
    /**
     * Normal case:  aggregated == itsAggregated[2-4 as defined below]
     * Also discrete == itsDiscrete[ 2-4 as defined below]	(but it's easier to use discrete[3-4])
     * <p>Callback/intereaction case:
     * <br> In interaction orientation, position 2 (any aggregated and discrete lead) will have both or one
     * of the CallData objects for the InteractionMap instance necessary for the given interaction/row.
     * Often, one or the other of those or a given element of the array will be null (depending on
     * which reverse or callback calls you give the detailedData method in getDetailedData2()).
     * <br> In other orientations that include an Interaction in the semi-aggregate (i.e. A-B interaction,
     * while the rollup wants it at the aggregate
     * level, i.e. all A targets or all B services), there is an issue of which CallDataStruct is right.
     * In the aggregate (B, for this example), there is obviously not any way you could give a clean
     * data struct for that aggregate level!  So, we suppose you need to give an average among the various
     * CallDataStruct's that have the same parent, i.e. an average row copied beneath position 2, first row,
     * that needs to be combined differently for each semi-discrete.
     * 
     * In essence, not implemented, and callback handling does not handle/exhibit the one-off CallDataStruct
     * vs DiscreteCallData combo, rather just one or the other, position-sensitive.
     * 
     * Row 3 for cats 4-6 (needed), and  rows 2,4,5 for cats 5 might be made to have 4 combos of input
     * to give aggregate values but will not (the call to launder them, or anything in itsDiscrete deeper
     * than [3-4] will not be made.
     */
    public CallDataStruct[][]	itsAggregated;	//[ 7][2.., i.e. {null, {station}, {op}, {interaction}, {target}, {source}] 

    /**
     * The callback data for items capable of being support by a Callback.  Same index as
     * itsAggregated
     */
    public DiscreteCallData[][]	itsDiscrete;	//[ 7]
}
