package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.IVersionInfo;
import com.ixderio.config.IVersionable;
import com.ixderio.config.Util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Plain data form of a bin that round-trips through a comma separated string of count, sum,
 * sumOfSquares, min, max in that order.
 */
public class NormBinStruct implements Serializable, Cloneable, IVersionable
{
	public static final String kDelim = ",";
	
	public long count;
	public long sum;
	public double sumOfSquares;
	public long min;
	public long max;

	public static class VectorOf extends TypedVector<NormBinStruct>
	{
		public VectorOf() { }
		public VectorOf(int nominalFanOut) { super(nominalFanOut); }
		public VectorOf(Collection<? extends NormBinStruct> c)
		{
			super(c);
		}
		/** Typed accessor; use it where the generic get function causes a class cast exception.
		 */
		public NormBinStruct typedGet(int index)
		{
			return get(index);
		}
	}

	/**
	 * Constructor
	 */
	public NormBinStruct()
	{
		init( );
	}
	
	/**
	 * Constructor
	 */
	public NormBinStruct(String from)
	{
		initFromString(from);
	}
	
	/**
	 * Constructor
	 *
	 */
	public NormBinStruct(NormBin In) throws APIException
	{
		if ( In == null ) {
			init( );
			return;
			}
		count = In.getCount( );
		sum = In.getSum( );
		sumOfSquares = In.getSumOfSquares( );
		min = In.getMin( );
		max = In.getMax( );
	}
	/**
	 * Resets the fields to an empty bin.
	 */
	private void init( )
	{
		// Min starts at Long.MAX_VALUE and max at Long.MIN_VALUE so the first added value replaces
		// both.
		count = 0;
		sum = 0;
		sumOfSquares = 0.0;
		min = java.lang.Long.MAX_VALUE; 
		max = java.lang.Long.MIN_VALUE;
	}

	/**
	 * Descendents should override this method and parse their own 
	 * subclass-specific fields.
	 * @param from
	 */
	protected void initFromString(String from)
	{
		// Missing or unparsable fields become zero, so "5,10" yields count 5, sum 10 and min and
		// max of zero, not the empty-bin extremes.
		StringTokenizer tok = new StringTokenizer(from, kDelim);
		count	= parseLongToken(tok);
		sum		= parseLongToken(tok);
		sumOfSquares = parseDoubleToken(tok);
		min		= parseLongToken(tok);
		max		= parseLongToken(tok);
	}

	public Object clone( )
	{
		Object clone = null;
		try
		{
			clone = super.clone( );
		}
		catch (CloneNotSupportedException ex)
		{
			/* This class implements Cloneable.  It should never throw this exception. */
		}
		return clone;
	}


	/**
	 * Returns a clone of the given struct, or null if it is null.
	 */
	public static NormBinStruct clone( NormBinStruct from )
	{
		if ( from == null ) return null;
		return (NormBinStruct)from.clone( );
	}

    /**
	 * Converts a normalized bin to the corresponding struct NormBinStruct.
	 */
	public static NormBinStruct convert( NormBin from ) throws APIException
	{
		if ( from == null ) return null;
		return new NormBinStruct( from );
	}
	
	/**
	 * Descendents should override this method and add their own 
	 * subclass-specific fields to the buffer.
	 */
	public String toString( )
	{
		// Field order here must match initFromString, or parsed bins will have their fields
		// swapped.
		StringBuilder buf = new StringBuilder( 32 );
		buf.append( count );
		buf.append( kDelim );
		buf.append( sum );
		buf.append( kDelim );
		buf.append( sumOfSquares );
		buf.append( kDelim );
		buf.append( min );
		buf.append( kDelim );
		buf.append( max );
		return buf.toString( );
	}

	public static NormBinStruct fromString(String from)
	{
		if ( Util.isBlank( from ) ) return null;
		return new NormBinStruct( from );
	}

