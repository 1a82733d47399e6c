/*
 * Describes one REST parameter: a name-and-regex string, a style, a type name, a default, a cookie
 * path, required and repeating flags, a fixed value and an optional MsgField binding. Besides the
 * accessors, it validates the required fields and adds a placeholder path to cookie params read
 * from older configs during conversion. It also provides the copy and comparison helpers that
 * RestRepresentation and RestResponse use. matches compares single params field by field, and
 * match compares two lists position by position.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RestParam extends BaseData {
	private String            itsParamNameAndRegex;
	private RestParamStyle    itsStyle;              //Template, Matrix, Query, Header, Plain
	private String            itsType;               //qname
	private String            itsDefault;
	private String            itsPath;               //Required for a cookie param
	private Boolean           itIsRequired;    
	private Boolean           itIsRepeating;   
	private String            itsFixed;              //If set it has a fixed value (ie a constant) 
	private MsgField          itsBinding;            //Optional

	/**
	 * Typed list of params; typedGet is a plain get that returns the element type.
	 */
	public static class VectorOf extends TypedVector<RestParam> {
		public VectorOf() { super(); }
		public VectorOf(int theSize) { super(theSize); }
		public VectorOf(Collection<? extends RestParam> theCol) { super(theCol); }
		public RestParam typedGet(int theIndex) {
			return get(theIndex);
		}
	};

	public String getParamNameAndRegex() throws APIException {
		get();
		return itsParamNameAndRegex;
	}
	public void setParamNameAndRegex(String theValue) throws APIException {
		preSet();
		itsParamNameAndRegex = theValue;
		postSet();
	}

	public RestParamStyle getStyle() throws APIException {
		get();
		return itsStyle;
	}
	public void setStyle(RestParamStyle theValue) throws APIException {
		preSet();
		itsStyle = theValue;
		postSet();
	}

	public String getType() throws APIException {
		get();
		return itsType;
	}
	public void setType(String theValue) throws APIException {
		preSet();
		itsType = theValue;
	}

	public String getDefault() throws APIException {
		get();
		return itsDefault;
	}
	public void setDefault(String theValue) throws APIException {
		preSet();
		itsDefault = theValue;
		postSet();
	}

	public String getPath() throws APIException {
		get();
		return itsPath;
	}
	public void setPath(String theValue) throws APIException {
		preSet();
		itsPath = theValue;
		postSet();
	}

	public Boolean getIsRequired() throws APIException {
		get();
		return itIsRequired;
	}
	public void setIsRequired(Boolean theValue) throws APIException {
		preSet();
		itIsRequired = theValue;
		postSet();
	}

	public Boolean getIsRepeating() throws APIException {
		get();
		return itIsRepeating;
	}
	public void setIsRepeating(Boolean theValue) throws APIException {
		preSet();
		itIsRepeating = theValue;
		postSet();
	}

	public String getFixed() throws APIException {
		get();
		return itsFixed;
	}
	public void setFixed(String theValue) throws APIException {
		preSet();
		itsFixed = theValue;
		postSet();
	}

	public MsgField getBinding() throws APIException {
		get();
		return itsBinding;
	}
	public void setBinding(MsgField theValue) throws APIException {
		preSet();
		itsBinding = theValue;
		postSet();
	}


	@Override
	protected void subValidate(List<APIException> theInvalidExceptions) throws APIException {
		super.subValidate(theInvalidExceptions);
		// Key name and style are required, and a param whose key name is exactly "Cookie" must
		// also have a path. The parent's checks run first here, so its exceptions come earlier in
		// the list.
		Util.validateNotIsBlank(theInvalidExceptions, this, "keyName", itsKeyName, false);
		Util.validateNotIsBlank(theInvalidExceptions, this, "style", itsStyle, false);
		if ("Cookie".equals( itsKeyName)) {
			Util.validateNotIsBlank(theInvalidExceptions, this, "path", itsPath, false);
		}
	}

	//Configs older than 8.2030 have no path for a cookie param,
	//so a placeholder path is set for them.
	@Override
	public void finishConversion(ConfigReader theCR, Map<String, Object> theContext)
	throws APIException {
		super.finishConversion(theCR, theContext);
		// Runs after the parent's conversion, and only params keyed "Cookie" from configs older
		// than that version get the placeholder, which lets them pass the path check in
		// subValidate.
		if (theCR.versionOlderThan("8.2030")) {
			if ("Cookie".equals( itsKeyName)) {
				itsPath = "placeholder-cookie-name";
			}
		}
	}


	/**
	 * True when the type name ends with "boolean", whatever its prefix; for example "xsd:boolean"
	 * returns true and a null type returns false.
	 */
	public boolean fetchTypeIsBoolean() throws APIException {
		String s = getType();
		return (s==null) ? false : s.endsWith("boolean");
	}


	//=====
	//Common helpers
	//=====
	public static RestParam copy(RestParam theOrig)
	throws APIException {
		// A blank original gives null. Fields are copied one by one, and the binding is the same
		// MsgField reference as the original's, not a copy.
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		RestParam result = new RestParam();
		result.setKeyName( theOrig.getKeyName());
		result.setParamNameAndRegex( theOrig.getParamNameAndRegex());
		result.setStyle( theOrig.getStyle());
		result.setType( theOrig.getType());
		result.setDefault( theOrig.getDefault());
		result.setPath( theOrig.getPath());
		result.setIsRequired( theOrig.getIsRequired());
		result.setIsRepeating( theOrig.getIsRepeating());
		result.setFixed( theOrig.getFixed());
		result.setBinding( theOrig.getBinding());
		return result;
	}
	public static VectorOf copy(VectorOf theOrig)
	throws APIException {
		// Null for a blank vector; otherwise a vector sized to the original that holds a copy of
		// each param in the same order.
		if (BaseUtil.isBlank(theOrig)) {
			return null;
		}
		VectorOf result = new VectorOf( theOrig.size());
		for (RestParam i : theOrig) {
			result.add(copy(i));
		}
		return result;
	}

	/**
	 * Compares key name, name-and-regex, style, type, default, path, fixed value and both flags,
	 * but not the binding, so two params bound to different fields still match. Because of the &=
	 * steps, every getter is evaluated even after a mismatch.
	 */
	public boolean matches(RestParam theSides)
	throws APIException {
		if (theSides == null) {
			return false;
		}
		boolean result = true;
		result &= BaseUtil.equals( getKeyName(), theSides.getKeyName());
		result &= BaseUtil.equals( getParamNameAndRegex(), theSides.getParamNameAndRegex());
		result &= BaseUtil.equals( getStyle(), theSides.getStyle());
		result &= BaseUtil.equals( getType(), theSides.getType());
		result &= BaseUtil.equals( getDefault(), theSides.getDefault());
		result &= BaseUtil.equals( getPath(), theSides.getPath());
		result &= booleanValue( getIsRequired()) == booleanValue( theSides.getIsRequired());
		result &= booleanValue( getIsRepeating()) == booleanValue( theSides.getIsRepeating());
		result &= BaseUtil.equals( getFixed(), theSides.getFixed());
		return result;
	}

	/**
	 * Lists of different sizes never match; lists of equal size match only if each pair at the
	 * same index matches, so the same params in another order do not match. Example: [a, b]
	 * against [b, a] gives false unless a matches b.
	 */
	public static boolean match(List<RestParam> theFirst, List<RestParam> theSecond)
	throws APIException {
		int i1 = BaseUtil.size(theFirst);
		int i2 = BaseUtil.size(theSecond);
		if (i1 != i2) {
			return false;
		}
		for (int i=0; i<i1; i++) {
			RestParam p1 = theFirst.get(i);
			RestParam p2 = theSecond.get(i);
			if (! p1.matches(p2)) {
				return false;
			}
		}
		return true;
	}


	/**
	 * An APIException from any getter is appended in place of the remaining fields, so toString
	 * itself does not throw it. Optional fields are printed only when non-null, and the binding is
	 * shown by its key name.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder( 32);
		buf.append( "[RestParam:");
		try {
			buf.append( " paramNameAndRegex=").append( getParamNameAndRegex());
			buf.append( " style=").append( getStyle());
			buf.append( " type=").append( getType());
			if (getDefault() != null) {
				buf.append( " default=").append( getDefault());
			}
			if (getPath() != null) {
				buf.append( " path=").append( getPath());
			}
			buf.append( " required=").append( getIsRequired());
			buf.append( " repeating=").append( getIsRepeating());
			if (getFixed() != null) {
				buf.append( " fixed=").append( getFixed());
			}
			if (getBinding() != null) {
				buf.append( " binding=").append( getBinding().getKeyName());
			}
		} catch (APIException e) {
			buf.append( e);
		}
		buf.append( "]");
		return buf.toString();
	}

}
