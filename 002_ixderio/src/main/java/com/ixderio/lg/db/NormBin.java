package com.ixderio.lg.db;

import com.ixderio.config.IReadOnlyFlag;

import java.io.Serializable;

/**
 * Mutable aggregate of count, sum, sum of squares, min and max; the read-only flag only gates
 * mutators through an assertion, so it is enforced only when assertions are enabled.
 */
public class NormBin implements IReadOnlyFlag, Cloneable, Serializable
{
	// The interface implementation:
	private boolean isReadOnly;
	public void canBeModified()
	{
		// This method will be called by all get/set methods that modify the 
		// content of the class instance.
		assert !isReadOnly : "Set can not be called on this read only class instance: " + getClass( ).getName( );
	}
	public boolean fetchReadOnly(){return isReadOnly;}
	public void makeReadOnly(boolean isReadOnly){this.isReadOnly = isReadOnly;}
	
	private long itsCount;
	private long itsSum;
	private double itsSumOfSquares;
	private long itsMin;
	private long itsMax;

	public NormBin(NormBinStruct s)
	{
		itsCount = s.count;
		itsSum = s.sum;
		itsSumOfSquares = s.sumOfSquares;
		itsMin = s.min;
		itsMax = s.max;
	}
	public NormBin() { }

	public static NormBin convert(NormBinStruct s)
	{
		if (s == null) return null;
		return new NormBin(s);
	}
	
  	/**
   	* Add newBin to the given bin.
   	* If a normalized bin is provided, it will be used. If null is provided, a new NormBin is returned.
   	* If newBin is null, the given bin is returned unchanged.
	*/
	public static NormBin _addBin( NormBin bin, final NormBin newBin )
	{
		if ( newBin == null ) {
			return bin;  // No new value, no creation.
			}
		
		// A new bin takes newBin's fields by copy because a fresh NormBin has min and max of zero,
		// which would distort the extremes if merged.
		if ( bin == null  ) {
			bin = new NormBin();
			bin.copyfields( newBin );
			}
		else {
			bin._addBin( newBin );
			}
		return bin;
	}
	public static NormBin _addBin( NormBin bin, final NormBinStruct newBinStruct )
	{
		if ( newBinStruct == null ) {
			return bin;  // No new value, no creation.
			}
		
		if ( bin == null  ) {
			bin = new NormBin();
			bin.copyfields( newBinStruct );
			}
		else {
			bin._addBin( newBinStruct );
			}
		return bin;
	}
	/**
	 * Unlike the add variants, a null bin yields a copy of newBin, not its negation, so
	 * subtracting from nothing gives a positive result.
	 */
	public static NormBin _subtractBin( NormBin bin, final NormBin newBin )
	{
		if ( newBin == null ) {
			return bin;  // No new value, no creation.
			}
		
		if ( bin == null  ) {
			bin = new NormBin();
			bin.copyfields( newBin );
			}
		else {
			bin._subtractBin( newBin );
			}
		return bin;
	}
	/**
	 * Overwrite this NormBin object with newBin.
	 * If a normalized bin is provided, it will be used. If null is provided, a new NormBin is returned.
	 * If newBin is null, null is returned.
	*/
	public static NormBin replace( NormBin binToBeReplaced, final NormBin newBin )
	{
		if ( newBin == null ) {
			return null;  // No new value, no creation.
			}
		
		if ( binToBeReplaced == null  ) {
			binToBeReplaced = new NormBin();
		}

		binToBeReplaced.copyfields( newBin );
		return binToBeReplaced;
	}

	
	/**
	 * Min and max merge as extremes, count and sum add as longs and can wrap on overflow without
	 * any check.
	 */
	private void _addBin( NormBin newBin )
	{
		if ( newBin == null ) {
			return;  // No new value, no creation.
			}
		
        canBeModified();
		if ( newBin.itsMin < itsMin ) {
			itsMin = newBin.itsMin;
			}
		if ( newBin.itsMax > itsMax) {
			itsMax = newBin.itsMax;
			}
		itsCount += newBin.itsCount;
		itsSum += newBin.itsSum;
		itsSumOfSquares += newBin.itsSumOfSquares;
	}

