/*
 * Resolves message template variables by mapping each variable part's type code to a value from
 * the client call context or the message fields. Either source may be null, and then the matching
 * variables resolve to null instead of failing.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.util.IMessageTemplateConstants;
import com.ixderio.util.MessageTemplate;

public class SiteMinderVariableEvaluator implements MessageTemplate.IEvaluator, IMessageTemplateConstants {
    private IClientCallContext itsClientCallContext;
    private IMsgFields itsMsgFields;

    public SiteMinderVariableEvaluator(IClientCallContext clientCallContext, IMsgFields msgFields) {
        itsClientCallContext = clientCallContext;
        itsMsgFields = msgFields;
    }

    public Object eval(MessageTemplate.IMsgPart part) throws Exception {
        // Codes backed by the call context return null rather than throwing when no context was
        // supplied.
        switch (part.getType()) {
        case 1027: // service group name
            return itsClientCallContext != null ? itsClientCallContext.getServiceGroupName() : null;
        case 1031: // operation name
            return itsClientCallContext != null ? itsClientCallContext.getOperationName() : null;
        case 1028: // access point name
            return itsClientCallContext != null ? itsClientCallContext.getAccessPointName() : null;
        case 1029: // access point id
            return itsClientCallContext != null ? itsClientCallContext.getAccessPointID() : null;
        case 1026: // message field
            if (itsMsgFields != null) {
                try {
                    // The part's value is the field name; an APIException passes through
                    // unchanged, while any other failure is wrapped as a generic EXCEPTION
                    // message.
                    return itsMsgFields.getValueAsString(part.getValue());
                } catch (APIException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new APIException(ex, ApplicationMessages.EXCEPTION);
                }
            }
            // Without message fields, this case falls out of the switch and eval returns null.
            break;
        default:
            // Any other type code is an error, reported with the part's value.
            throw new APIException(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Unexpected variable of name "
                    + part.getValue() });
        }
        return null;
    }
}
