/*
 * Client-side proxy that turns each ILGLogicalModelTask method into one SOAP 1.1 RPC/encoded
 * request through Apache Axis. A static block builds five operation descriptors once per class,
 * and each constructor records the Java-to-XML type mappings the stub needs. createCall copies the
 * stub's cached endpoint, credentials, timeout, port name and properties onto a fresh Call, and
 * registers those mappings on the first call. Every remote method follows the same order: require
 * an endpoint, create the Call, select its descriptor by index, invoke with one argument, rethrow
 * a returned RemoteException, collect attachments, then cast or convert the result.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.task.query.LogicalElementsQuery;
import com.ixderio.lg.server.task.to.LogicalElementTO;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.NoEndPointException;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

public class ILGLogicalModelTaskStub
    extends org.apache.axis.client.Stub
    implements ILGLogicalModelTask
{
    /**
     * These four vectors are parallel lists: addSerial appends one entry to each, so index i in
     * every vector describes the same type. After construction, index 0 is LogicalElementsQuery, 1
     * is LogicalElementTO and 2 is the LogicalElementTO array.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    /**
     * Shared by all instances and filled by the static block. The index each remote method reads
     * (0 to 4) must match the order in which the block stores descriptors, and the length must
     * grow if an operation is added.
     */
    static org.apache.axis.description.OperationDesc[] _operations = new org.apache.axis.description.OperationDesc[5];

    /**
     * Chains to the service constructor with null, which creates a default Axis Service and caches
     * no endpoint. Remote calls on such a stub throw NoEndPointException until an endpoint is set.
     */
    public ILGLogicalModelTaskStub()
        throws org.apache.axis.AxisFault
    {
        this(null);
    }

    public ILGLogicalModelTaskStub(URL endpointURL, javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault
    {
        // The endpoint is stored only after the delegated constructor has set the service and type
        // mappings.
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Keeping all four appends together preserves the shared-index rule that createCall relies on.
     */
    private void addSerial(String nsURI, String localPart, Class cls, Object serFactory, Object deserFactory)
    {
        cachedSerQNames.add(new QName(nsURI, localPart));
        cachedSerClasses.add(cls);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    public ILGLogicalModelTaskStub(javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault
    {
        if(service == null)
            super.service = new org.apache.axis.client.Service();
        else
            super.service = service;

        // Each factory class is resolved once into a static field and reused by later
        // constructions; a missing class surfaces as NoClassDefFoundError from classForName.
        Class beansf = beanSerializerFactoryClass == null ? (beanSerializerFactoryClass = classForName("org.apache.axis.encoding.ser.BeanSerializerFactory")) : beanSerializerFactoryClass;
        Class beandf = beanDeserializerFactoryClass == null ? (beanDeserializerFactoryClass = classForName("org.apache.axis.encoding.ser.BeanDeserializerFactory")) : beanDeserializerFactoryClass;
        Class enumsf = enumSerializerFactoryClass == null ? (enumSerializerFactoryClass = classForName("org.apache.axis.encoding.ser.EnumSerializerFactory")) : enumSerializerFactoryClass;
        Class enumdf = enumDeserializerFactoryClass == null ? (enumDeserializerFactoryClass = classForName("org.apache.axis.encoding.ser.EnumDeserializerFactory")) : enumDeserializerFactoryClass;
        Class arraysf = arraySerializerFactoryClass == null ? (arraySerializerFactoryClass = classForName("org.apache.axis.encoding.ser.ArraySerializerFactory")) : arraySerializerFactoryClass;
        Class arraydf = arrayDeserializerFactoryClass == null ? (arrayDeserializerFactoryClass = classForName("org.apache.axis.encoding.ser.ArrayDeserializerFactory")) : arrayDeserializerFactoryClass;
        Class simplesf = simpleSerializerFactoryClass == null ? (simpleSerializerFactoryClass = classForName("org.apache.axis.encoding.ser.SimpleSerializerFactory")) : simpleSerializerFactoryClass;
        Class simpledf = simpleDeserializerFactoryClass == null ? (simpleDeserializerFactoryClass = classForName("org.apache.axis.encoding.ser.SimpleDeserializerFactory")) : simpleDeserializerFactoryClass;

        // The query and element beans use the bean factories, while the VectorOfLogicalElementTO
        // XML type maps to a Java array of LogicalElementTO and so uses the array factories.
        addSerial("http://query.task.server.lg.ixderio.com", "LogicalElementsQuery", logicalElementsQueryClass == null ? (logicalElementsQueryClass = classForName("com.ixderio.lg.server.task.query.LogicalElementsQuery")) : logicalElementsQueryClass, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "LogicalElementTO", logicalElementTOClass == null ? (logicalElementTOClass = classForName("com.ixderio.lg.server.task.to.LogicalElementTO")) : logicalElementTOClass, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfLogicalElementTO", logicalElementTOArrayClass == null ? (logicalElementTOArrayClass = classForName("[Lcom.ixderio.lg.server.task.to.LogicalElementTO;")) : logicalElementTOArrayClass, arraysf, arraydf);
    }

    private org.apache.axis.client.Call createCall()
        throws RemoteException
    {
        try
        {
            // A new Call is built for each request from the stub's service, then each setting
            // cached on the stub is copied onto it so per-stub configuration applies to every
            // invocation.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call)super.service.createCall();
            if(super.maintainSessionSet)
                _call.setMaintainSession(super.maintainSession);
            if(super.cachedUsername != null)
                _call.setUsername(super.cachedUsername);
            if(super.cachedPassword != null)
                _call.setPassword(super.cachedPassword);
            if(super.cachedEndpoint != null)
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            if(super.cachedTimeout != null)
                _call.setTimeout(super.cachedTimeout);
            if(super.cachedPortName != null)
                _call.setPortName(super.cachedPortName);
            // Copies each cached property onto the Call; the loop exits through the break once the
            // enumeration is exhausted, so an empty property table copies nothing.
            Enumeration keys = super.cachedProperties.keys();
            do
            {
                if(!keys.hasMoreElements())
                    break;
                String key = (String)keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            } while(true);
            // Locking on the stub lets at most one thread at a time run the firstCall check and
            // the registrations it guards. SOAP 1.1, SOAP encoding and the type mappings are set
            // only when firstCall() returns true.
            synchronized(this)
            {
                if(firstCall())
                {
                    _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // Walks the parallel vectors by shared index. With the three entries added in
                    // the constructor, this registers i = 0, 1 and 2, each class with its QName
                    // and its serializer and deserializer factory classes.
                    for(int i = 0; i < cachedSerFactories.size(); i++)
                        _call.registerTypeMapping((Class)cachedSerClasses.get(i), (QName)cachedSerQNames.get(i), (Class)cachedSerFactories.get(i), (Class)cachedDeserFactories.get(i), false);

                }
            }
            return _call;
        }
        catch(Throwable _t)
        {
            // Any failure, checked or not, while building or configuring the Call is reported as
            // an AxisFault, which is a RemoteException, so callers see one exception type.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public LogicalElementTO[] getLogicalElements(LogicalElementsQuery query)
        throws RemoteException
    {
        // Without an endpoint there is no address to send to, so the request is refused before a
        // Call is built.
        if(super.cachedEndpoint == null)
            throw new NoEndPointException();
        org.apache.axis.client.Call _call = createCall();
        // Index 0 is the getLogicalElements descriptor from the static block, which supplies the
        // parameter and return typing for this Call.
        _call.setOperation(_operations[0]);
        // SOAPAction is enabled with an empty URI, so the request carries an empty SOAPAction
        // value and the operation is identified by its qualified name instead.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ILGLogicalModelTask.task.server.lg.ixderio.com", "getLogicalElements"));
        setRequestHeaders(_call);
        setAttachments(_call);
        // invoke takes the arguments in the descriptor's parameter order; here that is the single
        // query object.
        Object _resp = _call.invoke(new Object[] {
            query
        });
        // A RemoteException handed back as the result value is thrown instead of returned.
        if(_resp instanceof RemoteException)
            throw (RemoteException)_resp;
        extractAttachments(_call);
        try
        {
            // A direct cast works when Axis already produced a LogicalElementTO array. Otherwise
            // the ClassCastException is caught and JavaUtils.convert is asked to turn the response
            // into that array type.
            return (LogicalElementTO[])_resp;
        }
        catch(Exception _exception)
        {
            return (LogicalElementTO[])JavaUtils.convert(_resp, logicalElementTOArrayClass == null ? (logicalElementTOArrayClass = classForName("[Lcom.ixderio.lg.server.task.to.LogicalElementTO;")) : logicalElementTOArrayClass);
        }
    }

    public LogicalElementTO getLogicalElement(String elementName)
        throws RemoteException
    {
        if(super.cachedEndpoint == null)
            throw new NoEndPointException();
        org.apache.axis.client.Call _call = createCall();
        // Index 1 selects the getLogicalElement descriptor, which types elementName as xsd:string
        // and the result as a LogicalElementTO bean.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ILGLogicalModelTask.task.server.lg.ixderio.com", "getLogicalElement"));
        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(new Object[] {
            elementName
        });
        if(_resp instanceof RemoteException)
            throw (RemoteException)_resp;
        extractAttachments(_call);
        try
        {
            // Falls back to JavaUtils.convert when the response is not already a LogicalElementTO.
            return (LogicalElementTO)_resp;
        }
        catch(Exception _exception)
        {
            return (LogicalElementTO)JavaUtils.convert(_resp, logicalElementTOClass == null ? (logicalElementTOClass = classForName("com.ixderio.lg.server.task.to.LogicalElementTO")) : logicalElementTOClass);
        }
    }

    public LogicalElementTO[] getContainingLogicalElements(String candidateKeyId)
        throws RemoteException
    {
        if(super.cachedEndpoint == null)
            throw new NoEndPointException();
        org.apache.axis.client.Call _call = createCall();
        // Index 2 selects getContainingLogicalElements, which shares the VectorOfLogicalElementTO
        // return type with getLogicalElements and therefore the same array conversion below.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ILGLogicalModelTask.task.server.lg.ixderio.com", "getContainingLogicalElements"));
        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(new Object[] {
            candidateKeyId
        });
        if(_resp instanceof RemoteException)
            throw (RemoteException)_resp;
        extractAttachments(_call);
        try
        {
            return (LogicalElementTO[])_resp;
        }
        catch(Exception _exception)
        {
            return (LogicalElementTO[])JavaUtils.convert(_resp, logicalElementTOArrayClass == null ? (logicalElementTOArrayClass = classForName("[Lcom.ixderio.lg.server.task.to.LogicalElementTO;")) : logicalElementTOArrayClass);
        }
    }

    public boolean getEntityIsLeaf(String id)
        throws RemoteException
    {
        if(super.cachedEndpoint == null)
            throw new NoEndPointException();
        org.apache.axis.client.Call _call = createCall();
        // Index 3 selects getEntityIsLeaf, whose descriptor declares an xsd:boolean return mapped
        // to the primitive boolean type.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ILGLogicalModelTask.task.server.lg.ixderio.com", "getEntityIsLeaf"));
        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(new Object[] {
            id
        });
        if(_resp instanceof RemoteException)
            throw (RemoteException)_resp;
        extractAttachments(_call);
        try
        {
            // The response is expected as a Boolean wrapper. Any other value, or an exception
            // while unwrapping, sends it through JavaUtils.convert to the primitive boolean type
            // before unwrapping.
            return ((Boolean)_resp).booleanValue();
        }
        catch(Exception _exception)
        {
            return ((Boolean)JavaUtils.convert(_resp, Boolean.TYPE)).booleanValue();
        }
    }

    public String getLogicalPrefixForSite(String siteId)
        throws RemoteException
    {
        if(super.cachedEndpoint == null)
            throw new NoEndPointException();
        org.apache.axis.client.Call _call = createCall();
        // Index 4 selects getLogicalPrefixForSite, which takes a string and returns a string.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ILGLogicalModelTask.task.server.lg.ixderio.com", "getLogicalPrefixForSite"));
        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(new Object[] {
            siteId
        });
        if(_resp instanceof RemoteException)
            throw (RemoteException)_resp;
        extractAttachments(_call);
        try
        {
            return (String)_resp;
        }
        catch(Exception _exception)
        {
            // Conversion to String is tried only when the response was not already a String.
            return (String)JavaUtils.convert(_resp, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
        }
    }

    // Lazily resolved Class objects
    static Class logicalElementsQueryClass;
    static Class logicalElementTOArrayClass;
    static Class stringClass;
    static Class logicalElementTOClass;
    static Class beanSerializerFactoryClass;
    static Class beanDeserializerFactoryClass;
    static Class enumSerializerFactoryClass;
    static Class enumDeserializerFactoryClass;
    static Class arraySerializerFactoryClass;
    static Class arrayDeserializerFactoryClass;
    static Class simpleSerializerFactoryClass;
    static Class simpleDeserializerFactoryClass;

    /**
     * Runs once at class initialization and fills _operations in the order the remote methods
     * index it: 0 getLogicalElements, 1 getLogicalElement, 2 getContainingLogicalElements, 3
     * getEntityIsLeaf, 4 getLogicalPrefixForSite. Every descriptor uses RPC style, encoded use and
     * a return element named return.
     */
    static
    {
        OperationDesc logicalElementsOp = new OperationDesc();
        logicalElementsOp.setName("getLogicalElements");
        // The parameter is named query with no namespace and is typed as the LogicalElementsQuery
        // XML type, matching the bean mapping the constructor registers.
        logicalElementsOp.addParameter(new QName("", "query"), new QName("http://query.task.server.lg.ixderio.com", "LogicalElementsQuery"), logicalElementsQueryClass == null ? (logicalElementsQueryClass = classForName("com.ixderio.lg.server.task.query.LogicalElementsQuery")) : logicalElementsQueryClass, (byte)1, false, false);
        logicalElementsOp.setReturnType(new QName("http://to.task.server.lg.ixderio.com", "VectorOfLogicalElementTO"));
        logicalElementsOp.setReturnClass(logicalElementTOArrayClass == null ? (logicalElementTOArrayClass = classForName("[Lcom.ixderio.lg.server.task.to.LogicalElementTO;")) : logicalElementTOArrayClass);
        logicalElementsOp.setReturnQName(new QName("", "return"));
        logicalElementsOp.setStyle(Style.RPC);
        logicalElementsOp.setUse(Use.ENCODED);
        _operations[0] = logicalElementsOp;
        OperationDesc logicalElementOp = new OperationDesc();
        logicalElementOp.setName("getLogicalElement");
        logicalElementOp.addParameter(new QName("", "elementName"), new QName("http://www.w3.org/2001/XMLSchema", "string"), stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (byte)1, false, false);
        logicalElementOp.setReturnType(new QName("http://to.task.server.lg.ixderio.com", "LogicalElementTO"));
        logicalElementOp.setReturnClass(logicalElementTOClass == null ? (logicalElementTOClass = classForName("com.ixderio.lg.server.task.to.LogicalElementTO")) : logicalElementTOClass);
        logicalElementOp.setReturnQName(new QName("", "return"));
        logicalElementOp.setStyle(Style.RPC);
        logicalElementOp.setUse(Use.ENCODED);
        _operations[1] = logicalElementOp;
        OperationDesc containingElementsOp = new OperationDesc();
        containingElementsOp.setName("getContainingLogicalElements");
        containingElementsOp.addParameter(new QName("", "candidateKeyId"), new QName("http://www.w3.org/2001/XMLSchema", "string"), stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (byte)1, false, false);
        containingElementsOp.setReturnType(new QName("http://to.task.server.lg.ixderio.com", "VectorOfLogicalElementTO"));
        containingElementsOp.setReturnClass(logicalElementTOArrayClass == null ? (logicalElementTOArrayClass = classForName("[Lcom.ixderio.lg.server.task.to.LogicalElementTO;")) : logicalElementTOArrayClass);
        containingElementsOp.setReturnQName(new QName("", "return"));
        containingElementsOp.setStyle(Style.RPC);
        containingElementsOp.setUse(Use.ENCODED);
        _operations[2] = containingElementsOp;
        OperationDesc entityIsLeafOp = new OperationDesc();
        entityIsLeafOp.setName("getEntityIsLeaf");
        entityIsLeafOp.addParameter(new QName("", "id"), new QName("http://www.w3.org/2001/XMLSchema", "string"), stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (byte)1, false, false);
        entityIsLeafOp.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Boolean.TYPE is the primitive boolean class, matching the primitive return of
        // getEntityIsLeaf.
        entityIsLeafOp.setReturnClass(Boolean.TYPE);
        entityIsLeafOp.setReturnQName(new QName("", "return"));
        entityIsLeafOp.setStyle(Style.RPC);
        entityIsLeafOp.setUse(Use.ENCODED);
        _operations[3] = entityIsLeafOp;
        OperationDesc prefixForSiteOp = new OperationDesc();
        prefixForSiteOp.setName("getLogicalPrefixForSite");
        prefixForSiteOp.addParameter(new QName("", "siteId"), new QName("http://www.w3.org/2001/XMLSchema", "string"), stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, (byte)1, false, false);
        prefixForSiteOp.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        prefixForSiteOp.setReturnClass(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
        prefixForSiteOp.setReturnQName(new QName("", "return"));
        prefixForSiteOp.setStyle(Style.RPC);
        prefixForSiteOp.setUse(Use.ENCODED);
        _operations[4] = prefixForSiteOp;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error. When this happens
     * inside the static block, the class fails to initialize and the stub cannot be used.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException _cnf)
        {
            throw new NoClassDefFoundError(_cnf.getMessage());
        }
    }
}
