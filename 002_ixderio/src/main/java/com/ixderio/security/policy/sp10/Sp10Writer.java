package com.ixderio.security.policy.sp10;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.db.QName;
import com.ixderio.lg.db.WsdlMessage;
import com.ixderio.policy.BaseWsPolicyWriter;
import com.ixderio.policy.IWsPolicyDestination;
import com.ixderio.policy.wsp.PolicyVersion;
import com.ixderio.policy.wsp.WspAll;
import com.ixderio.policy.wsp.WspExactlyOne;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.policy.wsp.WspPolicyMerger;
import com.ixderio.policy.wsp.WspPolicyReference;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityHeader;
import com.ixderio.security.policy.sp10.assertions.Sp10SecurityToken;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AccessPointSecurityContract;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.WSSecurityInputConfig;
import com.ixderio.soapstation.db.WSSecurityOutputConfig;
import com.ixderio.util.CombinationGenerator;
import com.ixderio.xml.IXmlns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.wsdl.BindingOperation;

/**
 * Writes WS-Security Policy 1.0 policies for an access point's security contract. The shared
 * SecurityHeader, SecurityTokens, EncryptedBody and SignedBody policies are written once and
 * reused by reference across operations.
 */
public class Sp10Writer extends BaseWsPolicyWriter {
	private AccessPointSecurityContract itsContract;
	private WspPolicyReference itsEncryptedBodyPolicyRef;
	private WspPolicyReference itsSignedBodyPolicyRef;
	private WspPolicyReference itsSecurityTokensPolicyRef;
	private boolean itHasSecurityHeader;
	private int itsNextPolicyId;
	private Sp10Builder itsPolicyBuilder;
	private PolicyVersion itsPolicyVersion;

	public Sp10Writer(AccessPointNode theAP, PolicyVersion thePolicyVersion, IWsPolicyDestination theDestination) throws APIException {
		super(theAP, theDestination);
		itsPolicyVersion = thePolicyVersion;
		itsPolicyBuilder = new Sp10Builder(itsPolicyVersion);
		itsContract = (AccessPointSecurityContract)theAP.fetchSecurityContract();
		// Part-policy ids share one counter: the first signed or encrypted parts policy gets
		// suffix 1, the next gets 2, and so on, whichever kind it is.
		itsNextPolicyId = 1;
	}

	public void writeOperationPolicy(SvcOperation theOperation, BindingOperation theBindingOperation) throws APIException {
		WsdlMessage msg;
		WspPolicyMerger mb;
		if (!BaseUtil.isBlank(itsContract.getInputConfig())) {
			msg = theOperation.getInputMessage();
			mb = new WspPolicyMerger();
			// TokenRef (if applicable)
			WspPolicyReference tpRef = getSecurityTokensPolicyRef(itsContract.fetchTokenDescriptions());
			if (tpRef != null) {
				mb.add(tpRef);
			}
			// Only the first input and output configuration of the contract is used.
			WSSecurityInputConfig inConfig = itsContract.getInputConfig().typedGet(0);
			// EncryptedParts OR EncryptedBody
			if (inConfig._requiresBodyEncryption()) {
				mb.add(getEncryptedBodyPolicyRef());
			} else {
				WspPolicy ep = itsPolicyBuilder.buildEncryptPartsPolicy(inConfig.getEncryptElements(), msg, itsContract.getCryptogaphicAlgorithms());
				if (ep != null) {
					// Give the encrypted parts policy its own Id
					assignEncryptedPartID(ep);
					mb.add(ep);
				}
			}
			// SignedParts OR SignedBody
			if (inConfig._requiresBodySignature()) {
				mb.add(getSignedBodyPolicyRef());
			} else {
				WspPolicy sp = itsPolicyBuilder.buildSignPartsPolicy(inConfig.getSignElements(), msg, inConfig);
				if (sp != null) {
					// Give the signed parts policy its own Id
					assignSignedPartID(sp);
					mb.add(sp);
				}
			}
			// Add InputPolicy (if it is not empty)
			addPolicy(mb, theBindingOperation, true);
		}
		// One-way operations with no output message get no output policy.
		if ((theOperation.getOutputMessage() != null) && !BaseUtil.isBlank(itsContract.getOutputConfig())) {
			msg = theOperation.getOutputMessage();
			mb = new WspPolicyMerger();
			// NO SecurityToken in OUT policy
			WSSecurityOutputConfig outConfig = itsContract.getOutputConfig().typedGet(0);
			// EncryptedParts OR EncryptedBody
			if (outConfig._requiresBodyEncryption()) {
				mb.add(getEncryptedBodyPolicyRef());
			} else {
				WspPolicy ep = itsPolicyBuilder.buildEncryptPartsPolicy(outConfig.getEncryptElements(), msg, itsContract.getCryptogaphicAlgorithms());
				if (ep != null) {
					// Give the encrypted parts policy its own Id
					assignEncryptedPartID(ep);
					mb.add(ep);
				}
			}
			// SignedParts OR SignedBody
			if (outConfig._requiresBodySignature()) {
				mb.add(getSignedBodyPolicyRef());
			} else {
				WspPolicy sp = itsPolicyBuilder.buildSignPartsPolicy(outConfig.getSignElements(), msg, outConfig);
				if (sp != null) {
					// Give the signed parts policy its own Id
					assignSignedPartID(sp);
					mb.add(sp);
				}
			}
			// Add OutputPolicy (if it is not empty)
			addPolicy(mb, theBindingOperation, false);
		}
	}
	
