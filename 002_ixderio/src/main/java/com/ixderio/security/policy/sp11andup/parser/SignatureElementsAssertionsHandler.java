/*
 * Wraps each signed-elements assertion, which must be a SerElementsType, in a
 * MessageElementsResolver and adds it to the context's list of elements to sign.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.APIException;
import com.ixderio.security.policy.sp11andup.MessageElementsResolver;
import com.ixderio.security.policy.sp11andup.assertions.SerElementsType;

public class SignatureElementsAssertionsHandler implements IAssertionHandler {

    @Override
    public void onAssertion(IOnAssertionContext context, Object assertion) throws APIException {
        context.addElementToSign(new MessageElementsResolver((SerElementsType) assertion));
    }

}
