package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.ws.db.WsMetadata;

import java.io.Serializable;

/**
 * The Service Description Language Task 
 */
public interface IServiceDescriptionLanguageTask extends ITask {
    /**
     * Parse a service description and return a variety of information about it.
     *
     * @param input
     * @throws APIException
     */
    public IWsdlTask.WsdlContentDef parse(ServiceDescriptionLanguageParseInput input) throws APIException;

    /**
     * The binding of the binding's service description that has the binding's qualified name.
     *
     * @param binding
     * @throws APIException when the description has no binding of that name
     */
    public IWsdlTask.WsdlBindingDef getSdlBinding(WsdlBinding binding) throws APIException;

    /**
     * Whether the binding's service description is a REST one (WADL).
     *
     * @param binding
     * @throws APIException
     */
    public boolean isRESTDescriptionLanguage(WsdlBinding binding) throws APIException;
    
  //--------------------------------------------------------------------------
    // Various static POJOs
    //-------------------------------------------------------------------------- 	
    /**
     * The Service Description Parsing
     */
    public static final class ServiceDescriptionLanguageParseInput implements Serializable {
       /**
        * The Metadata
        */
       private WsMetadata itsMetadata;
       
       /**
        * The return metadata flag
        */
       private boolean itsReturnMetadata;
       
       /**
        * The return Xml types
        */
       private boolean itsReturnXmlTypes;
       
       /**
        * @return Returns the metadata.
        */
       public WsMetadata getMetadata() {
           // Null until setMetadata is called. The parse task receives whatever is stored here.
           return itsMetadata;
       }
       /**
        * @param metadata The metadata to set.
        */
       public void setMetadata(WsMetadata metadata) {
           // Stores the reference without copying it.
           this.itsMetadata = metadata;
       }
       /**
        * @return Returns the returnMetadata.
        */
       public boolean getReturnMetadata() {
           // Defaults to false, so a plain instance asks parse not to return the metadata.
           return itsReturnMetadata;
       }
       /**
        * @param returnMetadata The returnMetadata to set.
        */
       public void setReturnMetadata(boolean returnMetadata) {
           // Independent of the XML types flag, so any combination of the two flags is allowed.
           this.itsReturnMetadata = returnMetadata;
       }
       /**
        * @return Returns the returnXmlTypes.
        */
       public boolean getReturnXmlTypes() {
           // Defaults to false when never set.
           return itsReturnXmlTypes;
       }
       /**
        * @param returnXmlTypes The returnXmlTypes to set.
        */
       public void setReturnXmlTypes(boolean returnXmlTypes) {
           // Overwrites without checks.
           this.itsReturnXmlTypes = returnXmlTypes;
       }
       
    }

}