	private void _addBin( NormBinStruct newBinStruct )
	{
		if ( newBinStruct == null ) {
			return;  // No new value, no creation.
			}
		
        canBeModified();
		if ( newBinStruct.min < itsMin ) {
			itsMin = newBinStruct.min;
			}
		if ( newBinStruct.max > itsMax) {
			itsMax = newBinStruct.max;
			}
		itsCount += newBinStruct.count;
		itsSum += newBinStruct.sum;
		itsSumOfSquares += newBinStruct.sumOfSquares;
	}
  	/**
   	* Remove from this bin the normValue of the other bin.
	*/
	
	private void _subtractBin( NormBin oldBin )
	{
		if ( oldBin == null ) {
			return;  // No old value.
			}
        canBeModified();
		// Do not track min and max. Just subtract.
		itsCount -= oldBin.itsCount;
		itsSum -= oldBin.itsSum;
		itsSumOfSquares -= oldBin.itsSumOfSquares;
		
		// A negative count means more was removed than was added, which only this assertion
		// reports.
		assert itsCount >= 0;
		// Rounding in the double sum of squares can leave a small negative after subtraction;
		// clamping to zero keeps it usable as a variance input.
		if (itsSumOfSquares < 0) {
			itsSumOfSquares = 0;
		}
	}
	private void copyfields( NormBin newBin )
	{
        canBeModified();
		itsMin = newBin.itsMin;
		itsMax = newBin.itsMax;
		itsCount = newBin.itsCount;
		itsSum = newBin.itsSum;
		itsSumOfSquares = newBin.itsSumOfSquares;
	}
	private void copyfields( NormBinStruct newBinStruct )
	{
        canBeModified();
		itsMin = newBinStruct.min;
		itsMax = newBinStruct.max;
		itsCount = newBinStruct.count;
		itsSum = newBinStruct.sum;
		itsSumOfSquares = newBinStruct.sumOfSquares;
	}
    
	/**
	 * @return Returns the itsCount.
	 */
	public long getCount( )
	{
		return itsCount;
	}

	/**
	 * @param newCount The itsCount to set.
	 */
	public void setCount( long newCount)
	{
        canBeModified();
		itsCount = newCount;
	}

	/**
	 * @return Returns the itsSum.
	 */
	public long getSum( )
	{
		return itsSum;
	}

	/**
	 * @param itsSum The itsSum to set.
	 */
	public void setSum( long itsSum )
	{
        canBeModified();
		this.itsSum = itsSum;
	}

	/**
	 * @return Returns the itsSumOfSquares.
	 */
	public double getSumOfSquares( )
	{
		return itsSumOfSquares;
	}

	/**
	 * @param itsSumOfSquares The itsSumOfSquares to set.
	 */
	public void setSumOfSquares( double itsSumOfSquares )
	{
        canBeModified();
		this.itsSumOfSquares = itsSumOfSquares;
	}

	/**
	 * @return Returns the itsMin.
	 */
	public long getMin( )
	{
		return itsMin;
	}

	/**
	 * @param itsMin The itsMin to set.
	 */
	public void setMin( long itsMin )
	{
        canBeModified();
		this.itsMin = itsMin;
	}

	/**
	 * @return Returns the itsMax.
	 */
	public long getMax( )
	{
		return itsMax;
	}

	/**
	 * @param itsMax The itsMax to set.
	 */
	public void setMax( long itsMax )
	{
        canBeModified();
		this.itsMax = itsMax;
	}

    /**
     * The copy is made writable even if this instance is read-only, so callers get an editable
     * snapshot.
     */
    protected Object clone() throws CloneNotSupportedException 
    {
        // Field copy is shallow, but all fields are primitives so the clone shares no state.
        NormBin r = (NormBin) super.clone();
        r.makeReadOnly(false);
        return r;
    }
}
