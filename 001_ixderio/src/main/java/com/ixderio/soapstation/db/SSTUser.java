/*
 * Holds a user record that adds a certificate entry and a password to the inherited UserEntity
 * state, and describes both fields for Axis bean serialization. A static TypeDesc is filled in
 * once when the class initializes: it maps each field to an unqualified XML element and its schema
 * type. The serializer and deserializer factories hand that same descriptor to Axis bean
 * (de)serializers. equals and hashCode combine the parent's result with the two fields, and use
 * per-instance flags to stop re-entrant calls from recursing.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class SSTUser
    extends UserEntity
    implements Serializable
{
    private  UserCertificateEntry certificate;
    private  String password;
    /**
     * Set to the object being compared while equals runs. A nested equals call on this instance
     * during that time answers by identity against it instead of walking the fields again.
     */
    private Object __equalsCalc = null;
    /**
     * True while hashCode runs, so a re-entrant call on this instance contributes 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Built during class initialization, before the static block below adds the XML type and field
     * descriptors. sstUserClass is still null at this point, so loadClass resolves the class and
     * caches it there.
     */
    private static TypeDesc typeDesc =
	new TypeDesc(SSTUser.sstUserClass == null ? (SSTUser.sstUserClass = loadClass("com.ixderio.soapstation.db.SSTUser")) : SSTUser.sstUserClass);

    public SSTUser() {
    }

   /**
    * Gets the certificate value for this SSTUser.
    * 
    * @return certificate
    */
   public UserCertificateEntry getCertificate() {
       return certificate;
   }


   /**
    * Sets the certificate value for this SSTUser.
    * 
    * @param certificate
    */
   public void setCertificate(UserCertificateEntry certificate) {
       this.certificate = certificate;
   }


   /**
    * Gets the password value for this SSTUser.
    * 
    * @return password
    */
   public String getPassword() {
       return password;
   }


   /**
    * Sets the password value for this SSTUser.
    * 
    * @param password
    */
   public void setPassword(String password) {
       this.password = password;
   }

   public synchronized boolean equals(Object obj) {
       if (!(obj instanceof SSTUser)) return false;
       SSTUser other = (SSTUser) obj;
       if (obj == null) return false;
       if (this == obj) return true;
       // While an outer comparison is running, this returns true only for the very object already
       // being compared, which stops repeated descent when the comparison reaches this instance
       // again.
       if (__equalsCalc != null) {
           return (__equalsCalc == obj);
       }
       __equalsCalc = obj;
       boolean _equals;
       // A field matches when both sides are null or this side's equals accepts the other's value;
       // one null and one non-null gives false. super.equals runs first, so a parent mismatch
       // skips the field checks.
       _equals = super.equals(obj) && 
           ((this.certificate==null && other.getCertificate()==null) || 
            (this.certificate!=null &&
             this.certificate.equals(other.getCertificate()))) &&
           ((this.password==null && other.getPassword()==null) || 
            (this.password!=null &&
             this.password.equals(other.getPassword())));
       // Cleared so the next top-level comparison walks the fields in full.
       __equalsCalc = null;
       return _equals;
   }

   public synchronized int hashCode() {
       if (__hashCodeCalc) {
           return 0;
       }
       __hashCodeCalc = true;
       // Sums the parent hash and the non-null field hashes, wrapping on int overflow. For
       // example, parent 10, certificate 5 and a null password give 15.
       int _hashCode = super.hashCode();
       if (getCertificate() != null) {
           _hashCode += getCertificate().hashCode();
       }
       if (getPassword() != null) {
           _hashCode += getPassword().hashCode();
       }
       __hashCodeCalc = false;
       return _hashCode;
   }

   // Type metadata
   public static TypeDesc getTypeDesc() {
       return typeDesc;
   }

   /**
    * Get Custom Serializer
    */
   public static Serializer getSerializer(
       java.lang.String mechType, 
       java.lang.Class _javaType,  
       QName _xmlType) {
       // mechType is not used; every call builds a new serializer bound to the shared typeDesc.
       return 
         new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
   }

   /**
    * Get Custom Deserializer
    */
   public static Deserializer getDeserializer(
       java.lang.String mechType, 
       java.lang.Class _javaType,  
       QName _xmlType) {
       return 
         new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
   }

    // Lazily resolved class of this type, used for the type descriptor
    static Class sstUserClass;

    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static 
    {
        // Each field descriptor gives the bean property name, an element name with an empty
        // namespace, and the schema type; password maps to XML Schema string.
        typeDesc.setXmlType(new QName("http://db.soapstation.ixderio.com", "SSTUser"));
        ElementDesc obj = new ElementDesc();
        obj.setFieldName("certificate");
        obj.setXmlName(new QName("", "certificate"));
        obj.setXmlType(new QName("http://db.soapstation.ixderio.com", "UserCertificateEntry"));
        typeDesc.addFieldDesc(obj);
        obj = new ElementDesc();
        obj.setFieldName("password");
        obj.setXmlName(new QName("", "password"));
        obj.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(obj);
    }
}