	/**
	 * Writes the merged policy for the input or output of the operation and references it.
	 * @param theMB
	 * @param theBO
	 * @param isInput
	 * @throws APIException
	 */
	private void addPolicy(WspPolicyMerger theMB, BindingOperation theBO, boolean isInput) throws APIException {
		if (theMB.isEmpty()) {
			return; // There will be no Input/Output policy part for this operation.
		}
		// The SecurityHeader policy must be written before the first operation policy that depends
		// on it. A merger with nothing in it writes nothing.
		addSecurityHeaderOnce();
		WspPolicy policy = theMB.mergePolicies();
		// Try writing the operation-level policy
		String opName = theBO.getName(); 
		String policyId = (isInput)? opName + "_input" : opName + "_output";
		String opPolicyId = policyId + "_policy";
		// The destination makes the id unique. For example, an input policy for operation "echo"
		// requests "echo_input_policy", and the reference uses whatever id comes back.
		policy.setIdAttr(itsPolicyDestination.uniqueId(opPolicyId));
		itsPolicyDestination.addPolicy(policy);
		// PolicyReference for the operation-level policy
		WspPolicyReference policyRef = new WspPolicyReference(policy.getPolicyVersion());
		policyRef.setUriAttr("#" + policy.getIdAttr());
		itsPolicyDestination.addPolicyReference(policyRef, theBO, isInput);
	}

	private WspPolicyReference getEncryptedBodyPolicyRef() throws APIException {
		// The EncryptedBody policy is written on first use and cached. Later operations share the
		// same "#EncryptedBody" reference.
		if (itsEncryptedBodyPolicyRef == null) {
			addSecurityHeaderOnce();
			WspPolicy encryptedBody = itsPolicyBuilder.getEncryptedBodyPolicy(itsContract.getCryptogaphicAlgorithms());
			encryptedBody.setIdAttr("EncryptedBody");
			itsPolicyDestination.addPolicy(encryptedBody);
			WspPolicyReference ebPolicyRef = new WspPolicyReference(itsPolicyVersion);
			ebPolicyRef.setUriAttr("#EncryptedBody");
			itsEncryptedBodyPolicyRef = ebPolicyRef;
		}
		return itsEncryptedBodyPolicyRef;
	}

	private WspPolicyReference getSignedBodyPolicyRef() throws APIException {
		if (itsSignedBodyPolicyRef == null) {
			addSecurityHeaderOnce();
			WspPolicy signedBody = itsPolicyBuilder.getSignedBodyPolicy();
			signedBody.setIdAttr("SignedBody");
			itsPolicyDestination.addPolicy(signedBody);
			WspPolicyReference sbPolicyRef = new WspPolicyReference(itsPolicyVersion);
			sbPolicyRef.setUriAttr("#SignedBody");
			itsSignedBodyPolicyRef = sbPolicyRef;
		}
		return itsSignedBodyPolicyRef;
	}

