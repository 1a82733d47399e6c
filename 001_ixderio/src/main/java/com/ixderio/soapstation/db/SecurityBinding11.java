/*
 * Abstract bean carrying security binding settings on top of BaseData: cryptographic algorithms, a
 * timestamp flag and an array of supporting tokens. It also holds the Axis type metadata used to
 * (de)serialize it. A static TypeDesc is created when the class initializes, and the static block
 * then registers one element descriptor per field. getSerializer and getDeserializer pass that
 * descriptor to Axis bean (de)serializers. equals and hashCode fold in the parent's result and
 * each field, comparing the token array element by element, and guard against re-entrant calls
 * with per-instance flags.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;
import com.ixderio.security.policy.model.CryptographicAlgorithms;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public abstract class SecurityBinding11 extends BaseData
    implements Serializable {
    public SecurityBinding11() {
    }

    private CryptographicAlgorithms cryptographicAlgorithms;
    /**
     * Uses Boolean rather than boolean, so an unset value stays null and is told apart from false
     * in equals and hashCode.
     */
    private Boolean includeTimestamp;
    /**
     * The setter stores the caller's array reference and the getter returns it, so later changes
     * to that array show through this object and change equals and hashCode.
     */
    private SupportingToken11[] supportingTokens;

   /**
    * Gets the cryptographicAlgorithms value for this SecurityBinding11.
    * 
    * @return cryptographicAlgorithms
    */
   public CryptographicAlgorithms getCryptographicAlgorithms() {
       return cryptographicAlgorithms;
   }


   /**
    * Sets the cryptographicAlgorithms value for this SecurityBinding11.
    * 
    * @param cryptographicAlgorithms
    */
   public void setCryptographicAlgorithms(CryptographicAlgorithms cryptographicAlgorithms) {
       this.cryptographicAlgorithms = cryptographicAlgorithms;
   }


   /**
    * Gets the includeTimestamp value for this SecurityBinding11.
    * 
    * @return includeTimestamp
    */
   public Boolean getIncludeTimestamp() {
       return includeTimestamp;
   }


   /**
    * Sets the includeTimestamp value for this SecurityBinding11.
    * 
    * @param includeTimestamp
    */
   public void setIncludeTimestamp(Boolean includeTimestamp) {
       this.includeTimestamp = includeTimestamp;
   }


   /**
    * Gets the supportingTokens value for this SecurityBinding11.
    * 
    * @return supportingTokens
    */
   public SupportingToken11[] getSupportingTokens() {
       return supportingTokens;
   }


   /**
    * Sets the supportingTokens value for this SecurityBinding11.
    * 
    * @param supportingTokens
    */
   public void setSupportingTokens(SupportingToken11[] supportingTokens) {
       this.supportingTokens = supportingTokens;
   }

   /**
    * Holds the argument of an equals call in progress. Re-entrant calls on this instance compare
    * by identity against it instead of recursing.
    */
   private Object __equalsCalc = null;
   public synchronized boolean equals(Object obj) {
       if (!(obj instanceof SecurityBinding11)) return false;
       SecurityBinding11 other = (SecurityBinding11) obj;
       if (obj == null) return false;
       if (this == obj) return true;
       // During an outer comparison, only the same object already being compared counts as equal;
       // any other argument gives false.
       if (__equalsCalc != null) {
           return (__equalsCalc == obj);
       }
       __equalsCalc = obj;
       boolean _equals;
       // supportingTokens is compared with Arrays.equals, so the arrays match only with the same
       // length and pairwise-equal elements in the same order. Two null arrays are equal; a null
       // array and an empty one are not. Because super.equals comes first, a parent mismatch
       // returns false without reading any field.
       _equals = super.equals(obj) && 
           ((this.cryptographicAlgorithms==null && other.getCryptographicAlgorithms()==null) || 
            (this.cryptographicAlgorithms!=null &&
             this.cryptographicAlgorithms.equals(other.getCryptographicAlgorithms()))) &&
           ((this.includeTimestamp==null && other.getIncludeTimestamp()==null) || 
            (this.includeTimestamp!=null &&
             this.includeTimestamp.equals(other.getIncludeTimestamp()))) &&
           ((this.supportingTokens==null && other.getSupportingTokens()==null) || 
            (this.supportingTokens!=null &&
             Arrays.equals(this.supportingTokens, other.getSupportingTokens())));
       // Cleared so the next top-level comparison walks every field again.
       __equalsCalc = null;
       return _equals;
   }

   /**
    * Re-entry flag for hashCode; a nested call on this instance returns 0.
    */
   private boolean __hashCodeCalc = false;
   public synchronized int hashCode() {
       if (__hashCodeCalc) {
           return 0;
       }
       __hashCodeCalc = true;
       // The parent hash and each non-null part are added with int arithmetic that wraps on
       // overflow; for example, parent 4 and includeTimestamp FALSE (1237) with the rest null give
       // 1241.
       int _hashCode = super.hashCode();
       if (getCryptographicAlgorithms() != null) {
           _hashCode += getCryptographicAlgorithms().hashCode();
       }
       if (getIncludeTimestamp() != null) {
           _hashCode += getIncludeTimestamp().hashCode();
       }
       // Token elements are added one by one, skipping nulls and elements that are themselves
       // arrays. Since a sum ignores order, two swapped tokens give the same hash even though
       // equals reports the arrays unequal.
       if (getSupportingTokens() != null) {
           for (int i=0;
                i<Array.getLength(getSupportingTokens());
                i++) {
               Object obj = Array.get(getSupportingTokens(), i);
               if (obj != null &&
                   !obj.getClass().isArray()) {
                   _hashCode += obj.hashCode();
               }
           }
       }
       __hashCodeCalc = false;
       return _hashCode;
   }

   // Type metadata
   private static TypeDesc typeDesc =
       new TypeDesc(SecurityBinding11.securityBinding11Class == null ? (SecurityBinding11.securityBinding11Class = loadClass("com.ixderio.soapstation.db.SecurityBinding11")) : SecurityBinding11.securityBinding11Class);

   /**
    * Must stay after the typeDesc declaration, because static initializers run in textual order
    * and this block fills in that descriptor.
    */
   static 
   {
       typeDesc.setXmlType(new QName("http://db.soapstation.ixderio.com", "SecurityBinding11"));
       ElementDesc obj = new ElementDesc();
       obj.setFieldName("cryptographicAlgorithms");
       obj.setXmlName(new QName("", "cryptographicAlgorithms"));
       obj.setXmlType(new QName("http://model.policy.security.ixderio.com", "CryptographicAlgorithms"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("includeTimestamp");
       obj.setXmlName(new QName("", "includeTimestamp"));
       // includeTimestamp is typed as SOAP-encoding boolean, not XML Schema boolean.
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("supportingTokens");
       obj.setXmlName(new QName("", "supportingTokens"));
       // The XML type names the item type SupportingToken11, while the field holds an array of
       // them.
       obj.setXmlType(new QName("http://db.soapstation.ixderio.com", "SupportingToken11"));
       typeDesc.addFieldDesc(obj);
   }

   /**
    * Return type metadata object
    */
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
       // Ignores mechType. Each call returns a new BeanSerializer for the caller's _javaType and
       // _xmlType, with field metadata taken from this class's descriptor.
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
       // Like getSerializer, this ignores mechType and pairs the given Java and XML types with the
       // shared descriptor.
       return 
         new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
   }

    // Lazily resolved class of this type, used for the type descriptor
    static Class securityBinding11Class;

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

}
