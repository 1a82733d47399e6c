package com.ixderio.lg.server.task.to;

import com.ixderio.lg.grouping.impl.GroupingScheme;
import com.ixderio.lg.server.db.AggregationLevelType;
import com.ixderio.lg.server.db.NetworkLayoutArea;
import com.ixderio.lg.server.db.NetworkOverviewLayoutHandle;

/**
 * Model for the node layout map displayed for a selected service on the Network Overview page
 */
public class NetworkOverviewLayoutTO implements java.io.Serializable {
	private AggregationLevelType aggregationLevel;

	private NetworkLayoutArea defaultViewArea;

	private GroupingScheme groupingScheme;

	private NetworkOverviewLayoutHandle handle;

	private java.lang.String[] logicalModelElementPrefixes;

	private GraphNodeTO[] nodes;

	private boolean oneHopIncluded;

	/**
	 * Aggregation level to display the overview at
	 *
	 * @return	value of property.
	 */
	public AggregationLevelType getAggregationLevel() { return aggregationLevel; }
	/**
	 * Aggregation level to display the overview at
	 *
	 * @param newValue	 new value for property.
	 */
	public void setAggregationLevel(AggregationLevelType newValue) { aggregationLevel = newValue; }

	/**
	 * Default view area defining the center position and zoom level
	 *
	 * @return	value of property.
	 */
	public NetworkLayoutArea getDefaultViewArea() { return defaultViewArea; }
	/**
	 * Default view area defining the center position and zoom level
	 *
	 * @param newValue	 new value for property.
	 */
	public void setDefaultViewArea(NetworkLayoutArea newValue) { defaultViewArea = newValue; }

	/**
	 * Network overview grouping scheme
	 *
	 * @return	value of property.
	 */
	public GroupingScheme getGroupingScheme() { return groupingScheme; }
	/**
	 * Network overview grouping scheme
	 *
	 * @param newValue	 new value for property.
	 */
	public void setGroupingScheme(GroupingScheme newValue) { groupingScheme = newValue; }

	/**
	 * Handle of the layout
	 *
	 * @return	value of property.
	 */
	public NetworkOverviewLayoutHandle getHandle() { return handle; }
	/**
	 * Handle of the layout
	 *
	 * @param newValue	 new value for property.
	 */
	public void setHandle(NetworkOverviewLayoutHandle newValue) { handle = newValue; }

	/**
	 * Endpoint prefixes for virtual importers
	 *
	 * @return	value of property.
	 */
	public java.lang.String[] getLogicalModelElementPrefixes() { return logicalModelElementPrefixes; }
	/**
	 * Endpoint prefixes for virtual importers
	 *
	 * @param newValue	 new value for property.
	 */
	public void setLogicalModelElementPrefixes(java.lang.String[] newValue) { logicalModelElementPrefixes = newValue; }

	/**
	 * Graph nodes for the overview
	 *
	 * @return	value of property.
	 */
	public GraphNodeTO[] getNodes() { return nodes; }
	/**
	 * Graph nodes for the overview
	 *
	 * @param newValue	 new value for property.
	 */
	public void setNodes(GraphNodeTO[] newValue) { nodes = newValue; }

	/**
	 * Include one tier of FALs not directly connected to the selected service
	 *
	 * @return	value of property.
	 */
	public boolean isOneHopIncluded() { return oneHopIncluded; }
	/**
	 * Include one tier of FALs not directly connected to the selected service
	 *
	 * @param newValue	 new value for property.
	 */
	public void setOneHopIncluded(boolean newValue) { oneHopIncluded = newValue; }

	private java.lang.Object __equalsCalc = null;

	/**
	 * Synchronized because the recursion marker is per-instance state. Two threads comparing the
	 * same object at once would otherwise see each other's marker.
	 */
	public synchronized boolean equals(final java.lang.Object o) {
		// Null fails the instanceof test, so a null argument returns false here and the cast below
		// never sees null.
		if (!(o instanceof NetworkOverviewLayoutTO)) { return false; }
		final NetworkOverviewLayoutTO to = (NetworkOverviewLayoutTO) o;

		if (o == null) { return (false); }
		if (this == o) { return (true); }
		// A non-null marker means this instance is already mid-comparison further up the call
		// stack, for example through a cyclic object graph. The nested call then answers by
		// identity only, so the recursion stops.
		if (__equalsCalc != null) { return (__equalsCalc == o); }
		// The marker must be cleared before returning. If it were left set, every later comparison
		// on this instance would fall back to identity.
		__equalsCalc = o;
		// Array fields are compared element by element, in order, with Arrays.equals. A null field
		// equals only a null field.
		final boolean equal =
			((this.aggregationLevel == null && to.getAggregationLevel() == null) ||
				(this.aggregationLevel != null &&
				this.aggregationLevel.equals(to.getAggregationLevel()))) &&
			((this.defaultViewArea == null && to.getDefaultViewArea() == null) ||
				(this.defaultViewArea != null &&
				this.defaultViewArea.equals(to.getDefaultViewArea()))) &&
			((this.groupingScheme == null && to.getGroupingScheme() == null) ||
				(this.groupingScheme != null &&
				this.groupingScheme.equals(to.getGroupingScheme()))) &&
			((this.handle == null && to.getHandle() == null) ||
				(this.handle != null &&
				this.handle.equals(to.getHandle()))) &&
			((this.logicalModelElementPrefixes == null && to.getLogicalModelElementPrefixes() == null) ||
				(this.logicalModelElementPrefixes != null &&
				java.util.Arrays.equals(this.logicalModelElementPrefixes, to.getLogicalModelElementPrefixes()))) &&
			((this.nodes == null && to.getNodes() == null) ||
				(this.nodes != null &&
				java.util.Arrays.equals(this.nodes, to.getNodes()))) &&
			this.oneHopIncluded == to.isOneHopIncluded();
		__equalsCalc = null;
		return equal;
	}