    // Add single value to the bin.
    public void addVal( final long newv )
    {
		count += 1;
		sum += newv;
		// Squared in double to avoid long overflow; a value of 3,000,000,000 squares to 9e18,
		// close to the long limit.
		sumOfSquares += (double) newv * newv;
		if ( newv < min ) {
			min = newv;
			}
		if ( newv > max) {
			max = newv;
			}
    }
    // Add another bin to this bin.
    public void addBin( final NormBinStruct newBinStruct )
    {
		if ( newBinStruct == null ) {
			return;  // No new value, no creation.
			}
		
		count += newBinStruct.count;
		sum += newBinStruct.sum;
		sumOfSquares += newBinStruct.sumOfSquares;
		if ( newBinStruct.min < min ) {
			min = newBinStruct.min;
			}
		if ( newBinStruct.max > max) {
			max = newBinStruct.max;
			}
    }
    
  	/**
   	* Add this normalized value to the bin.
   	* The bin will be created if null is passed in.
   	* Note: the behavior can be confusing. If the proposed value is 0, 
   	* the NormBinStruct is not needed (an infinite number of zeroes), therefore it is unchanged.
   	* If a normalized bin is provided, it will be used. If null is provided, a new NormBinStruct is returned.
   	* If the normalized bin is null and the value is 0, it will remain null.
	*/
	public static NormBinStruct addVal( NormBinStruct bin, final long newNormVal )
	{
		if ( bin == null  ) {
			if ( newNormVal == 0 ) {
				return bin;
				}
			bin = new NormBinStruct( );	
			}

		bin.addVal( newNormVal );
		return bin;
	}
	public static NormBinStruct addValueWithCreate( NormBinStruct bin, final long newNormVal )
	{
		if ( bin == null  ) {
			bin = new NormBinStruct( );	
			}
		bin.addVal( newNormVal );
		return bin;
	}

  	/**
   	* Add two NormBinStructs.
   	* The bin will be created if null is passed in.
   	* If a normalized bin is provided, it will be used. If null is provided, a new NormBinStruct is returned.
   	* If the struct to be added is null, the value is unchanged.
	*/
	public static NormBinStruct addBin( NormBinStruct bin, final NormBinStruct newBinStruct )
	{
		if ( newBinStruct == null ) {
			return bin;  // No new value, no creation.
			}
		
		if ( bin == null  ) {
			bin = new NormBinStruct( );
			}
		bin.addBin( newBinStruct );
		return bin;
	}
	/**
	 * Returns sum, which equals the single value only when count is 1; with count 0 it returns 0.
	 */
	public long fetchSingleValue( )
	{
		// Could be a single value, in which case count == 1
		// Could be zero, in which case no value was ever added, count == 0
		assert count == 1 || count == 0;
		return sum;
	}
	public boolean hasData( )
	{
		if ( count <= 0 ) {
			return false;
			}
		
		// A bin of only zero values counts as having no data, consistent with zeros not creating a
		// bin.
		if ( min == 0 && max == 0 ) {
			return false;
			}
		
		return true;
	}
	
	/**
	 * Parses one long from the given string tokenizer.
	 * If the parsed value is invalid or non-existent, returns zero.
	 */
	protected long parseLongToken(StringTokenizer tok)
	{
		if (!tok.hasMoreTokens())
			return 0L;
		try
		{
			return Long.parseLong(tok.nextToken());
		} 
		catch (Exception e)
		{
			return 0L;
		}
	}
	
	protected double parseDoubleToken(StringTokenizer tok)
	{
		if (!tok.hasMoreTokens())
			return 0.0;
		try
		{
			return Double.parseDouble(tok.nextToken());
		} 
		catch (Exception e)
		{
			return 0;
		}
	}

	public void dump( StringBuilder b )
	{
		b.append( "count=" ).append( count );
		b.append( kDelim );
		b.append( "sum=" ).append( sum );
		b.append( kDelim );
		b.append( "sumOfSquares=" ).append( sumOfSquares );
		b.append( kDelim );
		b.append( "min=" ).append( min );
		b.append( kDelim );
		b.append( "max=" ).append( max );
		}

	public void finishConversion(IVersionInfo vi, Map<String, Object> oldFields) throws Exception
	{
		if (ProductInfo.compareLogicalProductVersions(vi.getVersion( ), "8.0005") < 0)
		{
		}

		// Older versions stored the sum of squares as a long under "sumSquares".
		Long sumSquares = (Long)oldFields.get("sumSquares");
		if (sumSquares !=  null)
			sumOfSquares = sumSquares.doubleValue( );
	}
}
