/*
 * Abstract bean holding a security contract's settings on top of AbstractSecurityContract:
 * cryptographic algorithms, input and output WS-Security configuration arrays, and seven Boolean
 * switches. It also carries the Axis metadata used to map it to XML. Class initialization builds a
 * TypeDesc, the static block registers one element descriptor per field, and the serializer and
 * deserializer factories reuse that one descriptor. equals compares the parent first and then
 * every field, with arrays compared element by element; hashCode sums the parent's hash and each
 * non-null field or array element. Both use per-instance flags so that re-entrant calls return
 * early.
 */
package com.ixderio.soapstation.db;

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

public abstract class SecurityContract extends AbstractSecurityContract
    implements Serializable {
    public SecurityContract() {
    }

    /**
     * The field, getter, setter and XML element all use the spelling cryptogaphicAlgorithms. Bean
     * (de)serialization ties them together by that name, so a rename has to change all of them
     * together.
     */
    private CryptographicAlgorithms cryptogaphicAlgorithms;
    /**
     * This switch and the other Boolean switches below use the wrapper type. A null (unset) value
     * is therefore a third state, distinct from true and false, in equals and hashCode.
     */
    private Boolean filterSecurityHeader;
    /**
     * setInputConfig stores the caller's array reference and getInputConfig returns it, so later
     * changes to that array show through this object and alter equals and hashCode; outputConfig
     * behaves the same way.
     */
    private WSSecurityInputConfig[] inputConfig;
    private Boolean isWsPolicyBased;
    private WSSecurityOutputConfig[] outputConfig;
    private Boolean passProcessedSecurityHeader;
    private Boolean requiresTimestamp;
    private Boolean reverseSubjectDNForKeyName;
    private Boolean supportsWsPolicyAdaptation;
    private Boolean validatesSchema;

   /**
    * Gets the cryptogaphicAlgorithms value for this SecurityContract.
    * 
    * @return cryptogaphicAlgorithms
    */
   public CryptographicAlgorithms getCryptogaphicAlgorithms() {
       return cryptogaphicAlgorithms;
   }


   /**
    * Sets the cryptogaphicAlgorithms value for this SecurityContract.
    * 
    * @param cryptogaphicAlgorithms
    */
   public void setCryptogaphicAlgorithms(CryptographicAlgorithms cryptogaphicAlgorithms) {
       this.cryptogaphicAlgorithms = cryptogaphicAlgorithms;
   }


   /**
    * Gets the filterSecurityHeader value for this SecurityContract.
    * 
    * @return filterSecurityHeader
    */
   public Boolean getFilterSecurityHeader() {
       return filterSecurityHeader;
   }


   /**
    * Sets the filterSecurityHeader value for this SecurityContract.
    * 
    * @param filterSecurityHeader
    */
   public void setFilterSecurityHeader(Boolean filterSecurityHeader) {
       this.filterSecurityHeader = filterSecurityHeader;
   }


   /**
    * Gets the inputConfig value for this SecurityContract.
    * 
    * @return inputConfig
    */
   public WSSecurityInputConfig[] getInputConfig() {
       return inputConfig;
   }


   /**
    * Sets the inputConfig value for this SecurityContract.
    * 
    * @param inputConfig
    */
   public void setInputConfig(WSSecurityInputConfig[] inputConfig) {
       this.inputConfig = inputConfig;
   }


   /**
    * Gets the isWsPolicyBased value for this SecurityContract.
    * 
    * @return isWsPolicyBased
    */
   public Boolean getIsWsPolicyBased() {
       return isWsPolicyBased;
   }


   /**
    * Sets the isWsPolicyBased value for this SecurityContract.
    * 
    * @param isWsPolicyBased
    */
   public void setIsWsPolicyBased(Boolean isWsPolicyBased) {
       this.isWsPolicyBased = isWsPolicyBased;
   }


   /**
    * Gets the outputConfig value for this SecurityContract.
    * 
    * @return outputConfig
    */
   public WSSecurityOutputConfig[] getOutputConfig() {
       return outputConfig;
   }


   /**
    * Sets the outputConfig value for this SecurityContract.
    * 
    * @param outputConfig
    */
   public void setOutputConfig(WSSecurityOutputConfig[] outputConfig) {
       this.outputConfig = outputConfig;
   }


   /**
    * Gets the passProcessedSecurityHeader value for this SecurityContract.
    * 
    * @return passProcessedSecurityHeader
    */
   public Boolean getPassProcessedSecurityHeader() {
       return passProcessedSecurityHeader;
   }


   /**
    * Sets the passProcessedSecurityHeader value for this SecurityContract.
    * 
    * @param passProcessedSecurityHeader
    */
   public void setPassProcessedSecurityHeader(Boolean passProcessedSecurityHeader) {
       this.passProcessedSecurityHeader = passProcessedSecurityHeader;
   }


   /**
    * Gets the requiresTimestamp value for this SecurityContract.
    * 
    * @return requiresTimestamp
    */
   public Boolean getRequiresTimestamp() {
       return requiresTimestamp;
   }


   /**
    * Sets the requiresTimestamp value for this SecurityContract.
    * 
    * @param requiresTimestamp
    */
   public void setRequiresTimestamp(Boolean requiresTimestamp) {
       this.requiresTimestamp = requiresTimestamp;
   }


   /**
    * Gets the reverseSubjectDNForKeyName value for this SecurityContract.
    * 
    * @return reverseSubjectDNForKeyName
    */
   public Boolean getReverseSubjectDNForKeyName() {
       return reverseSubjectDNForKeyName;
   }


   /**
    * Sets the reverseSubjectDNForKeyName value for this SecurityContract.
    * 
    * @param reverseSubjectDNForKeyName
    */
   public void setReverseSubjectDNForKeyName(Boolean reverseSubjectDNForKeyName) {
       this.reverseSubjectDNForKeyName = reverseSubjectDNForKeyName;
   }


   /**
    * Gets the supportsWsPolicyAdaptation value for this SecurityContract.
    * 
    * @return supportsWsPolicyAdaptation
    */
   public Boolean getSupportsWsPolicyAdaptation() {
       return supportsWsPolicyAdaptation;
   }


   /**
    * Sets the supportsWsPolicyAdaptation value for this SecurityContract.
    * 
    * @param supportsWsPolicyAdaptation
    */
   public void setSupportsWsPolicyAdaptation(Boolean supportsWsPolicyAdaptation) {
       this.supportsWsPolicyAdaptation = supportsWsPolicyAdaptation;
   }


   /**
    * Gets the validatesSchema value for this SecurityContract.
    * 
    * @return validatesSchema
    */
   public Boolean getValidatesSchema() {
       return validatesSchema;
   }


   /**
    * Sets the validatesSchema value for this SecurityContract.
    * 
    * @param validatesSchema
    */
   public void setValidatesSchema(Boolean validatesSchema) {
       this.validatesSchema = validatesSchema;
   }

   /**
    * Holds the argument of an equals call in progress. Re-entrant calls on this instance answer by
    * identity against it instead of walking the fields again.
    */
   private Object __equalsCalc = null;
   public synchronized boolean equals(Object obj) {
       if (!(obj instanceof SecurityContract)) return false;
       SecurityContract other = (SecurityContract) obj;
       if (obj == null) return false;
       if (this == obj) return true;
       // During an outer comparison, only the same object already being compared counts as equal;
       // any other argument gives false.
       if (__equalsCalc != null) {
           return (__equalsCalc == obj);
       }
       __equalsCalc = obj;
       boolean _equals;
       // A scalar field matches when both sides are null or this side's equals accepts the other's
       // value. inputConfig and outputConfig go through Arrays.equals, which needs equal lengths
       // and equal elements at each index. The chain stops at the first mismatch, so later getters
       // on other are not called; overriding them in a subclass changes what is compared.
       _equals = super.equals(obj) && 
           ((this.cryptogaphicAlgorithms==null && other.getCryptogaphicAlgorithms()==null) || 
            (this.cryptogaphicAlgorithms!=null &&
             this.cryptogaphicAlgorithms.equals(other.getCryptogaphicAlgorithms()))) &&
           ((this.filterSecurityHeader==null && other.getFilterSecurityHeader()==null) || 
            (this.filterSecurityHeader!=null &&
             this.filterSecurityHeader.equals(other.getFilterSecurityHeader()))) &&
           ((this.inputConfig==null && other.getInputConfig()==null) || 
            (this.inputConfig!=null &&
             Arrays.equals(this.inputConfig, other.getInputConfig()))) &&
           ((this.isWsPolicyBased==null && other.getIsWsPolicyBased()==null) || 
            (this.isWsPolicyBased!=null &&
             this.isWsPolicyBased.equals(other.getIsWsPolicyBased()))) &&
           ((this.outputConfig==null && other.getOutputConfig()==null) || 
            (this.outputConfig!=null &&
             Arrays.equals(this.outputConfig, other.getOutputConfig()))) &&
           ((this.passProcessedSecurityHeader==null && other.getPassProcessedSecurityHeader()==null) || 
            (this.passProcessedSecurityHeader!=null &&
             this.passProcessedSecurityHeader.equals(other.getPassProcessedSecurityHeader()))) &&
           ((this.requiresTimestamp==null && other.getRequiresTimestamp()==null) || 
            (this.requiresTimestamp!=null &&
             this.requiresTimestamp.equals(other.getRequiresTimestamp()))) &&
           ((this.reverseSubjectDNForKeyName==null && other.getReverseSubjectDNForKeyName()==null) || 
            (this.reverseSubjectDNForKeyName!=null &&
             this.reverseSubjectDNForKeyName.equals(other.getReverseSubjectDNForKeyName()))) &&
           ((this.supportsWsPolicyAdaptation==null && other.getSupportsWsPolicyAdaptation()==null) || 
            (this.supportsWsPolicyAdaptation!=null &&
             this.supportsWsPolicyAdaptation.equals(other.getSupportsWsPolicyAdaptation()))) &&
           ((this.validatesSchema==null && other.getValidatesSchema()==null) || 
            (this.validatesSchema!=null &&
             this.validatesSchema.equals(other.getValidatesSchema())));
       // Cleared before returning so later top-level comparisons walk all ten fields again.
       __equalsCalc = null;
       return _equals;
   }

   /**
    * Re-entry flag for hashCode; a nested call on this instance returns 0 instead of recursing.
    */
   private boolean __hashCodeCalc = false;
   public synchronized int hashCode() {
       if (__hashCodeCalc) {
           return 0;
       }
       __hashCodeCalc = true;
       // Starts from the parent's hash and adds each part with int arithmetic that wraps on
       // overflow. For example, parent 7 and requiresTimestamp TRUE (1231) with everything else
       // null give 1238.
       int _hashCode = super.hashCode();
       if (getCryptogaphicAlgorithms() != null) {
           _hashCode += getCryptogaphicAlgorithms().hashCode();
       }
       if (getFilterSecurityHeader() != null) {
           _hashCode += getFilterSecurityHeader().hashCode();
       }
       // Each non-null element of inputConfig adds its own hash. Null elements, and elements that
       // are themselves arrays, add nothing, so [a, null] and [a] hash alike even though equals
       // tells them apart.
       if (getInputConfig() != null) {
           for (int i=0;
                i<Array.getLength(getInputConfig());
                i++) {
               Object obj = Array.get(getInputConfig(), i);
               if (obj != null &&
                   !obj.getClass().isArray()) {
                   _hashCode += obj.hashCode();
               }
           }
       }
       if (getIsWsPolicyBased() != null) {
           _hashCode += getIsWsPolicyBased().hashCode();
       }
       // outputConfig is summed the same way. Because addition ignores order, swapping two
       // elements leaves the hash unchanged.
       if (getOutputConfig() != null) {
           for (int i=0;
                i<Array.getLength(getOutputConfig());
                i++) {
               Object obj = Array.get(getOutputConfig(), i);
               if (obj != null &&
                   !obj.getClass().isArray()) {
                   _hashCode += obj.hashCode();
               }
           }
       }
       // Sums also ignore which field a value sits in: requiresTimestamp TRUE with validatesSchema
       // null hashes the same as requiresTimestamp null with validatesSchema TRUE, since each adds
       // 1231.
       if (getPassProcessedSecurityHeader() != null) {
           _hashCode += getPassProcessedSecurityHeader().hashCode();
       }
       if (getRequiresTimestamp() != null) {
           _hashCode += getRequiresTimestamp().hashCode();
       }
       if (getReverseSubjectDNForKeyName() != null) {
           _hashCode += getReverseSubjectDNForKeyName().hashCode();
       }
       if (getSupportsWsPolicyAdaptation() != null) {
           _hashCode += getSupportsWsPolicyAdaptation().hashCode();
       }
       if (getValidatesSchema() != null) {
           _hashCode += getValidatesSchema().hashCode();
       }
       // Cleared so the next call computes the full sum again.
       __hashCodeCalc = false;
       return _hashCode;
   }

   // Type metadata
   private static TypeDesc typeDesc =
       new TypeDesc(SecurityContract.securityContractClass == null ? (SecurityContract.securityContractClass = loadClass("com.ixderio.soapstation.db.SecurityContract")) : SecurityContract.securityContractClass);

    // Lazily resolved class of this type, used for the type descriptor
    static Class securityContractClass;

    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass(String s)
    {
        // Called from the typeDesc initializer with this class's own name, so it resolves during
        // class initialization. A ClassNotFoundException becomes an Error, which fails
        // initialization.
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

   /**
    * Must stay after the typeDesc declaration, because static initializers run in textual order
    * and this block fills in that descriptor.
    */
   static 
   {
       // The bean type is registered in the db.soapstation namespace, while the algorithms element
       // below takes its type from the policy model namespace.
       typeDesc.setXmlType(new QName("http://db.soapstation.ixderio.com", "SecurityContract"));
       ElementDesc obj = new ElementDesc();
       obj.setFieldName("cryptogaphicAlgorithms");
       // Element names use an empty namespace, so every field is written as an unqualified element
       // named exactly like the bean property.
       obj.setXmlName(new QName("", "cryptogaphicAlgorithms"));
       obj.setXmlType(new QName("http://model.policy.security.ixderio.com", "CryptographicAlgorithms"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("filterSecurityHeader");
       obj.setXmlName(new QName("", "filterSecurityHeader"));
       // All seven switches are described as SOAP-encoding boolean, not XML Schema boolean.
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("inputConfig");
       obj.setXmlName(new QName("", "inputConfig"));
       // The XML type names the item type WSSecurityInputConfig, while the field holds an array of
       // them; outputConfig below follows the same pattern.
       obj.setXmlType(new QName("http://db.soapstation.ixderio.com", "WSSecurityInputConfig"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("isWsPolicyBased");
       obj.setXmlName(new QName("", "isWsPolicyBased"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("outputConfig");
       obj.setXmlName(new QName("", "outputConfig"));
       obj.setXmlType(new QName("http://db.soapstation.ixderio.com", "WSSecurityOutputConfig"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("passProcessedSecurityHeader");
       obj.setXmlName(new QName("", "passProcessedSecurityHeader"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("requiresTimestamp");
       obj.setXmlName(new QName("", "requiresTimestamp"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("reverseSubjectDNForKeyName");
       obj.setXmlName(new QName("", "reverseSubjectDNForKeyName"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("supportsWsPolicyAdaptation");
       obj.setXmlName(new QName("", "supportsWsPolicyAdaptation"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
       typeDesc.addFieldDesc(obj);
       obj = new ElementDesc();
       obj.setFieldName("validatesSchema");
       obj.setXmlName(new QName("", "validatesSchema"));
       obj.setXmlType(new QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
       // mechType is unused. Each call builds a new BeanSerializer from the given Java and XML
       // types, with field metadata taken from this class's descriptor.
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
       // Mirrors getSerializer: mechType is ignored, and the deserializer reads elements according
       // to the same shared descriptor.
       return 
         new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
   }

}
