package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;

import java.util.Collection;
import java.util.List;

/**
 * IPv4-format address (or pattern) plus match-criteria specifier (typically a netmask or "wildcard-mask")
 * for IPv4-style matching of IP addresses (or patterns).
 */
@SuppressWarnings("serial")
public class IpAddressMaskPair extends BaseData {
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Byte[] representation of IPv4 address or pattern.
	 */
	public byte[] getAddress () throws APIException
		// Returns array expected to contain four bytes with IPv4 address data.
		{	get();
			return this.itsAddress;
		}
	public void setAddress (final byte[] newVal) throws APIException
		// Set array expected to contain four bytes for IPv4 address data.
		{	preSet();
			this.itsAddress= newVal;
			postSet();
		}
	/**
	 * No length check here; a length other than four is reported by subValidate.
	 */
	private byte[] itsAddress;

	/**
	 * Byte[] representation of IPv4 subnet mask or "wildcard mask".
	 */
	public byte[] getMask () throws APIException
		// Returns array expected to contain four bytes with IPv4 match-info.
		{	get();
			return this.itsMask;
		}
	public void setMask (final byte[] newVal) throws APIException
		// Set array expected to contain four bytes with IPv4 match-info.
		{	preSet();
			this.itsMask= newVal;
			postSet();
		}
	private byte[] itsMask;
	
	//---------------------------------------------------------------------------------------------------------------

	public static class VectorOf extends TypedVector <IpAddressMaskPair>
		// Type-specific Vector.
		{	public VectorOf() {}
			public VectorOf (final int initialCapacity) { super (initialCapacity); }
			public VectorOf (final Collection <? extends IpAddressMaskPair> c)  { super (c); }
			public IpAddressMaskPair typedGet (final int index)  { return this.get (index); }
		}
	
	/**
	 * @see com.ixderio.config.BaseData#subValidate(java.util.List)
	 */
	@Override
	public void subValidate (List<APIException> ioExceptionList)  throws APIException {
		// Problems are added to the list rather than thrown, so every field error is collected in
		// one validation pass; a null array is reported with the text "null".
		if ( itsAddress == null  ||  itsAddress.length != 4 )
			ioExceptionList.add( new APIException( IntegrityMessages.INVALID_IPV4_ADDR, new Object[]{ "IP pattern", ""+itsAddress } ) );
		if ( itsMask == null  ||  itsMask.length != 4 )
			ioExceptionList.add( new APIException( IntegrityMessages.INVALID_IPV4_ADDR, new Object[]{ "subnet mask", ""+itsMask } ) );
	}

}