	/**
	 * Writes a policy offering every combination of the given tokens as alternatives.
	 * @return the reference to that policy, or null when there are no tokens
	 */
	private WspPolicyReference getSecurityTokensPolicyRef(List<ITokenDescription> theTDs) throws APIException {
		// The cached reference is returned regardless of the argument, so the token list passed on
		// later calls is ignored.
		if (itsSecurityTokensPolicyRef != null) {
			return itsSecurityTokensPolicyRef;
		}
		if ((theTDs == null) || theTDs.isEmpty()) {
			return null;
		}
		addSecurityHeaderOnce(); // The security header is written before the token policy.
		WspExactlyOne eo = new WspExactlyOne(itsPolicyVersion);
		boolean hasAlternative = false;
		// The sorted indices are joined into keys such as "0.2.", so the same subset produced in a
		// different order is written only once.
		Set<String> visitedCBs = new HashSet<String>();
		int tokenCount = theTDs.size();
		for (int i = 0; i < tokenCount; i++) {
			// Every non-empty subset of the tokens becomes an alternative: with 3 tokens that
			// means 3 singles, 3 pairs and 1 triple, 7 in total. The count grows as 2^n - 1.
			CombinationGenerator cg = new CombinationGenerator(tokenCount, i + 1);
			while (cg.hasMore()) {
				int[] indices = cg.getNext();
				Arrays.sort(indices);
				StringBuilder cb = new StringBuilder(32);
				for (int idx : indices) {
					cb.append(idx).append('.');
				}
				String key = cb.toString();
				if (!visitedCBs.contains(key)) {
					visitedCBs.add(key);
					WspAll all = new WspAll(itsPolicyVersion);
					for (int idx : indices) {
						ITokenDescription td = theTDs.get(idx);
						Sp10SecurityToken stElement = itsPolicyBuilder.getSecurityToken(td);
						if (stElement != null) {
							all.addOperand(stElement);
						}
					}
					// Do not write empty policy declarations for token assertions that cannot be converted to a sp10 token element.
					if (all.hasOperands()) {
						eo.addOperand(all);
						hasAlternative = true;
					}
				}
			}
		}

		// If no token converts to an sp10 element, no SecurityTokens policy is written.
		if (!hasAlternative) {
			return null;
		}
		WspPolicy wp = new WspPolicy(itsPolicyVersion);
		wp.setIdAttr("SecurityTokens");
		wp.addOperand(eo);
		itsPolicyDestination.addPolicy(wp);

		WspPolicyReference policyRef = new WspPolicyReference(itsPolicyVersion);
		policyRef.setUriAttr("#" + "SecurityTokens");
		itsSecurityTokensPolicyRef = policyRef;
		return policyRef;
	}

	/**
	 * Writes the policy with the SecurityHeader assertion, the first time only.
	 * @throws APIException
	 */
	public void addSecurityHeaderOnce() throws APIException {
		if (!itHasSecurityHeader) {
			// The flag is set before writing, so the header policy is added at most once per
			// writer.
			itHasSecurityHeader = true;

			IXmlns xmlns = itsPolicyVersion.getXmlns();
			Sp10SecurityHeader header = new Sp10SecurityHeader();
			// The header is marked Required, with encryption manifested and the header prepended.
			// It is added to a policy that has no id attribute.
			header.setUsageAttr(new QName("Required", xmlns.getUri()));
			header.setMustManifestEncryptionAttr(Boolean.TRUE);
			header.setMustPrependAttr(Boolean.TRUE);

			WspPolicy wp = new WspPolicy(itsPolicyVersion);
			wp.addOperand(header);
			itsPolicyDestination.addPolicy(wp);
		}
	}

	private void assignSignedPartID(WspPolicy theWP) throws APIException {
		theWP.setIdAttr("SignedPart_" + itsNextPolicyId);
		itsNextPolicyId++;
	}
	
	private void assignEncryptedPartID(WspPolicy theWP) throws APIException {
		theWP.setIdAttr("EncryptedPart_" + itsNextPolicyId);
		itsNextPolicyId++;
	}
}
