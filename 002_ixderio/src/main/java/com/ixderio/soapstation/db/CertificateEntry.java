/*
 * Extends a simple certificate record with an alias, an encrypted password and a private key blob,
 * using the same get()/preSet()/postSet() accessor pattern as the base data classes. The alias
 * doubles as the preferred display name, so renaming through updatePreferredDisplayName rewrites
 * it. When older configurations are converted, obsoleteFieldType tells the reader to load a
 * retired credential member as Credentials. finishConversion then copies that member's name and
 * password into this entry. Export adds one derived member built from the key ID.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.Blob;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.FieldInfo;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

/**
 * The Certificate and key information.
 */
@SuppressWarnings("serial")
public class CertificateEntry extends SimpleCertificateEntry
{
    public static class VectorOf extends TypedVector<CertificateEntry>
    {
        public VectorOf() { }
        public VectorOf(int size) { super(size);}
        public VectorOf(Collection<? extends CertificateEntry> col) { super(col); }
        public CertificateEntry typedGet(int i) { return this.get(i); }
    }

    /**
     * Orders entries by alias, ignoring case; if reading either alias throws, the pair counts as
     * equal, so a sort still finishes.
     */
    public static class AliasComparator implements Comparator<CertificateEntry>
    {
        public int compare(CertificateEntry cert1, CertificateEntry cert2)
        {
           try
           {
              return BaseUtil.compareIgnoreCase(cert1.getAlias(), cert2.getAlias());
           }
           catch (APIException e)
           {
              return 0;
           }
        }
    }

    private String          itsAlias;
    private EncryptedString itsPassword;
    private Blob            itsPrivateKey;

    public CertificateEntry()
    {
        super();
        _setIsPublished(true);
    }

    public String getAlias() throws APIException
    {
        get();
        return itsAlias;
    }

    public void setAlias(String alias) throws APIException
    {
        preSet();
        itsAlias = alias;
        postSet();
    }

    public EncryptedString getPassword() throws APIException
    {
        get();
        return itsPassword;
    }

    public void setPassword(EncryptedString password) throws APIException
    {
        preSet();
        itsPassword = password;
        postSet();
    }

    public Blob getPrivateKey() throws APIException
    {
        get();
        return itsPrivateKey;
    }

    public void setPrivateKey(Blob key) throws APIException
    {
        preSet();
        itsPrivateKey = key;
        postSet();
    }

    static final FieldInfo itsPrivateKeyInfo = new FieldInfo(8); // blob

    @Override
    public String fetchPreferredDisplayName() throws APIException
    {
        return getAlias();
    }

    @Override
    public void updatePreferredDisplayName(String displayName) throws APIException
    {
        setAlias(displayName);
    }

    @Override
    public Class<?> obsoleteFieldType(String fieldName) throws Exception
    {
        // Only the retired credential field gets a type; any other name returns null.
        if ("credential".equals(fieldName))
            return Credentials.class;
        return null;
    }

    @Override
    public void finishConversion(ConfigReader cr, Map<String, Object> oldMembers) throws APIException
    {
        // Runs only for data written before version 8.2050. It expects oldMembers to hold the
        // Credentials loaded under "credential", and it marks the entry as published again after
        // the copy.
        if (cr.compareVersion("8.2050") < 0)
        {
            // "alias" in the old UI was called "name" in the credential table.
            Credentials cred = (Credentials)oldMembers.get("credential");

            setAlias(cred.getName());
            setPassword(cred.getPassword());
            _setIsPublished(true);
        }
    }

    @Override
    public void computeAdditionalExportMembers(VectorOfString vres) throws APIException
    {
        // Appends the key ID followed by a fixed suffix; a key ID of 42 gives "421a5k".
        vres.add((getKeyID()) + "1a5k");
    }
}
