/*
 * Holds the security requirements derived for one message direction and type: binding, default
 * algorithm suite, signature and encryption steps, token assertions, credential determinators and
 * token provisioners, plus timestamp, layout and confirmation flags. Callers fill it through
 * setters and add methods after construction. Token assertions live in a list with a lazily built
 * array view that each add resets. A shared NULL instance, made by the private constructor, stands
 * for the absence of a policy and prints as such.
 */
package com.ixderio.security.policy.model;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.policy.wsp.WspPolicy;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ISecurityPlugin;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.plugin.TokenType;
import com.ixderio.soapstation.db.SecurityDebugOptions;
import com.ixderio.soapstation.security.SecurityPluginMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecurityPolicy
{
    /**
     * Built by the private constructor, so itIsNull is true, the version is SecurityPolicyUnknown
     * and the lists are not created.
     */
    public static SecurityPolicy NULL = new SecurityPolicy();

    private boolean itIsNull;
    private MessageDirectionAndType itsMsgDirAndType;
    private SecurityBindingType itsBindingType;
    private AlgorithmSuite itsDefaultAlgorithmSuite;
    private EncryptionStep[] itsEncryptionSteps;
    private SignatureStep[] itsSignatureSteps;
    /**
     * Decides whether toString prints the binding type; its setter is the overload of the same
     * name that takes a boolean.
     */
    private boolean isStandardWsSecurityPolicy;
    private List<ICredentialDeterminator> itsDeterminators;
    private List<ITokenProvisioner> itsProvisioners;
    /**
     * Kept free of entries that repeat both token type and description; see addTokenAssertion.
     */
    private List<ITokenAssertion> itsTokenAssertionsList;
    private ITokenAssertion[] itsTokenAssertions;             // cached array view of itsTokenAssertionsList
    private Layout itsHeaderLayout;
    private boolean itRequiresTimestamp;
    private int itsTimestampDurationSec;
    private ProtectionOrder itsProtectionOrder;
    private boolean itsEntireHeaderAndBodySignatures;
    private boolean itsSignatureConfirmation;
    /**
     * Set only by addTokenAssertion when a Supporting token is added, and never cleared.
     */
    private boolean itHasSupportingTokens;
    private boolean itsTokenProtection;
    private SecurityPolicyVersion itsSecurityPolicyVersion;
    private SecurityDebugOptions itsDebugOptions;
    private WspPolicy itsPolicy;

    public SecurityBindingType getBindingType()
    {
        return itsBindingType;
    }

    public void setBindingType(SecurityBindingType bindingType)
    {
        itsBindingType = bindingType;
    }

    public AlgorithmSuite getDefaultAlgorithmSuite()
    {
        return itsDefaultAlgorithmSuite;
    }

    public void setDefaultAlgorithmSuite(AlgorithmSuite defaultAlgorithmSuite)
    {
        itsDefaultAlgorithmSuite = defaultAlgorithmSuite;
    }

    public EncryptionStep[] getEncryptionSteps()
    {
        return itsEncryptionSteps;
    }

    public void setEncryptionSteps(EncryptionStep[] encryptionSteps)
    {
        itsEncryptionSteps = encryptionSteps;
    }

    public SignatureStep[] getSignatureSteps()
    {
        return itsSignatureSteps;
    }

    public void setSignatureSteps(SignatureStep[] signatureSteps)
    {
        itsSignatureSteps = signatureSteps;
    }

    public boolean isStandardWsSecurityPolicy()
    {
         return isStandardWsSecurityPolicy;
    }

    public void isStandardWsSecurityPolicy(boolean isStandardWsSecurityPolicy)
    {
        this.isStandardWsSecurityPolicy = isStandardWsSecurityPolicy;
    }

    public Layout getHeaderLayout()
    {
        return itsHeaderLayout;
    }

    public void setHeaderLayout(Layout headerLayout)
    {
        itsHeaderLayout = headerLayout;
    }

    public boolean getRequiresTimestamp()
    {
        return itRequiresTimestamp;
    }

    public void setRequiresTimestamp(boolean requiresTimestamp)
    {
        itRequiresTimestamp = requiresTimestamp;
    }

    public int getTimestampDurationSec()
    {
        return itsTimestampDurationSec;
    }

    public void setTimestampDurationSec(int timestampDurationSec)
    {
        itsTimestampDurationSec = timestampDurationSec;
    }

    public ProtectionOrder getProtectionOrder()
    {
        return itsProtectionOrder;
    }

    public void setProtectionOrder(ProtectionOrder ProtectionOrder)
    {
        itsProtectionOrder = ProtectionOrder;
    }

    public boolean getEntireHeaderAndBodySignatures()
    {
        return itsEntireHeaderAndBodySignatures;
    }

    public void setEntireHeaderAndBodySignatures(boolean isHeaderAndBodySignatures)
    {
        itsEntireHeaderAndBodySignatures = isHeaderAndBodySignatures;
    }

     public boolean getSignatureConfirmation()
    {
        return itsSignatureConfirmation;
    }

    public void setSignatureConfirmation(boolean confirm)
    {
        itsSignatureConfirmation = confirm;
    }

    public List<ICredentialDeterminator> getDeterminators()
    {
        return itsDeterminators;
    }

    public List<ITokenProvisioner> getProvisioners()
    {
        return itsProvisioners;
    }

    public boolean hasSupportingTokens()
    {
        return itHasSupportingTokens;
    }

    public MessageDirectionAndType getMsgDirAndType()
    {
        return itsMsgDirAndType;
    }

    public void setTokenProtection(boolean protect)
    {
        itsTokenProtection = protect;
    }

    public boolean getTokenProtection()
    {
        return itsTokenProtection;
    }

    public SecurityPolicyVersion getSecurityPolicyVersion()
    {
        return itsSecurityPolicyVersion;
    }

    public void setDebugOptions(SecurityDebugOptions debugOptions)
    {
        itsDebugOptions = debugOptions;
    }

    public SecurityDebugOptions getDebugOptions()
    {
        return itsDebugOptions;
    }

    public void setPolicy(WspPolicy policy)
    {
        itsPolicy = policy;
    }

    /**
     * Leaves itIsNull true and the lists null; used only for the NULL sentinel.
     */
    private SecurityPolicy()
    {
        itIsNull = true;
        isStandardWsSecurityPolicy = false;
        itsSecurityPolicyVersion = SecurityPolicyVersion.SecurityPolicyUnknown;
    }

    /**
     * The assert on the version runs only when assertions are enabled. A new policy defaults to
     * asymmetric binding, Lax layout, the default protection order and empty lists, and itIsNull
     * stays false.
     */
    public SecurityPolicy(MessageDirectionAndType msgDirAnType, SecurityPolicyVersion policyVersion)
    {
        assert(policyVersion != null);

        itsMsgDirAndType = msgDirAnType;
        itsSecurityPolicyVersion = policyVersion;
        itsBindingType = SecurityBindingType.AsymmetricBinding;
        itsDeterminators = new ArrayList<ICredentialDeterminator>();
        itsProvisioners = new ArrayList<ITokenProvisioner>();
        itsTokenAssertionsList = new ArrayList<ITokenAssertion>();
        itsHeaderLayout = Layout.Lax;
        itsProtectionOrder = ProtectionOrder.getDefault();
    }

    /**
     * Duplicates are found by reference, so two distinct but equal determinators are both kept;
     * the scan is linear in the list size.
     */
    public void addDeterminator(ICredentialDeterminator credDeterminator)
    {
        int ii, len = itsDeterminators.size();

        for (ii = 0; ii < len; ++ii)
        {
            if (itsDeterminators.get(ii) == credDeterminator)
                return; // already added
        }
        itsDeterminators.add(credDeterminator);
    }

    /**
     * The array is copied from the list once and then handed out as is, so every caller shares the
     * same array until the next add resets the cache.
     */
    public ITokenAssertion[] getTokenAssertions()
    {
        if (itsTokenAssertions == null)
        {
            itsTokenAssertions = new ITokenAssertion[itsTokenAssertionsList.size()];
            itsTokenAssertionsList.toArray(itsTokenAssertions);
        }
        return itsTokenAssertions;
    }

    /**
     * An entry is a duplicate only when both token type and description match. Example: after
     * adding Primary "X", a second Primary "X" is dropped, but Supporting "X" is added and sets
     * the supporting flag.
     */
    public void addTokenAssertion(ITokenAssertion tokenAssertion)
    {
        int ii, len = itsTokenAssertionsList.size();
        ITokenAssertion ta;

        for (ii = 0; ii < len; ++ii)
        {
            ta = itsTokenAssertionsList.get(ii);
            if (ta.getTokenType() == tokenAssertion.getTokenType())
            {
                if (ta.getTokenDescription().equals(tokenAssertion.getTokenDescription()))
                    return; // duplicate; don't add the assertion
            }
        }
        if (tokenAssertion.getTokenType() == TokenType.Supporting)
            itHasSupportingTokens = true;

        itsTokenAssertionsList.add(tokenAssertion);
        // Drops the cached array so the next getTokenAssertions includes the new entry.
        itsTokenAssertions = null;
    }

    /**
     * True when BaseUtil.isBlank reports the signature step array as not blank.
     */
    public boolean requiresSignature()
    {
        return !BaseUtil.isBlank(itsSignatureSteps);
    }

    public boolean requiresEncryption()
    {
        return !BaseUtil.isBlank(itsEncryptionSteps);
    }

    /**
     * The steps are printed in protection order, encryption first only for EncryptBeforeSigning.
     * The protection order itself is printed only when both kinds of step exist, and the layout
     * only when a timestamp or any step is required.
     */
    public String toString()
    {
        if (itIsNull)
            return "SecurityPolicy: NULL";

        StringBuilder sb = new StringBuilder(512);

        sb.append("SecurityPolicy:");
        sb.append("\n  Security Policy Version: ").append(itsSecurityPolicyVersion);
        sb.append("\n  Message Direction and Type: ").append(itsMsgDirAndType);
        if (isStandardWsSecurityPolicy)
            sb.append("\n  Binding type: ").append(itsBindingType);

        if (!BaseUtil.isBlank(itsSignatureSteps) && !BaseUtil.isBlank(itsEncryptionSteps))
            sb.append("\n  Protection Order: ").append(itsProtectionOrder);

        int ii, len;
        
        if (itsProtectionOrder == ProtectionOrder.EncryptBeforeSigning)
        {
            len = BaseUtil.size(itsEncryptionSteps);
            for (ii = 0; ii < len; ++ii)
                sb.append('\n').append(BaseUtil.indent(itsEncryptionSteps[ii],"  "));

            len = BaseUtil.size(itsSignatureSteps);
            for (ii = 0; ii < len; ++ii)
                sb.append('\n').append(BaseUtil.indent(itsSignatureSteps[ii],"  "));
        }
        else
        {
            len = BaseUtil.size(itsSignatureSteps);
            for (ii = 0; ii < len; ++ii)
                sb.append('\n').append(BaseUtil.indent(itsSignatureSteps[ii],"  "));

            len = BaseUtil.size(itsEncryptionSteps);
            for (ii = 0; ii < len; ++ii)
                sb.append('\n').append(BaseUtil.indent(itsEncryptionSteps[ii],"  "));
        }

        ii = 0;
        SecurityPluginMgr spm = null;
        Object obj = null;
        // A failure to get the plugin manager is written into the text instead of being thrown.
        try
        {
            spm = SecurityPluginMgr.getInstance();
        }
        catch (APIException ex)
        {
            sb.append(ex);
        }

        // Each provisioner is cast to ISecurityPlugin and printed by the key name of its plugin; a
        // lookup failure is appended inline and the loop goes on.
        for (Iterator iter = BaseUtil.iterator(itsProvisioners); iter.hasNext();)
        {
             try
            {
                obj = iter.next();
                ISecurityPlugin plugin = (ISecurityPlugin)obj;
                sb.append("\n  Provisioner[").append(ii++).append("]: ").append(spm.getPluginLC(plugin).getKeyName());
            }
            catch (APIException ex)
            {
                sb.append(ex);
            }
        }

        // The counter is reset so token assertions are numbered from zero, apart from the
        // provisioners.
        ii = 0;
        for (Iterator iter = BaseUtil.iterator(itsTokenAssertionsList); iter.hasNext();)
        {
            sb.append("\n  Token assertion type[").append(ii++).append("]:\n");
            sb.append(BaseUtil.indent(iter.next(), "    "));
        }

        if (itRequiresTimestamp || !BaseUtil.isBlank(itsSignatureSteps) || !BaseUtil.isBlank(itsEncryptionSteps))
            sb.append("\n  Layout: ").append(itsHeaderLayout);
         if (itRequiresTimestamp)
        {
            sb.append("\n  Requires Timestamp: true");
            sb.append("\n  Timestamp Duraction (sec): ").append(itsTimestampDurationSec);
        }
        if (itsEntireHeaderAndBodySignatures)
            sb.append("\n  Entire Header And Body Signatures");

        if (itsSignatureConfirmation)
            sb.append("\n  Signature Confirmation: true");

        if (itsTokenProtection)
            sb.append("\n  Token Protection: true");

        if (itsPolicy != null)
            sb.append("\n  Derived from the following WS-Policy:\n").append(itsPolicy);

        return sb.toString();
    }

}