	private boolean __hashCodeCalc = false;

	public synchronized int hashCode() {
		// A re-entrant call on the same instance, as happens through a cycle, contributes 0
		// instead of recursing forever.
		if (__hashCodeCalc) { return 0; }
		__hashCodeCalc = true;
		// The hash is a plain sum, so the order of array elements does not change it. Null
		// elements and nested arrays add nothing. With every reference null and oneHopIncluded
		// false, the result is 1 + Boolean.FALSE.hashCode() (1237) = 1238.
		int hash = 1;
		if (getAggregationLevel() != null) {
			hash += getAggregationLevel().hashCode();
		}
		if (getDefaultViewArea() != null) {
			hash += getDefaultViewArea().hashCode();
		}
		if (getGroupingScheme() != null) {
			hash += getGroupingScheme().hashCode();
		}
		if (getHandle() != null) {
			hash += getHandle().hashCode();
		}
		if (getLogicalModelElementPrefixes() != null) {
			for (int index = 0;
				 index < java.lang.reflect.Array.getLength(getLogicalModelElementPrefixes());
				 index++) {
				final java.lang.Object o = java.lang.reflect.Array.get(getLogicalModelElementPrefixes(), index);
				if (o != null &&
					!o.getClass().isArray()) {
					hash += o.hashCode();
				}
			}
		}
		if (getNodes() != null) {
			for (int index = 0;
				 index < java.lang.reflect.Array.getLength(getNodes());
				 index++) {
				final java.lang.Object o = java.lang.reflect.Array.get(getNodes(), index);
				if (o != null &&
					!o.getClass().isArray()) {
					hash += o.hashCode();
				}
			}
		}
		// Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always adds to the
		// hash.
		hash += new java.lang.Boolean(isOneHopIncluded()).hashCode();
		// The flag must be reset, or every later call would return 0.
		__hashCodeCalc = false;
		return hash;
	}

	/**
	 * This must be declared before the static block below. Static initializers run in textual
	 * order, and the block adds field descriptors to this instance.
	 */
	private static org.apache.axis.description.TypeDesc typeDesc =
		new org.apache.axis.description.TypeDesc(NetworkOverviewLayoutTO.class);

	static {
		// One ElementDesc per property, each with an unqualified element name. The field name must
		// match the bean property name so BeanSerializer can find the getter and setter.
		org.apache.axis.description.FieldDesc field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("aggregationLevel");
		field.setXmlName(new javax.xml.namespace.QName("", "aggregationLevel"));
		field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "AggregationLevelType"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("defaultViewArea");
		field.setXmlName(new javax.xml.namespace.QName("", "defaultViewArea"));
		field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkLayoutArea"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("groupingScheme");
		field.setXmlName(new javax.xml.namespace.QName("", "groupingScheme"));
		field.setXmlType(new javax.xml.namespace.QName("http://impl.grouping.lg.ixderio.com", "GroupingScheme"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("handle");
		field.setXmlName(new javax.xml.namespace.QName("", "handle"));
		field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("logicalModelElementPrefixes");
		field.setXmlName(new javax.xml.namespace.QName("", "logicalModelElementPrefixes"));
		// The array properties map to the named vector schema types instead of plain repeated
		// elements.
		field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("nodes");
		field.setXmlName(new javax.xml.namespace.QName("", "nodes"));
		field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfGraphNodeTO"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("oneHopIncluded");
		field.setXmlName(new javax.xml.namespace.QName("", "oneHopIncluded"));
		field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
		// mechType is not used. Both directions share the same typeDesc, so the serialized and
		// deserialized element layout stay in step.
		return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	public static org.apache.axis.encoding.Deserializer getDeserializer(final java.lang.String mechType,
																		final java.lang.Class _javaType,
																		final javax.xml.namespace.QName _xmlType) {
		// Reads elements using the field descriptors registered in the static block.
		return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
	}
}
