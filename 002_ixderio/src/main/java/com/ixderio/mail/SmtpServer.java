package com.ixderio.mail;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;

/**
 * The SMTP server through which the server sends its e-mail, stored under the key
 * {@link #KEY_ID}: its host, the sender address, the credential to sign in with, and whether
 * sending is disabled.
 */
public class SmtpServer extends BaseData {

    /**
     * MailService, SmtpServerTask and EmailPlugin all look the server up under this key; changing
     * it leaves an entry stored under the old key unread.
     */
    public static final String KEY_ID = "Config.SmtpServer";

    /**
     * A Boolean, so the flag can also be unset (null) as well as true or false.
     */
    private Boolean itIsDisabled;
    private String itsHostName;
    private String itsSenderEmail;
    private Credential itsCredential;

    /**
     * Each getter calls get() before reading, and each setter runs between preSet() and postSet();
     * a new field should follow the same pattern.
     */
    public Boolean getIsDisabled() throws APIException { get(); return itIsDisabled; }
    public void setIsDisabled(Boolean aValue) throws APIException { preSet(); itIsDisabled = aValue; postSet(); }

    public String getHostName() throws APIException { get(); return itsHostName; }
    public void setHostName(String aHostName) throws APIException { preSet(); itsHostName = aHostName; postSet(); }

    public String getSenderEmail() throws APIException { get(); return itsSenderEmail; }
    public void setSenderEmail(String aSenderEmail) throws APIException { preSet(); itsSenderEmail = aSenderEmail; postSet(); }

    public Credential getCredential() throws APIException { get(); return itsCredential; }
    public void setCredential(Credential aCredential) throws APIException { preSet(); itsCredential = aCredential; postSet(); }
}
