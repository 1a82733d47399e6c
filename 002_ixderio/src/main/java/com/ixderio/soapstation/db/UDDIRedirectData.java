/*
 * Plain serializable holder for UDDI redirect details: binding template key, tModel key, access
 * point URL type and text, and a populated flag. Unlike the BaseData classes, its accessors read
 * and write fields directly, without get, preSet or postSet.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;

import java.io.Serializable;

/** Holds the information for a UDDI redirect */
public class UDDIRedirectData implements Serializable, Cloneable {
	public Boolean getIsPopulated() {
		return itIsPopulated;
	}

	public void setIsPopulated( Boolean itIsPopulated ) {
		this.itIsPopulated = itIsPopulated;
	}

	/**
	 * Primitive view of the nullable flag, converted by BaseData.booleanValue.
	 * UDDIPublication._backupRedirectData uses it to find redirect data that is present but not
	 * populated.
	 */
	public boolean _getIsPopulated() {
		return BaseData.booleanValue( itIsPopulated );
	}

	public String getBindingTemplateKey() {
		return itsBindingTemplateKey;
	}

	public void setBindingTemplateKey( String itsBindingTemplateKey ) {
		this.itsBindingTemplateKey = itsBindingTemplateKey;
	}

	public String getTModelKey() {
		return itsTModelKey;
	}

	public void setTModelKey( String itsTModelKey ) {
		this.itsTModelKey = itsTModelKey;
	}

	public String getAccessPointUrlType() {
		return itsAccessPointUrlType;
	}

	public void setAccessPointUrlType( String itsAccessPointUrlType ) {
		this.itsAccessPointUrlType = itsAccessPointUrlType;
	}

	public String getAccessPointText() {
		return itsAccessPointText;
	}

	public void setAccessPointText( String itsAccessPointText ) {
		this.itsAccessPointText = itsAccessPointText;
	}


	private Boolean itIsPopulated;
	private String itsBindingTemplateKey;
	private String itsTModelKey;
	private String itsAccessPointUrlType;
	private String itsAccessPointText;

}
