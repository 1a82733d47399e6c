/*
 * Carries the graph nodes, the links and the time range that the statistics cover, as a
 * serializable bean that Apache Axis converts to and from XML. When the class loads, a static type
 * descriptor is built that pairs each property with an unqualified XML element and its schema
 * type. The serializer and deserializer factories both hand that one descriptor to the Axis bean
 * serializer and deserializer. equals and hashCode compare and hash all three properties, and
 * per-instance flags stop recursive calls on the same object graph.
 */
package com.ixderio.lg.server.task.to;

/**
 * Statistics for the node layout map displayed for a selected service on the Network Overview page
 */
public class NetworkOverviewStatsTO implements java.io.Serializable {
	/**
	 * A null array and an empty array are not equal here, and equals compares elements pairwise in
	 * order.
	 */
	private GraphNodeTO[] graphNodes;

	private NetworkLinkTO[] links;

	private TimeRangeTO timeRange;

	/**
	 * Graph nodes
	 *
	 * @return	value of property.
	 */
	public GraphNodeTO[] getGraphNodes() { return graphNodes; }
	/**
	 * Graph nodes
	 *
	 * @param newValue	 new value for property.
	 */
	public void setGraphNodes(GraphNodeTO[] newValue) { graphNodes = newValue; }

	/**
	 * Links
	 *
	 * @return	value of property.
	 */
	public NetworkLinkTO[] getLinks() { return links; }
	/**
	 * Links
	 *
	 * @param newValue	 new value for property.
	 */
	public void setLinks(NetworkLinkTO[] newValue) { links = newValue; }

	/**
	 * Time range that the statistics cover
	 *
	 * @return	value of property.
	 */
	public TimeRangeTO getTimeRange() { return timeRange; }
	/**
	 * Time range that the statistics cover
	 *
	 * @param newValue	 new value for property.
	 */
	public void setTimeRange(TimeRangeTO newValue) { timeRange = newValue; }

	/**
	 * Holds the partner object while equals runs and is reset to null afterwards, so a nested call
	 * on this instance can tell that a comparison is already under way.
	 */
	private java.lang.Object __equalsCalc = null;

	public synchronized boolean equals(final java.lang.Object o) {
		if (!(o instanceof NetworkOverviewStatsTO)) { return false; }
		final NetworkOverviewStatsTO to = (NetworkOverviewStatsTO) o;

		if (o == null) { return (false); }
		if (this == o) { return (true); }
		// When a comparison is already in progress, a nested call answers true only for the same
		// partner, which cuts a cycle short instead of recursing without end.
		if (__equalsCalc != null) { return (__equalsCalc == o); }
		__equalsCalc = o;
		// Each property matches when both sides are null, or when this side is non-null and equal;
		// arrays use Arrays.equals, so element order counts.
		final boolean equal =
			((this.graphNodes == null && to.getGraphNodes() == null) ||
				(this.graphNodes != null &&
				java.util.Arrays.equals(this.graphNodes, to.getGraphNodes()))) &&
			((this.links == null && to.getLinks() == null) ||
				(this.links != null &&
				java.util.Arrays.equals(this.links, to.getLinks()))) &&
			((this.timeRange == null && to.getTimeRange() == null) ||
				(this.timeRange != null &&
				this.timeRange.equals(to.getTimeRange())));
		__equalsCalc = null;
		return equal;
	}

	private boolean __hashCodeCalc = false;

	public synchronized int hashCode() {
		// A nested call made while hashing this object returns 0, so a cycle adds nothing rather
		// than overflowing the stack.
		if (__hashCodeCalc) { return 0; }
		__hashCodeCalc = true;
		// Example: nodes hashing to 3 and 5, with null links and a null time range, give 1 + 3 + 5
		// = 9; int addition wraps on overflow.
		int hash = 1;
		if (getGraphNodes() != null) {
			for (int index = 0;
				 index < java.lang.reflect.Array.getLength(getGraphNodes());
				 index++) {
				final java.lang.Object o = java.lang.reflect.Array.get(getGraphNodes(), index);
				// Null elements and nested arrays add nothing, and summing ignores order, so
				// reordered arrays hash alike.
				if (o != null &&
					!o.getClass().isArray()) {
					hash += o.hashCode();
				}
			}
		}
		if (getLinks() != null) {
			for (int index = 0;
				 index < java.lang.reflect.Array.getLength(getLinks());
				 index++) {
				final java.lang.Object o = java.lang.reflect.Array.get(getLinks(), index);
				if (o != null &&
					!o.getClass().isArray()) {
					hash += o.hashCode();
				}
			}
		}
		if (getTimeRange() != null) {
			hash += getTimeRange().hashCode();
		}
		__hashCodeCalc = false;
		return hash;
	}

	/**
	 * Built once and shared by all instances and by both factories below.
	 */
	private static org.apache.axis.description.TypeDesc typeDesc =
		new org.apache.axis.description.TypeDesc(NetworkOverviewStatsTO.class);

	static {
		// Both array properties are declared with vector schema types, while the time range uses
		// its own element type.
		org.apache.axis.description.FieldDesc field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("graphNodes");
		field.setXmlName(new javax.xml.namespace.QName("", "graphNodes"));
		field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfGraphNodeTO"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("links");
		field.setXmlName(new javax.xml.namespace.QName("", "links"));
		field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfNetworkLinkTO"));
		typeDesc.addFieldDesc(field);
		field = new org.apache.axis.description.ElementDesc();
		field.setFieldName("timeRange");
		field.setXmlName(new javax.xml.namespace.QName("", "timeRange"));
		field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "TimeRangeTO"));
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
		// Each call returns a new serializer that reads the properties through the shared
		// descriptor.
		return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	public static org.apache.axis.encoding.Deserializer getDeserializer(final java.lang.String mechType,
																		final java.lang.Class _javaType,
																		final javax.xml.namespace.QName _xmlType) {
		return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
	}
}
