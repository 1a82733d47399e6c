/*
 * Declares a WSDL task contract and the serializable model it produces: parse takes a ParseOptions
 * bean and returns a WsdlContentDef, the root holding port types, bindings, schemas, policies and
 * parsing messages. Bindings hold binding operations and ports, binding operations hold SOAP
 * message definitions whose parts are XsdElement values, and schemas hold types, top-level
 * elements and top-level attributes. Port types, bindings and schemas point back to the root,
 * binding operations to their binding and schema items to their schema, so the graph has cycles
 * that Java serialization keeps intact within one stream. The other methods take db-package
 * objects or parsed definitions and return namespace declarations, service operations, a transport
 * or a suggested XML processor.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.LogLevel;
import com.ixderio.db.QName;
import com.ixderio.db.Xmlns;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.TransitionPhase;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.ws.db.WsMetadata;

import java.io.Serializable;
import java.util.List;

//CHECKSTYLE:OFF
public interface IWsdlTask extends com.ixderio.ITask {

   /* ------- WSDL Parsing Task ----------------------------------------------- */

   static final Class[] DEPENDENCIES
      = {WsdlJmsPortDef.class, WsdlJmsOperationDef.class, WsdlHttpPortDef.class};

   /**
    * Mutable bean handed to parse; no constructor is declared, so the implicit no-arg one leaves
    * metadata null, both flags false and the timeout 0 until a setter changes them.
    */
   final class ParseOptions implements Serializable {  // Options record.
      /**
       * Held by reference only; the getter and setter neither copy nor check it.
       */
      private WsMetadata itsMetadata;
      private boolean itsReturnMetadata;        // whether return db objects
      private boolean itsReturnXmlTypes;        // whether return XSD details
      /**
       * Plain int with no range check here, so 0 (the default) and negative values are stored as
       * given and their meaning is left to the parse implementation.
       */
      private int itsConnectTimeoutSec;
      public WsMetadata getMetadata()                { return itsMetadata; }
      public void setMetadata(WsMetadata metadata)   { itsMetadata = metadata; }
      public boolean getReturnMetadata()             { return itsReturnMetadata; }
      public void setReturnMetadata(boolean rd)      { itsReturnMetadata = rd; }
      public boolean getReturnXmlTypes()             { return itsReturnXmlTypes; }
      public void setReturnXmlTypes(boolean rxt)     { itsReturnXmlTypes = rxt; }
      public int getConnectTimeoutSec()              { return itsConnectTimeoutSec; }
      public void setConnectTimeoutSec(int to)       { itsConnectTimeoutSec = to; }
   };

   /**
    * Takes all of its input from the options object; APIException is a checked exception, so every
    * caller must catch it or declare it.
    */
   WsdlContentDef parse(ParseOptions options) throws APIException;

   /* ------- Namespace Task -------------------------------------------------- */

   public Xmlns.VectorOf getNamespaceDecls(WsMetadata mData) throws APIException;

   /* ------- Endpoint Creation Task ------------------------------------------ */

   public SvcOperation.VectorOf createSvcOperationsForBinding(WsdlBinding wsdlBinding)
      throws APIException;

   /**
    * Maps a stored WsdlBinding to a parsed WsdlBindingDef, whose ports and whole definition match
    * the parameter types of getTransportType and suggestXmlProcessor below.
    */
   public WsdlBindingDef getWsdlBinding(WsdlBinding wsdlBinding) throws APIException;

   /**
    * Takes one port definition, which at runtime may be the HTTP or JMS subclass declared below,
    * and returns a db Transport, a different type from the BindingTransport held on
    * WsdlBindingDef.
    */
   public Transport getTransportType(WsdlPortDef portDef) throws APIException;

   /**
    * Receives a whole binding definition, so its BindingType, transport, operations, ports and
    * policies are all reachable from the single argument.
    */
   public XmlProcessorLC suggestXmlProcessor(WsdlBindingDef bindingDef) throws APIException;

   /* ------- Content Definition (Parsed WSDL) -------------------- */

   /**
    * Represents output of parsing WSDL.
    */
   class WsdlContentDef implements Serializable {
      /**
       * Each port type and binding has its own content-definition field; the setters here only
       * assign this vector and never set those back-references, so the two sides must be kept in
       * step by the caller.
       */
      protected WsdlPortTypeDef.VectorOf itsPortTypes;
      protected WsdlBindingDef.VectorOf itsBindings;
      protected WsMetadata itsMetadata;
      /**
       * Scanned by _getSchema, which dereferences every entry it visits, so the array must hold no
       * null elements.
       */
      protected XsdSchema[] itsSchemas;
      /**
       * No accessors are declared for these two flags, so only subclasses or code in this package
       * can read or write them, and they stay false unless such code sets them.
       */
      protected boolean itsUsingPolicy;
      protected boolean itsMustProcessPolicy;
      /**
       * Exposed through fetchPolicies/updatePolicies instead of get/set; bindings, binding
       * operations, messages and ports each keep their own list for policies attached at that
       * level.
       */
      protected List<WspPolicy> itsPolicies;
      /**
       * The setter stores whatever it is given, so callers should expect null as well as an empty
       * array when no messages were recorded.
       */
      protected ParsingMessage[] itsParsingMessages;

      /** Get parsed portTypes. */
      public final WsdlPortTypeDef.VectorOf getPortTypes() { return itsPortTypes; }
      /**
       * Stores the vector reference as given; it does not touch each port type's
       * content-definition back-reference.
       */
      public final void setPortTypes(WsdlPortTypeDef.VectorOf portTypes) { itsPortTypes = portTypes; }

      /** Get parsed bindings. */
      public final WsdlBindingDef.VectorOf getBindings() { return itsBindings; }
      public final void setBindings(WsdlBindingDef.VectorOf bindings) { itsBindings = bindings; }

      /** Get parsed metadata. */
      public final WsMetadata getMetadata() { return itsMetadata; }
      public final void setMetadata(WsMetadata metadata) { itsMetadata = metadata; }

      /** Get parsed schemas. */
      public final XsdSchema[] getSchemas() { return itsSchemas; }
      public final void setSchemas(XsdSchema[] schemas) { itsSchemas = schemas; }

      /** Fetch policies parsed from WSDL. */
      public final List<WspPolicy> fetchPolicies() { return itsPolicies; }
      /**
       * Replaces the list reference without copying, so later changes the caller makes to the same
       * list are visible through fetchPolicies.
       */
      public final void updatePolicies(List<WspPolicy> policies) { itsPolicies = policies; }

      /** Get messages produced during parsing of WSDL(s). */
      public final ParsingMessage[] getParsingMessages() { return itsParsingMessages; }
      public final void setParsingMessages(ParsingMessage[] parsingMessages) { itsParsingMessages = parsingMessages; }

      /**
       * Attempts to find the schema for the provided namespace in this definition.
       * Note: this is inherently slow (compares Strings for every element).
       */
      final public XsdSchema _getSchema(String namespace)
      {
         // A null namespace returns null at once, which keeps the namespace.equals call below from
         // throwing.
         if (namespace == null) return null;
         // Counts down from the last index: i-->0 tests the old value and then decrements, so with
         // 3 schemas the body sees i = 2, 1, 0. A null array starts i at 0, the test fails at once
         // and null is returned. Because the scan runs backwards, when two schemas share a target
         // namespace the one later in the array is returned.
         for (int i = itsSchemas==null ? 0 : itsSchemas.length;
              i-->0; )
         {
            // Calling equals on the argument rather than on the stored value means a schema whose
            // target namespace is null simply does not match.
            if (namespace.equals(itsSchemas[i].getTargetNamespace()))
            {
               return itsSchemas[i];
            }
         }
         // Reached when nothing matches, including for an empty array.
         return null;
      }

   } // WsdlContentDef

   /**
    * Represents logged info, warning or error message on parsing.
    */
   public static class ParsingMessage implements Serializable {
      /**
       * Stays null until setLogLevel is called, as does the message text; no default severity is
       * assigned.
       */
      private LogLevel itsLogLevel; // logging level of the message
      private String itsMessage;
      public LogLevel getLogLevel() { return itsLogLevel; }
      public void setLogLevel(LogLevel logLevel) { itsLogLevel = logLevel; }
      public String getMessage() { return itsMessage; }
      public void setMessage(String message) { itsMessage = message; }
   }

   /**
    * Represents portType definitions from parsed WSDL.
    */
   class WsdlPortTypeDef implements Serializable {
      /**
       * Back-reference to the root; Java serialization writes a shared root once and restores the
       * same object for every holder in one stream instead of duplicating it.
       */
      private WsdlContentDef itsContentDef;
      private QName itsQName;
      /**
       * Declared with no access modifier, unlike the private fields beside it, so code in this
       * package can read or assign it without the accessors.
       */
      WsdlOperationDef.VectorOf itsOperations;

      /**
       * typedGet returns super.get(index) with the element type fixed by the generic parameter, so
       * call sites need no cast.
       */
      public static final class VectorOf extends com.ixderio.TypedVector<WsdlPortTypeDef> {
         public VectorOf() { super(); }
         public VectorOf(int cap) { super(cap); }
         public VectorOf(java.util.Collection<? extends WsdlPortTypeDef> c) {super(c); }
         @Override public WsdlPortTypeDef typedGet(int index) { return super.get(index); }
      }

      public final WsdlContentDef getContentDef() { return itsContentDef; }
      public final void setContentDef(WsdlContentDef contentDef) { itsContentDef = contentDef; }
      public final QName getQName() { return itsQName; }
      public final void setQName(QName qName) { itsQName = qName; }
      public final WsdlOperationDef.VectorOf getOperations() { return itsOperations; }
      public final void setOperations(WsdlOperationDef.VectorOf operations) { itsOperations = operations; }
   }

   /**
    * Represents operation definitions from parsed WSDL.
    */
   class WsdlOperationDef implements Serializable {
      /**
       * Port-type operation with only a name and one-way flag; SOAP action, style and messages are
       * kept on WsdlBindingOperationDef instead.
       */
      protected String itsName;
      /**
       * Boxed Boolean, so besides true and false it can be null when the one-way status was never
       * set.
       */
      protected Boolean isOneWay;

      public static final class VectorOf extends com.ixderio.TypedVector<WsdlOperationDef> {
         public VectorOf() { super(); }
         public VectorOf(int cap) { super(cap); }
         public VectorOf(java.util.Collection<? extends WsdlOperationDef> c) {super(c); }
         @Override public WsdlOperationDef typedGet(int index) { return super.get(index); }
      }

      public final String getName() { return itsName; }
      public final void setName(String name) { itsName = name; }
      public final Boolean getOneWay() { return isOneWay; }
      public final void setOneWay(Boolean oneWay) { isOneWay = oneWay; }
   }

   /**
    * Represents binding definitions from parsed WSDL.
    */
   class WsdlBindingDef implements Serializable {
      /**
       * Back-reference to the root, set separately from the root's bindings vector, as in
       * WsdlPortTypeDef.
       */
      private WsdlContentDef itsContentDef;
      /**
       * One of the BindingType constants declared below (SOAP, SOAP12, HTTP, JMS), held apart from
       * the transport so the two can vary independently.
       */
      private BindingType itsType;
      private QName itsQName;
      /**
       * Links to a WsdlPortTypeDef by name only, not by object reference, so resolving it means
       * searching the root's port types for a matching QName.
       */
      private QName itsPortTypeQName;
      /**
       * NOT_SPECIFIED is a real BindingTransport constant and is distinct from leaving this field
       * null.
       */
      private BindingTransport itsTransport;
      private List<WspPolicy> itsPolicies;
      /**
       * Each binding operation carries its own back-reference set through setBindingDef; assigning
       * this vector does not set it.
       */
      private WsdlBindingOperationDef.VectorOf itsOperations;
      /**
       * One vector holds plain WsdlPortDef objects alongside the HTTP and JMS subclasses; callers
       * test the runtime class to reach transport details.
       */
      private WsdlPortDef.VectorOf itsPorts;

      public static final class VectorOf
         extends com.ixderio.TypedVector<WsdlBindingDef>
      {
         public VectorOf() { super(); }
         public VectorOf(int cap) { super(cap); }
         public VectorOf(java.util.Collection<? extends WsdlBindingDef> c) { super(c); }
         @Override public WsdlBindingDef typedGet(int index) { return super.get(index); }
      }

      public final WsdlContentDef getContentDef() { return itsContentDef; }
      public final void setContentDef(WsdlContentDef contentDef) { itsContentDef = contentDef; }
      public final BindingType getType() { return itsType; }
      public final void setType(BindingType type) { itsType = type; }
      public final QName getQName() { return itsQName; }
      public final void setQName(QName qName) { itsQName = qName; }
      public final QName getPortTypeQName() { return itsPortTypeQName; }
      public final void setPortTypeQName(QName portTypeQName) { itsPortTypeQName = portTypeQName; }
      public final BindingTransport getTransport() { return itsTransport; }
      public final void setTransport(BindingTransport transport) { itsTransport = transport; }
      public final WsdlBindingOperationDef.VectorOf getOperations() { return itsOperations; }
      public final void setOperations(WsdlBindingOperationDef.VectorOf operations) { itsOperations = operations; }
      public final WsdlPortDef.VectorOf getPorts() { return itsPorts; }
      public final void setPorts(WsdlPortDef.VectorOf ports) { itsPorts = ports; }

      /** Fetch policies parsed from WSDL, attached directly to binding. */
      public final List<WspPolicy> fetchPolicies() { return itsPolicies; }
      public final void updatePolicies(List<WspPolicy> policies) { itsPolicies = policies; }
   }

   /**
    * Represents operation definitions within a binding from parsed WSDL.
    */
   class WsdlBindingOperationDef implements Serializable {
      /**
       * Back-reference to the owning binding; equals does not compare it, so operations from
       * different bindings can compare equal.
       */
      private WsdlBindingDef itsBindingDef;
      private String itsName;
      private String itsSoapAction;
      /**
       * Boxed like the port-type flag: null, true and false are three distinct states, and equals
       * compares it as a value.
       */
      private Boolean isOneWay;
      /**
       * Primitive, so it reads false until setRpcStyle(true) is called; isRpcStyle and getRpcStyle
       * both return this one field.
       */
      private boolean itIsRpcStyle;
      /**
       * Not compared by equals, and neither are the service operation and the policies.
       */
      private TransitionPhase itsTransitionPhase;
      private WsdlSoapMessageDef itsInputMessage;
      private WsdlSoapMessageDef itsOutputMessage;
      /**
       * Compared with java.util.Arrays.equals, which treats two nulls as equal and otherwise needs
       * the same length and pairwise equal elements in order, so the same faults in a different
       * order make two operations unequal.
       */
      private WsdlSoapMessageDef[] itsFaultMessages;
      /**
       * Link from the parsed operation to its db-level SvcOperation; held by reference and left
       * out of equals.
       */
      private SvcOperation itsSvcOperation;
      private List<WspPolicy> itsPolicies;
    // IMPORTANT: check equals() method when adding fields
      String itsHttpLocation;


      /**
       * Typed vector of binding operations; typedGet fixes the element type so callers can skip
       * the cast.
       */
      public static final class VectorOf
         extends com.ixderio.TypedVector<WsdlBindingOperationDef>
      {
         public VectorOf() { super(); }
         public VectorOf(int cap) { super(cap); }
         public VectorOf(
            java.util.Collection<? extends WsdlBindingOperationDef> c)
         { super(c); }
         @Override public WsdlBindingOperationDef typedGet(int index)
         { return super.get(index); }
      }

      public final WsdlBindingDef getBindingDef() { return itsBindingDef; }
      public final void setBindingDef(WsdlBindingDef s) { itsBindingDef= s; }
      public final String getName() { return itsName; }
      public final void setName(String name) { itsName = name; }
      public final String getSoapAction() { return itsSoapAction; }
      public final void setSoapAction(String soapAction) { itsSoapAction = soapAction; }
      public final Boolean getOneWay() { return isOneWay; }
      public final void setOneWay(Boolean oneWay) { isOneWay = oneWay; }
      public final boolean isRpcStyle() { return itIsRpcStyle; }
      /**
       * Second accessor for the same field as isRpcStyle; both always return the same value.
       */
      public final boolean getRpcStyle() { return itIsRpcStyle; }
      public final void setRpcStyle(boolean style) { itIsRpcStyle = style; }
      public final TransitionPhase getTransitionPhase() { return itsTransitionPhase; }
      public final void setTransitionPhase(TransitionPhase tp) { itsTransitionPhase = tp; }
      public final WsdlSoapMessageDef getInputMessage() { return itsInputMessage; }
      public final void setInputMessage(WsdlSoapMessageDef inputMessage) { itsInputMessage = inputMessage; }
      public final WsdlSoapMessageDef getOutputMessage() { return itsOutputMessage; }
      public final void setOutputMessage(WsdlSoapMessageDef outputMessage) { itsOutputMessage = outputMessage; }
      public final WsdlSoapMessageDef[] getFaultMessages() { return itsFaultMessages; }
      public final void setFaultMessages(WsdlSoapMessageDef[] faultMessages) { itsFaultMessages =  faultMessages; }
      public final SvcOperation getSvcOperation() { return itsSvcOperation; }
      public final void setSvcOperation(SvcOperation svcOperation) { itsSvcOperation = svcOperation; }

      /** Fetch policies parsed from WSDL, attached directly to binding operation. */
      public final List<WspPolicy> fetchPolicies() { return itsPolicies; }
      public final void updatePolicies(List<WspPolicy> policies) { itsPolicies = policies; }

      /** Get the <location> of HTTP binding operation */
      public final String getHttpLocation() { return itsHttpLocation; }
      public final void setHttpLocation(String loc) { itsHttpLocation = loc; }

      /**
       * Compares name, SOAP action, one-way flag, RPC style, input and output messages, fault
       * messages and HTTP location; the instanceof test also returns false for null. Since
       * instanceof accepts subclasses, a WsdlJmsOperationDef can equal a plain
       * WsdlBindingOperationDef, and its JMS message type and properties play no part in the
       * result.
       */
      public boolean equals(Object o)
      {
         if (o instanceof WsdlBindingOperationDef == false) return false;
         WsdlBindingOperationDef other = (WsdlBindingOperationDef) o;
         return BaseUtil.equals(itsName, other.itsName)
            && BaseUtil.equals(itsSoapAction, other.itsSoapAction)
            && BaseUtil.equals(isOneWay, other.isOneWay)
            && itIsRpcStyle == other.itIsRpcStyle
            && BaseUtil.equals(itsInputMessage, other.itsInputMessage)
            && BaseUtil.equals(itsOutputMessage, other.itsOutputMessage)
            && java.util.Arrays.equals(itsFaultMessages, other.itsFaultMessages)
            && BaseUtil.equals(itsHttpLocation, other.itsHttpLocation);
      }

   } // WsdlBindingOperationDef

   /**
    * Extended class to represent JMS-specific WSDL Binding Operation.
    */
   class WsdlJmsOperationDef extends WsdlBindingOperationDef {
      /**
       * Declared without a modifier, so it is package-visible, and the inherited equals does not
       * look at it or at the properties vector.
       */
      JmsMessageType itsJmsMessageType;
      JmsProperty.VectorOf itsProperties;
      public final JmsMessageType getJmsMessageType() { return itsJmsMessageType; }
      public final void setJmsMessageType(JmsMessageType jmt) { itsJmsMessageType = jmt; }
      public final JmsProperty.VectorOf getProperties() { return itsProperties; }
      /**
       * Paired with getProperties despite the different name; it stores the vector reference as
       * given.
       */
      public final void setPropertyValues(JmsProperty.VectorOf props) { itsProperties = props; }
   }

   /**
    * Represents the binding for a SOAP message definition from parsed WSDL.
    */
   class WsdlSoapMessageDef implements Serializable {
      protected String itsName;
      protected String itsEncodingStyle;
      /**
       * Header and body parts are compared by position in equals, so their order within each array
       * is significant.
       */
      protected XsdElement[] itsHeaderParts;
      protected XsdElement[] itsBodyParts;
      /**
       * Exposed through getWsaAction; neither this field nor the policies take part in equals.
       */
      protected String itsWsaAction;
      protected List<WspPolicy> itsPolicies;

      public final String getName() { return itsName; }
      public final void setName(String name) { itsName = name; }
      public final String getEncodingStyle() { return itsEncodingStyle; }
      public final void setEncodingStyle(String encodingStyle) { itsEncodingStyle = encodingStyle; }
      public final XsdElement[] getHeaderParts() { return itsHeaderParts; }
      public final void setHeaderParts(XsdElement[] headerParts) { itsHeaderParts = headerParts; }
      public final XsdElement[] getBodyParts() { return itsBodyParts; }
      public final void setBodyParts(XsdElement[] bodyParts) { itsBodyParts = bodyParts; }

      /** Gets wsa:Action string. */
      public final String getWsaAction() { return itsWsaAction; }
      public final void setWsaAction(String wsaAction) { itsWsaAction = wsaAction; }

      /** Fetch policies parsed from WSDL. */
      public final List<WspPolicy> fetchPolicies() { return itsPolicies; }
      public final void updatePolicies(List<WspPolicy> policies) { itsPolicies = policies; }

      /**
       * Compares name, encoding style and the header and body part arrays; Arrays.equals calls
       * XsdElement.equals on each pair in order. Example: two messages with the same name and body
       * parts [a, b] and [b, a] are unequal unless a equals b. Subclass instances also pass the
       * instanceof test.
       */
      public boolean equals(Object o)
      {
         if (o instanceof WsdlSoapMessageDef == false) return false;
         WsdlSoapMessageDef other = (WsdlSoapMessageDef) o;
         return BaseUtil.equals(itsName, other.itsName)
            && BaseUtil.equals(itsEncodingStyle, other.itsEncodingStyle)
            && java.util.Arrays.equals(itsHeaderParts, other.itsHeaderParts)
            && java.util.Arrays.equals(itsBodyParts, other.itsBodyParts);
      }

   } // WsdlSoapMessageDef

   /**
    * Transport of a WSDL binding.
    */
   class BindingTransport extends com.ixderio.Enum {
      /**
       * Raw string forms kept as public constants; each one is passed to the constructor of the
       * matching instance below.
       */
      public static final String _HTTP = "HTTP";
      public static final String _JMS = "JMS";
      public static final String _NOT_SPECIFIED = "NOT_SPECIFIED";
      /**
       * Created once when the class is initialized, one instance per string constant above.
       */
      public static final BindingTransport HTTP = new BindingTransport(_HTTP);
      public static final BindingTransport JMS = new BindingTransport(_JMS);
      public static final BindingTransport NOT_SPECIFIED = new BindingTransport(_NOT_SPECIFIED);

      /**
       * The constructor is protected so instances are created only as these constants or by
       * subclasses. fromValue/fromString look values up by class through com.ixderio.Enum.
       */
      protected BindingTransport(String value) { super(value); }

      /**
       * Casts the result of the shared lookup to BindingTransport; IllegalStateException is
       * unchecked, so the throws clause informs callers without forcing a catch.
       */
      public static final BindingTransport fromValue(String value) throws IllegalStateException
      { return (BindingTransport) com.ixderio.Enum.fromValue(BindingTransport.class, value); }

      /**
       * Same cast pattern as fromValue, but delegating to the base class's fromString lookup.
       */
      public static final BindingTransport fromString(String value) throws IllegalStateException
      { return (BindingTransport) com.ixderio.Enum.fromString(BindingTransport.class, value); }
   }

   /**
    * Type of a WSDL binding.
    */
   class BindingType extends com.ixderio.Enum {
      /**
       * HTTP and JMS reuse the same strings as BindingTransport, but each factory method passes
       * its own class object to the shared lookup, keeping the two value sets apart.
       */
      public static final String _SOAP = "SOAP";
      public static final String _SOAP12 = "SOAP12";
      public static final String _HTTP = "HTTP";
      public static final String _JMS = "JMS";
      public static final BindingType SOAP = new BindingType(_SOAP);
      public static final BindingType SOAP12 = new BindingType(_SOAP12);
      public static final BindingType HTTP = new BindingType(_HTTP);
      public static final BindingType JMS = new BindingType(_JMS);

      /**
       * Protected, so instances come only from the four constants above or from subclasses.
       */
      protected BindingType(String value) { super(value); }

      public static final BindingType fromValue(String value) throws IllegalStateException
      { return (BindingType) com.ixderio.Enum.fromValue(BindingType.class, value); }

      public static final BindingType fromString(String value) throws IllegalStateException
      { return (BindingType) com.ixderio.Enum.fromString(BindingType.class, value); }
   }

   /**
    * Base for ports in WsdlBindingDef's port vector; transport-specific data lives only in the
    * HTTP and JMS subclasses.
    */
   class WsdlPortDef implements Serializable {
   /*
   | This class represents the general definitions of the port from a
   | parsed WSDL.  These include: Port Name and Service QName.
   */
      protected String itsName;
      /**
       * Identifies the enclosing service by QName only, with no object reference to it.
       */
      protected QName itsServiceQName;
      protected List<WspPolicy> itsPolicies;

      public static final class VectorOf
         extends com.ixderio.TypedVector<WsdlPortDef>
      {
         public VectorOf() { super(); }
         public VectorOf(int cap) { super(cap); }
         public VectorOf(java.util.Collection<? extends WsdlPortDef> c) { super(c); }
         @Override public WsdlPortDef typedGet(int index) { return super.get(index); }
      }

      public final String getName() { return itsName; }
      public final void setName(String name) { itsName = name; }
      public final QName getServiceQName() { return itsServiceQName; }
      public final void setServiceQName(QName serviceQName) { itsServiceQName = serviceQName; }

      /** Fetch policies parsed from WSDL, attached directly to port. */
      public final List<WspPolicy> fetchPolicies() { return itsPolicies; }
      public final void updatePolicies(List<WspPolicy> policies) { itsPolicies = policies; }

   } // WsdlPortDef

   /**
    * Extended class to represent HTTP-specific WSDL Port. The additional information
    * mainly includes Endpoint location.
    */
   class WsdlHttpPortDef extends WsdlPortDef {
      /**
       * Endpoint address held as a plain String; nothing here parses or validates it.
       */
      private String itsLocation;            //end point location
      public final String getLocation()      { return itsLocation; }
      public final void setLocation(String location) { itsLocation = location; }
   }

   /**
    * Extended class to represent JMS-specific WSDL Port.
    */
   class WsdlJmsPortDef extends WsdlPortDef {
      /**
       * Package-visible like the other JMS fields, so in-package code can use it without the
       * getter.
       */
      WsifJmsAddress itsWsifAddress;
      public final WsifJmsAddress getWsifAddress() { return itsWsifAddress; }
      public final void setWsifAddress(WsifJmsAddress wsifAddress) { itsWsifAddress = wsifAddress; }
   }

   class WsifJmsAddress implements Serializable {
   /*
   | This class represents the JMS address definitions from a parsed WSDL.
   | These include  Initial Context Factory, JNDI Provider, Connection Factory
   | Name, JNDI Destination Name and a list of JmsProperties.
   */
      private String itsInitCxtFact;
      private String itsJndiProvURL;
      /**
       * Stored as given, with no check against a fixed set of values.
       */
      private String itsDestStyle;
      private String itsJndiConnFactName;
      private String itsJndiDestName;
      /**
       * Address-level JMS properties; WsdlJmsOperationDef keeps a separate properties vector for
       * the operation level.
       */
      private JmsProperty.VectorOf itsProperties;

      public final String getInitCxtFact() { return itsInitCxtFact; }
      public final void setInitCxtFact(String initCxtFact) { itsInitCxtFact = initCxtFact; }
      public final String getJndiProvURL() { return itsJndiProvURL; }
      public final void setJndiProvURL(String jndiProvURL) { itsJndiProvURL = jndiProvURL; }
      public final String getDestStyle() { return itsDestStyle; }
      public final void setDestStyle(String destStyle) { itsDestStyle = destStyle; }
      public final String getJndiConnFactName() { return itsJndiConnFactName; }
      public final void setJndiConnFactName(String jndiConnFactName) { itsJndiConnFactName = jndiConnFactName; }
      public final String getJndiDestName() { return itsJndiDestName; }
      public final void setJndiDestName(String jndiDestName) { itsJndiDestName = jndiDestName; }
      public final JmsProperty.VectorOf getProperties() { return itsProperties; }
      public final void setProperties(JmsProperty.VectorOf properties) { itsProperties = properties; }
   }

   /**
    * Represents the main element of an XSD
    */
   class XsdSchema implements Serializable {
      /**
       * Back-reference to the root; each XsdItem holds a matching back-reference to its schema.
       */
      private WsdlContentDef itsContentDef;
      /**
       * Key matched by WsdlContentDef._getSchema with String.equals, so namespaces differing by as
       * little as a trailing slash count as different.
       */
      private String itsTargetNamespace;
      /**
       * Scanned by _getTypeByName; entries may be XsdSimpleType or XsdComplexType objects.
       */
      private XsdType[] itsTypes;
      private XsdTopLevelElement[] itsElements;
      private XsdTopLevelAttribute[] itsAttributes;
      public final WsdlContentDef getContentDef() { return itsContentDef; }
      public final void setContentDef(WsdlContentDef w) { itsContentDef = w; }
      public final String getTargetNamespace() { return itsTargetNamespace; }
      public final void setTargetNamespace(String s) { itsTargetNamespace = s; }
      public final XsdType[] getTypes() { return itsTypes; }
      public final void setTypes(XsdType[] types) { itsTypes = types; }
      public final XsdTopLevelElement[] getElements()
      { return itsElements; }
      public final void setElements(XsdTopLevelElement[] elements)
      { itsElements = elements; }

      public final XsdTopLevelAttribute[] getAttributes()
      { return itsAttributes; }

      public final void setAttributes(XsdTopLevelAttribute[] attributes)
      { itsAttributes = attributes; }

      /**
       * Attempts to find the type for the provided name in this schema.
       * Note: this is inherently slow (compares Strings for every element).
       */
      final public XsdType _getTypeByName(String name)
      {
         // Same reverse linear scan as _getSchema: a null name or a null array returns null, and
         // on duplicate names the match later in the array wins. Names are compared as plain
         // strings without a namespace, so the caller first picks the schema, for example through
         // _getSchema.
         if (name == null) return null;
         for (int i = itsTypes==null ? 0 : itsTypes.length;
              i-->0; )
         {
            if (name.equals(itsTypes[i].getName()))
            {
               return itsTypes[i];
            }
         }
         return null;
      }

      /**
       * Attempts to find the element for the provided name in this schema.
       * Note: this is inherently slow (compares Strings for every element).
       */
      final public XsdTopLevelElement _getElementByName(String name)
      {
         // Mirrors _getTypeByName for top-level elements; with elements named x, y, x the scan
         // starts at index 2 and returns the second x.
         if (name == null) return null;
         for (int i = itsElements==null ? 0 : itsElements.length;
              i-->0; )
         {
            if (name.equals(itsElements[i].getName()))
            {
               return itsElements[i];
            }
         }
         return null;
      }

      /**
       * Attempts to find the attribute for the provided name in this schema.
       * Note: this is inherently slow (compares Strings for every attribute).
       */
      final public XsdTopLevelAttribute _getAttributeByName(String name)
      {
         // Same backward scan over top-level attributes; every visited entry is dereferenced, so
         // the array must hold no nulls.
         if (name == null) return null;
         for (int i = itsAttributes==null ? 0 : itsAttributes.length;
              i-->0; )
         {
            if (name.equals(itsAttributes[i].getName()))
            {
               return itsAttributes[i];
            }
         }
         return null;
      }
   } // XsdSchema

   /**
    * Represents an item (e.g., type, element, attribute) of a schema from parsed
    * WSDL (schema).
    */
   class XsdItem implements Serializable {
      /**
       * Lists five schema classes as a Class array; XsdElement and XsdAttribute are among them
       * even though they do not extend XsdItem.
       */
      public static final Class[] DEPENDENCIES = {
         XsdType.class,XsdElement.class,XsdTopLevelElement.class,
         XsdAttribute.class,XsdTopLevelAttribute.class};
      /**
       * Owning schema; equals compares it together with the name, so same-named items from
       * different schemas can differ.
       */
      private XsdSchema itsSchema;
      private String itsName;
      public final XsdSchema getSchema() { return itsSchema; }
      public final void setSchema(XsdSchema schema) { itsSchema = schema; }
      public final String getName() { return itsName; }
      public final void setName(String name) { itsName = name; }

      /**
       * Items are equal when name and schema match; the runtime subclass is not checked, so an
       * XsdSimpleType and an XsdComplexType with the same name and schema compare equal, and a
       * complex type's base type, children and attributes are ignored.
       */
      public boolean equals(Object o)
      {
         if (o instanceof XsdItem == false) return false;
         XsdItem other = (XsdItem) o;
         return BaseUtil.equals(itsName, other.itsName)
             && BaseUtil.equals(itsSchema, other.itsSchema);
      }
   } // Xsd Item

   /**
    * Represents a type in a schema
    */
   class XsdType extends XsdItem {
      /**
       * Names the two concrete type subclasses declared below.
       */
      public static final Class[] DEPENDENCIES = { XsdSimpleType.class, XsdComplexType.class };
   }

   /**
    * Represents a simple type in a schema
    */
   class XsdSimpleType extends XsdType { }

   /**
    * Represents a complex type
    */
   class XsdComplexType extends XsdType {
      /**
       * Stays null unless set; it may hold any XsdType, simple or complex.
       */
      private XsdType itsBaseType;
      /**
       * Kept in the order given to setChildren; not part of equality, which this class inherits
       * from XsdItem.
       */
      private XsdElement[] itsChildren;
      private XsdAttribute[] itsAttributes;

      public final XsdType getBaseType() { return itsBaseType; }
      public final void setBaseType(XsdType b) { itsBaseType = b; }
      public final XsdElement[] getChildren() { return itsChildren; }
      public final void setChildren(XsdElement[] children) { itsChildren = children; }
      public final XsdAttribute[] getAttributes() { return itsAttributes; }
      public final void setAttributes(XsdAttribute[] attributes) { itsAttributes = attributes; }

   } // XsdComplexType

   /**
    * Represents elements within a complex type inside an XSD from parsed WSDL.
    */
   class XsdElement implements Serializable {
      /**
       * Plain ints with no check that the minimum is at most the maximum; both read 0 until set.
       */
      private int itsMinOccurs;
      private int itsMaxOccurs;
      /**
       * Nested element's type, one of the four fields equals compares.
       */
      private XsdType itsType;
      private QName itsQName;

      public final int getMinOccurs() { return itsMinOccurs; }
      public final void setMinOccurs(int minOccurs) { itsMinOccurs = minOccurs; }
      public final int getMaxOccurs() { return itsMaxOccurs; }
      public final void setMaxOccurs(int maxOccurs) { itsMaxOccurs = maxOccurs; }
      public final XsdType getType() { return itsType; }
      public final void setType(XsdType type) { itsType = type; }
      public final QName getQName() { return itsQName; }
      public final void setQName(QName qName) { itsQName = qName; }

      /**
       * Compares the primitive bounds with == before the QName and the type; instanceof also
       * returns false for null and accepts subclasses.
       */
      public boolean equals(Object o)
      {
         if (o instanceof XsdElement == false) return false;
         XsdElement other = (XsdElement) o;
         return itsMinOccurs == other.itsMinOccurs
             && itsMaxOccurs == other.itsMaxOccurs
             && BaseUtil.equals(itsQName, other.itsQName)
             && BaseUtil.equals(itsType, other.itsType);
      }

   } // XsdElement

   /**
    * Represents the top-level elements of an XSD from parsed WSDL.
    */
   class XsdTopLevelElement extends XsdItem {
      /**
       * Type of a global element; nested parts use XsdElement instead, which does not extend
       * XsdItem and so carries a QName rather than a name and schema.
       */
      private XsdType itsType;

      public final XsdType getType() { return itsType; }
      public final void setType(XsdType type) { itsType = type; }

   } // XsdTopLevelElement

   /**
    * Represents attrs within a complex type inside an XSD from parsed WSDL.
    */
   class XsdAttribute implements Serializable {
      /**
       * Names XsdTopLevelAttribute, which extends XsdItem rather than this class.
       */
      public static final Class[] DEPENDENCIES = { XsdTopLevelAttribute.class };
      /**
       * Primitive flag, so it reads false until setRequired(true) is called.
       */
      private boolean itIsRequired;
      /**
       * Typed as XsdSimpleType, so the field and its setter only accept simple types.
       */
      private XsdSimpleType itsType;
      private QName itsQName;

      public final boolean getRequired() { return itIsRequired; }
      public final void setRequired(boolean isRequired) { itIsRequired = isRequired; }
      public final XsdSimpleType getType() { return itsType; }
      public final void setType(XsdSimpleType type) { itsType = type; }
      public final QName getQName() { return itsQName; }
      public final void setQName(QName qName) { itsQName = qName; }

   } // XsdAttribute

   /**
    * Represents the top-level attrs of an XSD from parsed WSDL.
    */
   class XsdTopLevelAttribute extends XsdItem {
      /**
       * Restricted to simple types in the same way as XsdAttribute's type.
       */
      private XsdSimpleType itsType;

      public final XsdSimpleType getType() { return itsType; }
      public final void setType(XsdSimpleType type) { itsType = type; }

   } // XsdTopLevelAttribute

} //IWsdlTask
