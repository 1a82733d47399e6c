/*
 * Holds a body flag, a list of header QNames and two further Boolean header flags, each read
 * through get() and written between preSet() and postSet(). Validation first runs the inherited
 * checks and then adds one reason for every header whose namespace is blank.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public class SecurityParts11AndUp extends com.ixderio.config.BaseData {
	public SecurityParts11AndUp() {super();}

	/// Body Column
	private java.lang.Boolean itsBody;
	public java.lang.Boolean	getBody	() throws APIException {get(); return itsBody;}
	public void			setBody	(java.lang.Boolean anBody) throws APIException
	{
		preSet();
		itsBody = anBody;
		postSet();
	}

	/// Headers Set
	private com.ixderio.db.QName.VectorOf itsHeaders;
	public com.ixderio.db.QName.VectorOf	getHeaders	() throws APIException {get(); return itsHeaders;}
	public void			setHeaders	(com.ixderio.db.QName.VectorOf anHeaders) throws APIException
	{
		preSet();
		itsHeaders = anHeaders;
		postSet();
	}


	/// WsAddressingHeaders Column
	private java.lang.Boolean itsWsAddressingHeaders;
	public java.lang.Boolean	getWsAddressingHeaders	() throws APIException {get(); return itsWsAddressingHeaders;}
	public void			setWsAddressingHeaders	(java.lang.Boolean anWsAddressingHeaders) throws APIException
	{
		preSet();
		itsWsAddressingHeaders = anWsAddressingHeaders;
		postSet();
	}

	/// WsRmHeaders Column
	private java.lang.Boolean itsWsRmHeaders;
	public java.lang.Boolean	getWsRmHeaders	() throws APIException {get(); return itsWsRmHeaders;}
	public void			setWsRmHeaders	(java.lang.Boolean anWsRmHeaders) throws APIException
	{
		preSet();
		itsWsRmHeaders = anWsRmHeaders;
		postSet();
	}

	public static class VectorOf extends com.ixderio.TypedVector<SecurityParts11AndUp> {
		public VectorOf () {}

		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SecurityParts11AndUp> aCollection) {super(aCollection);}

		public SecurityParts11AndUp  typedGet (int anIndex) { return get (anIndex);}
	}

	protected void subValidate (java.util.List<APIException> someReasons) throws APIException
	{
		super.subValidate (someReasons);

		// Headers are walked by index. For example, with three headers where only the second lacks
		// a namespace, the loop adds one reason for the field "itsHeaders[1].xmlNs".
		int size = com.ixderio.BaseUtil.size (itsHeaders);
		for (int i = 0; i < size; ++i ) {
			com.ixderio.db.QName itsHeadersi = itsHeaders.typedGet (i);
			// Reasons are added to the list, not thrown, so every header with a blank namespace is
			// reported in one validation pass.
			com.ixderio.config.Util.validateNotIsBlank (someReasons, this, "itsHeaders[" + i + "].xmlNs", itsHeadersi.getXmlNs (), false);
		}
	}

} // SecurityParts11AndUp
