package com.ixderio.security.policy.model;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ITokenAssertion;
import com.ixderio.soapstation.db.EncryptionType;

/**
 * <code>EncryptionStep</code> stores information on what to encrypt and how to encrypt it.
 * 
 */
public class EncryptionStep
{

    /**
     * All fields except the encryption type start null; nothing here checks that a step is
     * complete before it is used.
     */
    private ITokenAssertion itsTokenAssertion;
    private IMessagePartResolver[] itsPartResolvers;
    private AlgorithmSuite itsAlgorithSuite;

    /**
     * Gets the IMessagePartResolver's to be used to determine what parts to encrypt
     * 
     * @return IMessagePartResolver [] the part resolvers 
     */
    public IMessagePartResolver[] getPartResolvers()
    {
        return itsPartResolvers;
    }

    /**
     * Sets the IMessagePartResolver's to be used to determine what parts to encrypt
     * 
     * @param partResolvers the part resolvers
     */
    public void setPartResolvers(IMessagePartResolver[] partResolvers)
    {
        // The array is stored as given, not copied, so later changes by the caller show through
        // getPartResolvers.
        itsPartResolvers = partResolvers;
    }

    /**
     * Gets the TokenAssertion to be used to determine who to encrypt to
     * 
     * @return ITokenAssertion 
     */
    public ITokenAssertion getTokenAssertion()
    {
        return itsTokenAssertion;
    }

    /**
     * Sets the TokenAssertion to be used to determine who to encrypt to
     * 
     * @param tokenAssertion
     */
    public void setTokenAssertion(ITokenAssertion tokenAssertion)
    {
        itsTokenAssertion = tokenAssertion;
    }
    
    /**
     * Sets the AlgorithmSuite to use for encryption
     * 
     * @param algSuite
     */
    public void setAlgorithmSuite(AlgorithmSuite algSuite)
    {
        itsAlgorithSuite = algSuite;
    }
    
    /**
     * Gets the AlgorithmSuite to use for encryption
     * 
     * @return AlgorithmSuite algSuite
     */
    public AlgorithmSuite getAlgorithmSuite()
    {
        return itsAlgorithSuite;
    }
    /**
     * Gets the EncryptionType to use for encryption
     * 
     * @return EncryptionType itsEncryptionType
     */
    public EncryptionType getEncryptionType()
    {
        // Returns ELEMENT unless set otherwise, since the field is initialised where it is
        // declared.
        return itsEncryptionType;
    }
    
    /**
     * Sets the EncryptionType to use for encryption
     * 
     * @param encryptionType
     */
    public void setEncryptionType(EncryptionType encryptionType)
    {
        // Passing null replaces the ELEMENT default with null.
        itsEncryptionType = encryptionType;
    }
    
    // Defaults to element encryption.
    private EncryptionType itsEncryptionType = EncryptionType.ELEMENT;

    /**
     * Multi-line dump: resolvers indented four spaces under their heading, then the token
     * assertion indented two spaces.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(128);
        synchronized (sb)
        {
            sb.append("EncryptionStep:");
            sb.append("\n  Message part resolvers:");
            int limit = BaseUtil.size(itsPartResolvers);
            for (int i = 0; i < limit; ++i)
                sb.append("\n").append(BaseUtil.indent(itsPartResolvers[i], "    "));
            sb.append('\n').append(BaseUtil.indent(itsTokenAssertion, "  "));
            sb.append("\n  Algorithm Suite: ").append(itsAlgorithSuite);
            sb.append("\n  Encryption Type: ").append(itsEncryptionType);
            return sb.toString();
        }
    }

}
