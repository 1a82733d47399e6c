/*
 * A CallInfo view that refuses changes: each setter in the class and applyCallInfo throw
 * IllegalStateException. Reads of XML documents and message headers are limited to the two
 * read-only DOM types. Message content can be read as a document only with wasInTmpDir false.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReadOnlyCallInfo extends CallInfo
{

    public static final String ILLEGAL_STATE_MSG
        = "You are not supposed to make modifications to the ICallInfo.";

    //
    // PUBLIC METHODS
    //

    public ReadOnlyCallInfo( BusCtx context, String storeDir )
    {
        super ( context, storeDir );
    }

    public void setSecurityContext(Object ticket)
    {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }

    public void setMessageContent( byte[] content, boolean wasInTmpDir ) {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }


    public void setMessageContent(Document doc, boolean wasInTmpDir)
    {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }

    public Document getMessageContentAsDocument( final boolean wasInTmpDir )
        throws Exception
    {
        // Asking for the temp-dir copy throws IllegalArgumentException; otherwise the parent is
        // always called with false.
        if ( wasInTmpDir )
            throw new IllegalArgumentException( ILLEGAL_STATE_MSG );

        return super.getMessageContentAsDocument( false );
    }


    public void setTransportProperties(Map<String, Object> transportHeaders,
                                       boolean wasInTmpDir)
    {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }

    public IXmlDocument getXmlDocument(DOMType domType, boolean wasInTmpDir)
    {
        try
        {
            // Only the two read-only DOM types reach the parent. Any other type returns null,
            // because the IllegalStateException thrown here is caught by the same handler, and so
            // does any exception from the parent.
            if ( domType == DOMType.XML_DOCUMENT_READ_ONLY ||
                 domType == DOMType.MESSAGE_HEADERS_READ_ONLY ) {
                return super.getXmlDocument(domType, wasInTmpDir);
            }
            else {
                throw new IllegalStateException( ILLEGAL_STATE_MSG );
            }
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    public void setXmlDocument(IXmlDocument serverXmlDoc, boolean wasInTmpDir)
    {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }


    public Element getMessageHeaders(DOMType domType)
    {
        // Unlike getXmlDocument, an unsupported type here throws IllegalArgumentException naming
        // the type instead of returning null.
        if ( domType == DOMType.XML_DOCUMENT_READ_ONLY ||
             domType == DOMType.MESSAGE_HEADERS_READ_ONLY ) {
            return super.getMessageHeaders(domType);
        }
        else {
            throw new IllegalArgumentException( "domType=" + domType );
        }
    }

    public void setTransportStatusCode(int statusCode)
    {
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }

    public IDestination applyCallInfo(ReturnStatusType retStatusType)
        throws APIException
    {
        // Always throws, so a read-only call info never yields an IDestination.
        throw new IllegalStateException( ILLEGAL_STATE_MSG );
    }

} // ReadOnlyCallInfo
