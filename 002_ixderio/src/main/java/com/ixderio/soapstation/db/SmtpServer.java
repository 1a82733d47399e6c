package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Credential;
import com.ixderio.config.Util;

import java.util.List;
import java.util.Map;

/**
 * Legacy SMTP settings record; finishConversion swaps it for a com.ixderio.mail.SmtpServer when
 * the configuration is converted.
 */
public class SmtpServer extends BaseData
{

    //{super IConfigBaseDatum}

    public static final String KEY_ID = "Config.SmtpServer";

    //These variables are for internal use only.  You must access this information via the
    //correspondingly-named public get and set methods.
    protected Boolean                itIsDisabled;
    private   String                 itsHostName;
    private   String                 itsSenderEmail;
    private   Credentials            itsCredentials;

    public SmtpServer()
    {
      _setIsPublished(true);
    }

    //{case itIsDisabled}
    /**Controls whether to send e-mail notifications.

    @see Boolean
    */
    public Boolean getIsDisabled() throws APIException
    {
      get();
      return itIsDisabled;
    }
    public void setIsDisabled(Boolean theValue) throws APIException
    {
      preSet();
      itIsDisabled = theValue;
      postSet();
    }
    //{endcase}

    //{case itsHostName}
    /**The name of the host on which the SMTP mail process is running; you can use either the internet name or the IP address.

    @see String
    @see BoolNo
    */
    public String getHostName() throws APIException
    {
      get();
      return itsHostName;
    }
    public void setHostName(String theValue) throws APIException
    {
      preSet();
      itsHostName = theValue;
      postSet();
    }
    //{endcase}

    //{case itsSenderEmail}
    /**The email address to show as the email sender.  Many times you should set up a special mailbox for notifications from SOAPStation.

    @see String
    @see BoolNo
    */
    public String getSenderEmail() throws APIException
    {
      get();
      return itsSenderEmail;
    }
    public void setSenderEmail(String theValue) throws APIException
    {
      preSet();
      itsSenderEmail = theValue;
      postSet();
    }
    //{endcase}

    //{case itsCredentials}
    /**Account name and password of the account that should be used to relay mail to the SMTP server.
    This setting is optional, for if your SMTP mail server does not require an account.

	@see Credentials
	@see BoolYes
	*/
    public Credentials getCredentials() throws APIException
    {
      get();
      return itsCredentials;
    }
    public void setCredentials(Credentials theValue) throws APIException
    {
      preSet();
      itsCredentials = theValue;
      postSet();
    }
    //{endcase}

    protected void subValidate(List<APIException> theExcps) throws APIException
    {
      super.subValidate(theExcps);
      // A disabled server skips every required-field check; a null flag is treated as enabled, so
      // all three fields are then required.
      if (booleanValue(itIsDisabled)) return;
      Util.validateEMail(theExcps, this, "senderEmail", itsSenderEmail, false);
      Util.validateContainsText(theExcps, this, "hostName", itsHostName, false);
      Util.validateNotIsBlank(theExcps, this, "credentials", itsCredentials, false);
    }

   protected void lightValidate(List<APIException> theExcps) throws APIException
   {
     super.lightValidate(theExcps) ;
     // Light validation checks only the sender address and passes true as the last argument, where
     // full validation passes false.
     if(itIsDisabled != null && booleanValue(itIsDisabled)) return ;
     Util.validateEMail(theExcps, this, "senderEmail", itsSenderEmail, true);
   }

  public void finishConversion(ConfigReader theConverter, Map<String, Object> theConverterMemory) throws APIException
  {
     // The old record is unpublished and queued for removal, and its replacement is queued as an
     // extra datum, so both swap together.
     _setIsPublished(false);
     theConverter.getRemoveBDs().add(this);
     com.ixderio.mail.SmtpServer smtpServer = new com.ixderio.mail.SmtpServer();
     // The same key ID as KEY_ID, so references to the old record resolve to the new one.
     smtpServer.setKeyID("Config.SmtpServer");
     smtpServer.setIsDisabled(itIsDisabled);
     smtpServer.setHostName(itsHostName);
     smtpServer.setSenderEmail(itsSenderEmail);
     // Credentials are optional; when absent the new server gets no Credential at all rather than
     // an empty one.
     if (itsCredentials != null)
     {
        Credential cred = new Credential();
        cred.setUsername(itsCredentials.getName());
        cred.setPassword(itsCredentials.getPassword());
        smtpServer.setCredential(cred);
     }
     theConverter.getExtraBDs().add(smtpServer);
  }

}
