/*
 * Builds a SecurityPolicy for one message direction and type from a WspPolicy, choosing a parser
 * from the namespaces its expressions use.
 */
package com.ixderio.security.policy;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicy;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.security.policy.sp10.Sp10Parser;
import com.ixderio.security.policy.sp11andup.parser.Sp11AndUpParser;

import java.util.Collection;

public class SecurityPolicyFactory
{

	public SecurityPolicyFactory()
    {
    }

	/**
	 * Returns an Unknown-version SecurityPolicy when there are no namespaces or none of the three
	 * known ones appears. Otherwise the first match, checked 1.2, then 1.1, then 1.0, picks either
	 * Sp11AndUpParser with that namespace URI or Sp10Parser, and the result of its parse() is
	 * returned. A policy using both the 1.1 and 1.2 namespaces is therefore parsed as 1.2.
	 */
	public static SecurityPolicy create(WspPolicy wsPolicy, MessageDirectionAndType msgDirAndType) throws APIException
	    {
	        // Stays null when wsPolicy is null, so that case reaches the blank test with no
	        // namespaces.
	        Collection<String> namespaces = null;
	        if (wsPolicy != null)
	            namespaces = wsPolicy.getExprNamespaces();
	        if (BaseUtil.isBlank(namespaces))
	            return new SecurityPolicy(msgDirAndType, SecurityPolicyVersion.SecurityPolicyUnknown);
	        else{
	
	        // The security policy version is discovered from the namespaces used by the
	        // policy expressions, newest version first.
	        if (namespaces.contains(SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri()))
	            return new Sp11AndUpParser(wsPolicy, msgDirAndType, SecurityPolicyVersion.SecurityPolicy12.getNamespace().getUri()).parse();
	        else if (namespaces.contains(SecurityPolicyVersion.SecurityPolicy11.getNamespace().getUri()))
	            return new Sp11AndUpParser(wsPolicy, msgDirAndType, SecurityPolicyVersion.SecurityPolicy11.getNamespace().getUri()).parse();
	        else if (namespaces.contains(SecurityPolicyVersion.SecurityPolicy10.getNamespace().getUri()))
	            return new Sp10Parser(wsPolicy, msgDirAndType).parse();
	        else
	            return new SecurityPolicy(msgDirAndType, SecurityPolicyVersion.SecurityPolicyUnknown);
	        }
	        
	    }
	
}
