/*
 * Holds a qualified XML name as a local name plus an optional namespace, where null means no
 * namespace. It converts to and from javax.xml.namespace.QName, which uses "" for no namespace,
 * and to and from the "{namespace}local" string form. Equality and hashing use both parts, and
 * ordering sorts by namespace first, then by local name.
 */
package com.ixderio.db;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * A qualified XML name: a local name in a namespace (the namespace may be null).
 */
public class QName implements Serializable, Comparable<QName>
{
    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<QName>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf() { super(); }
        public VectorOf(int anInitialCapacity) { super(anInitialCapacity); }
        public VectorOf(Collection<? extends QName> aCol) { super(aCol); }
        public QName typedGet(int anIndex) { return get(anIndex); }
    }

    private String itsLocalName;
    private String itsXmlNs;

    public QName()
    {
    }

    public QName(QName _other)
    {
        // Copies both parts, so the new name compares equal to _other.
        this(_other.itsLocalName, _other.itsXmlNs);
    }

    public QName(javax.xml.namespace.QName _qname)
    {
        // An empty namespace URI becomes null, so a javax name without namespace equals new
        // QName(local).
        this(_qname.getLocalPart(), _qname.getNamespaceURI().length() == 0 ? null : _qname.getNamespaceURI());
    }

    /** A name written as "{namespace}local" or as a plain local name. */
    public QName(String _name)
    {
        // The indexOf('}') > 0 check needs a closing brace after the opening one; "{urn:a" with no
        // brace is kept whole as the local name. For "{urn:a}op", end is 6, the namespace is
        // "urn:a" and the local name is "op". For "{}x" the namespace is "", not null.
        if (_name != null && _name.startsWith("{") && _name.indexOf('}') > 0) {
            int end = _name.indexOf('}');
            itsXmlNs = _name.substring(1, end);
            itsLocalName = _name.substring(end + 1);
        }
        else {
            itsLocalName = _name;
        }
    }

    public QName(String _localName, String _xmlNs)
    {
        itsLocalName = _localName;
        itsXmlNs = _xmlNs;
    }

    public String getLocalName()
    {
        return itsLocalName;
    }

    public void setLocalName(String _localName)
    {
        itsLocalName = _localName;
    }

    public String getXmlNs()
    {
        return itsXmlNs;
    }

    public void setXmlNs(String _xmlNs)
    {
        itsXmlNs = _xmlNs;
    }

    /** A name without local part is blank. */
    public boolean _isBlank()
    {
        return BaseUtil.isBlank(itsLocalName);
    }

    public javax.xml.namespace.QName convertToJavax()
    {
        // A null namespace is passed to the javax form as "".
        return new javax.xml.namespace.QName(itsXmlNs == null ? "" : itsXmlNs, itsLocalName);
    }

    public boolean equals(Object _other)
    {
        // WsdlTask.findBinding compares with the javax form that wsdl4j hands out.
        if (_other instanceof javax.xml.namespace.QName) {
            // A javax name is compared through its converted form, so a null namespace here
            // matches "" there.
            return convertToJavax().equals(_other);
        }
        if (!(_other instanceof QName)) {
            return false;
        }
        QName other = (QName) _other;
        return BaseUtil.equals(itsLocalName, other.itsLocalName) && BaseUtil.equals(itsXmlNs, other.itsXmlNs);
    }

    public int hashCode()
    {
        // Combines the same two parts that equals compares between QName instances.
        return BaseUtil.hashCode(itsLocalName) * 31 + BaseUtil.hashCode(itsXmlNs);
    }

    public int compareTo(QName _other)
    {
        // Names are grouped by namespace, and the local name only breaks ties within one
        // namespace.
        int c = BaseUtil.compareHandlesNull(itsXmlNs, _other.itsXmlNs);
        return c != 0 ? c : BaseUtil.compareHandlesNull(itsLocalName, _other.itsLocalName);
    }

    /** "{namespace}local", or the local name alone without namespace. */
    public String toString()
    {
        // The "{urn:a}op" output parses back through the String constructor into the same
        // namespace and local name; a null local name prints as "null".
        return itsXmlNs == null ? String.valueOf(itsLocalName) : "{" + itsXmlNs + "}" + itsLocalName;
    }
}
