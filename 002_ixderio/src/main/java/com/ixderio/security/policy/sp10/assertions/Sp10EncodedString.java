package com.ixderio.security.policy.sp10.assertions;

import com.ixderio.db.QName;

/**
 * AttributedString with an EncodingType QName, which is kept only in memory since serialize and
 * the deserializer are inherited unchanged.
 */
public class Sp10EncodedString extends Sp10AttributedString {	
	//<xs:element name="EncodedString" type="EncodedString">
	//  <xs:complexType name="EncodedString" mixed="true">
	//    <xs:extension base="AttributedString">
	//      <xs:attribute name="EncodingType" type="QName"/>
	//    </xs:attribute>
	//
	private QName	itsEncodingType;
	
	public void setEncodingType(
		final QName 	encodingType)
	{
		this.itsEncodingType = encodingType;
	}
	
	public QName getEncodingType() {
		return itsEncodingType;
	}
	
}
