package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.ws.SoapDocumentParts;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaVersion;

/**
 * Simple class to generate a Soap Fault Message in Document format.
 * The Fult message has the format:
 *    <?xml version="1.0"?>
 *	  <soap:Envelope xmlns:soap=SoapNamespace>
 *		<soap:Header xmlns:wsa=WsaNamespace>
 *		  <wsa:Action>Fault Action</wsa:Action>
 *		  <wsa:MessageID>Message Identifier</wsa:MessageID>
 *		  <wsa:RelatesTo>Previous Message Identifier</wsa:MessageID>  // Optional
 *		</soap:Header>
 *		<soap:Body>
 *		  <soap:Fault>
 *			<faultcode>soap:...subcode of fault ...</faultcode>
 *			<faultstring>  The faultsring element is intended to provide a human readable explanation of the fault
 *						   and is not intended for programmatic processing. It must be present in a SOAP fault. </faultstring>
 *			<faultfactor> It provides information about which SOAP node on the SOAP message path caused the fault to happen.
 *			  urn:example-org:soap-faults:foo:bar:baz
 *			</faultfactor>												    <!- Optional ->
 *			
 *			< detail >  Very application specific												<!- Optional ->
 *			  <e:errorreport 
 *				 xmlns:e="urn:example-org:foo:bar:error-report" 
 *			  >						   		        
 *				<errorcode>
 *				  BadXML
 *				</errorcode>
 *				<message>
 *				  The supplied XML document is not a valid instance of 
 *				  the true schema.
 *				</message>
 *			  </e:errorreport>
 *			</ detail >
 *		  </soap:Fault>
 *		</soap:Body>
 *	  </soap:Envelope>

 * @hide 
 **/
public interface ISoapFault
{
    // Return parts identifying a SoapDocument
    SoapDocumentParts createDocumentParts(SoapVersion aSoapVersion, WsaVersion aWsaVersion, MessageID aMessageID)
        throws APIException;

    /******
     * @hide */
    void serialize(SoapDocumentParts aSoapParts) throws APIException;

}
