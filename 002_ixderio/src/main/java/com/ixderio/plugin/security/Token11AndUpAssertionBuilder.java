package com.ixderio.plugin.security;

import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ISecurityPolicy11AndUpWriter;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.policy.sp11andup.Sp11Util;
import com.ixderio.security.policy.sp11andup.assertions.QNameAssertionType;
import com.ixderio.security.policy.sp11andup.assertions.TokenAssertionType;

public class Token11AndUpAssertionBuilder {
	private TokenInclusion itsTokenInclusion;
	
	public Token11AndUpAssertionBuilder(TokenInclusion tokenInclusion) {
		itsTokenInclusion = tokenInclusion;
	}

    /** Create a SP 1.1 assertion, it may be a specific token assertion or else a general token assertion.
     *  @param tokenAssertionName The name of the token assertion.
     *  @param tokenNamePair The list of QName pairs defining the token name, it may be a general token assertion,
     *  or it may be a list of specific token assertions.
     *  @param writeContext The write token assertion context.
     */
    public void createAssertion(String tokenAssertionName, String[] tokenNamePair, ISecurityPolicy11AndUpWriter.IWriteTokenAssertionContext writeContext) throws Exception {
    	// Assertion and its token names share the WS-SecurityPolicy namespace of the write
    	// context, so the output follows whichever spec version is being written.
    	TokenAssertionType assertion =  new TokenAssertionType(tokenAssertionName, writeContext.getWsspNamespace());
    	assertion.setIncludeTokenAttr(Sp11Util.toIncludeToken(writeContext.getWsspNamespace().getUri(), itsTokenInclusion));
    	// The nested policy's version comes from the context's WS-Policy namespace, keeping it in
    	// step with the enclosing document.
    	PolicyVersion wspVersion = PolicyVersion.fromNamespaceURI(writeContext.getWspNamespace().getUri());
		WspPolicy policy = new WspPolicy(wspVersion);
		assertion.setPolicy(policy);
		// Every name becomes one operand of the same nested policy, in array order; an empty array
		// yields an empty nested policy.
		for (int tokenNameIndex = 0; tokenNameIndex < tokenNamePair.length; ++tokenNameIndex) {
			QNameAssertionType qname = new QNameAssertionType(tokenNamePair[tokenNameIndex], writeContext.getWsspNamespace());
			policy.addOperand(qname);
		}
		writeContext.setAssertion(assertion);
    }
}
