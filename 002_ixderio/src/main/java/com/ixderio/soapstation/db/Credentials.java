/*
 * Holds a user name and a password stored as an EncryptedString. The password is offered in stored
 * form through _getPassword and in clear form through _getClearPassword. equals compares both
 * fields, toString masks the password, and clone gives the copy its own password object.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.EncryptedString;

import java.io.Serializable;

/** Credentials which are stored in CredentialMappings.
  */

public class Credentials
    implements Serializable, Cloneable
{

    private String itsName;

    public String getName()
    {
        return itsName;
    }

    public void setName(
        String name)
    {
        itsName = name;
    }

    private EncryptedString itsPassword;

    public EncryptedString getPassword()
    {
        return itsPassword;
    }

    public String _getPassword()
    {
        // Returns the EncryptedString's stored value, not the clear text, or null when no password
        // is set.
        return itsPassword != null ? itsPassword.getValue() : null;
    }

    public String _getClearPassword() throws APIException
    {
        return itsPassword != null ? itsPassword._getClearValue() : null;
    }

    public void setPassword(
        EncryptedString password)
    {
        itsPassword = password;
    }

    public
    void _setPassword(
        String password)
        throws APIException
    {
        // Takes plain text and wraps it in a new EncryptedString, replacing any earlier password.
        itsPassword = new EncryptedString(password);
    }

    
    /** XXX someone should rename this method appropriately.
      */

    public boolean _isBlank()
        throws APIException
    {
        // True only when both the name and the clear password are blank, so a name alone or a
        // password alone makes the credentials non-blank.
        return BaseUtil.isBlank(itsName)
            && BaseUtil.isBlank(_getClearPassword());
    }
    
    @Override
    public boolean equals(
        Object o)
    {
        if (o == null || !(o instanceof Credentials))
        {
            return false;
        }

        Credentials creds = (Credentials) o;

        return BaseUtil.equals(getName(), creds.getName())
               && BaseUtil.equals(getPassword(), creds.getPassword());
    }

    @Override
    public String toString()
    {
        StringBuffer strBuff = new StringBuffer();

        strBuff.append(
            "name: "
            + (itsName == null ? "<none>" : itsName));

        // The password itself is never printed; the output only shows whether one is set.
        strBuff.append(
            "\npassword: "
            + (itsPassword == null ? "<none>" : "****"));

        return strBuff.toString();
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Credentials retVal = (Credentials) super.clone();
        
        // The password is copied so the clone doesn't share it.
        if (itsPassword != null)
        {
            retVal.itsPassword = (EncryptedString) itsPassword.clone();
        }
        
        return retVal;
    } // clone()

} // class Credentials
