/*
 * Holds the five names that pick out one WSDL service: target namespace, port type, binding,
 * service and service port. Each field starts null, and its setter stores the value as given
 * without checking it, so callers must fill in whichever names they rely on.
 */
package com.ixderio.soapstation.db;

import java.io.Serializable;

/** used to describe a particular WSDL service
 */
@SuppressWarnings("serial")
public class CompoundWsdlSettings implements Serializable, Cloneable
{
    private String itsTargetNameSpace;
    private String itsPortTypeName;
    private String itsBindingName;
    private String itsServiceName;
    private String itsServicePortName;
    

    public void setTargetNameSpace(String value)
    {
        itsTargetNameSpace = value;
    }

    public String getTargetNameSpace()
    {
        return itsTargetNameSpace;
    }
    
    public void setPortTypeName(String value)
    {
        itsPortTypeName = value;
    }

    public String getPortTypeName()
    {
        return itsPortTypeName;
    }

    public void setBindingName(String value)
    {
        itsBindingName = value;
    }

    public String getBindingName()
    {
        return itsBindingName;
    }
    
    public void setServiceName(String value)
    {
        itsServiceName = value;
    }

    public String getServiceName()
    {
        return itsServiceName;
    }
    
    public void setServicePortName(String value)
    {
        itsServicePortName = value;
    }

    public String getServicePortName()
    {
        return itsServicePortName;
    }
 }
