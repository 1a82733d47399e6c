/*
 * Holds a down and an up path hint, each paired with its own alert state, as a serializable bean
 * that Apache Axis converts to and from XML through a static type descriptor. The descriptor pairs
 * each of the four properties with an unqualified XML element and its schema type, and the
 * serializer factories pass it to the Axis bean serializer and deserializer. equals and hashCode
 * cover all four properties and use per-instance flags to stop recursive calls.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.lg.server.task.type.NetworkAlertStateType;
import com.ixderio.lg.server.task.type.NetworkPathHintType;

public class NetworkPathHintTO implements java.io.Serializable {
	/**
	 * Shares its type with upHint; only the property name tells the two directions apart.
	 */
	private NetworkPathHintType downHint;

	private NetworkAlertStateType downHintAlertState;

	private NetworkPathHintType upHint;

	private NetworkAlertStateType upHintAlertState;

	public NetworkPathHintType getDownHint() { return downHint; }
	public void setDownHint(NetworkPathHintType newValue) { downHint = newValue; }

	public NetworkAlertStateType getDownHintAlertState() { return downHintAlertState; }
	public void setDownHintAlertState(NetworkAlertStateType newValue) { downHintAlertState = newValue; }

	public NetworkPathHintType getUpHint() { return upHint; }
	public void setUpHint(NetworkPathHintType newValue) { upHint = newValue; }

	public NetworkAlertStateType getUpHintAlertState() { return upHintAlertState; }
	public void setUpHintAlertState(NetworkAlertStateType newValue) { upHintAlertState = newValue; }

	/**
	 * Holds the partner object during equals so that a re-entrant call can spot a comparison
	 * already in progress; it is cleared before equals returns.
	 */
	private java.lang.Object __equalsCalc = null;

	public synchronized boolean equals(final java.lang.Object o) {
		if (!(o instanceof NetworkPathHintTO)) { return false; }
		final NetworkPathHintTO to = (NetworkPathHintTO) o;

		if (o == null) { return (false); }
		if (this == o) { return (true); }
		// A nested call during an ongoing comparison answers true only for the same partner
		// object, which stops a cycle from recursing.
		if (__equalsCalc != null) { return (__equalsCalc == o); }
		__equalsCalc = o;
		// Each of the four properties matches when both sides are null, or when this side is
		// non-null and equal to the other's value.
		final boolean equal =
			((this.downHint == null && to.getDownHint() == null) ||
				(this.downHint != null &&
				this.downHint.equals(to.getDownHint()))) &&
			((this.downHintAlertState == null && to.getDownHintAlertState() == null) ||
				(this.downHintAlertState != null &&
				this.downHintAlertState.equals(to.getDownHintAlertState()))) &&
			((this.upHint == null && to.getUpHint() == null) ||
				(this.upHint != null &&
				this.upHint.equals(to.getUpHint()))) &&
			((this.upHintAlertState == null && to.getUpHintAlertState() == null) ||
				(this.upHintAlertState != null &&
				this.upHintAlertState.equals(to.getUpHintAlertState())));
		__equalsCalc = null;
		return equal;
	}

	private boolean __hashCodeCalc = false;

	public synchronized int hashCode() {
		// A re-entrant call while hashing returns 0 instead of recursing.
		if (__hashCodeCalc) { return 0; }
		__hashCodeCalc = true;
		// Example: with every property null the result stays 1; swapping the down and up values
		// leaves the sum unchanged, yet equals still tells the two objects apart, which hashing
		// allows.
		int hash = 1;
		if (getDownHint() != null) {
			hash += getDownHint().hashCode();
		}
		if (getDownHintAlertState() != null) {
			hash += getDownHintAlertState().hashCode();
		}
		if (getUpHint() != null) {
			hash += getUpHint().hashCode();
		}
		if (getUpHintAlertState() != null) {
			hash += getUpHintAlertState().hashCode();
		}
		__hashCodeCalc = false;
		return hash;
	}

	/**
	 * Created once when the class loads and shared by every instance and by both factory methods.
	 */
	private static org.apache.axis.description.TypeDesc typeDesc =
		new org.apache.axis.description.TypeDesc(NetworkPathHintTO.class);

	static {
		// The two hints share one schema type and the two alert states share another, each under
		// its own element name.
		org.apache.axis.description.FieldDesc field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("downHint");
		field.setXmlName(new javax.xml.namespace.QName("", "downHint"));
		field.setXmlType(new javax.xml.namespace.QName("http://type.task.server.lg.ixderio.com", "NetworkPathHintType"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("downHintAlertState");
		field.setXmlName(new javax.xml.namespace.QName("", "downHintAlertState"));
		field.setXmlType(new javax.xml.namespace.QName("http://type.task.server.lg.ixderio.com", "NetworkAlertStateType"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("upHint");
		field.setXmlName(new javax.xml.namespace.QName("", "upHint"));
		field.setXmlType(new javax.xml.namespace.QName("http://type.task.server.lg.ixderio.com", "NetworkPathHintType"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("upHintAlertState");
		field.setXmlName(new javax.xml.namespace.QName("", "upHintAlertState"));
		field.setXmlType(new javax.xml.namespace.QName("http://type.task.server.lg.ixderio.com", "NetworkAlertStateType"));
		typeDesc.addFieldDesc(field);
	}

	/**
	 * Return type metadata object
	 */
	public static org.apache.axis.description.TypeDesc getTypeDesc() {
		return typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	public static org.apache.axis.encoding.Serializer getSerializer(final java.lang.String mechType,
																	 final java.lang.Class _javaType,
																	 final javax.xml.namespace.QName _xmlType) {
		// A fresh serializer is created on each call, driven by the shared descriptor.
		return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	public static org.apache.axis.encoding.Deserializer getDeserializer(final java.lang.String mechType,
																		final java.lang.Class _javaType,
																		final javax.xml.namespace.QName _xmlType) {
		// The deserializer sets properties through the same descriptor, so element names there
		// must match the bean's property names.
		return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
	}
}
