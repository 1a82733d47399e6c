/*
 * Wraps each signed-parts assertion, which must be a SePartsType, in a MessagePartsResolver and
 * adds it to the context's list of elements to sign.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.policy.sp11andup.MessagePartsResolver;
import com.ixderio.security.policy.sp11andup.assertions.SePartsType;

public class SignaturePartsAssertionsHandler implements IAssertionHandler {

    @Override
    public void onAssertion(IOnAssertionContext context, Object assertion) throws APIException {
        context.addElementToSign(new MessagePartsResolver((SePartsType) assertion));
    }

}
