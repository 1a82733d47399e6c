package com.ixderio.security.ws;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.policy.model.ProtectionOrder;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.db.IAccessPointSecurityContract;
import com.ixderio.soapstation.db.SecurityNamespaceType;
import com.ixderio.soapstation.security.wssec.IKeyServices;

/**
 * Interface for access to WebService specific access point contract information.
 */
public interface IWsAccessPointSecurityContract extends IAccessPointSecurityContract
{
  /**
   * Return true if any of the processed headers are temporarily saved.
   * <p>
   * The method should return true if thse headers must be saved on disk or in-memory for future reference, if for example, they have been dynamically transformed.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean passProcessedHeaders() throws APIException;

   /**
   * Return true if any of the unprocessed security headers are temporarily saved.
   * <p>
   * The method should return true if these headers must be saved on disk or in-memory for future reference, if for example, they have been dynamically transformed.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean passUnprocessedHeaders() throws APIException;


  /**
   * Return true if it is possible that the timestamp might be under a SOAP header.
   * <p>
   * The method should return true if either the request policy supports encryption or this is a dynamic security binding.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean timestampMightBeUnderSoapHeader() throws APIException;


  /**
   * Return whether the timestamp sent to the reqeust is required or not.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean requiresTimestamp() throws APIException;


  /**
   * Return the actor value for the request message security header.
   *
   * @return String
   * @throws APIException In case of error.
   */
  String requestActor() throws APIException;

  /**
   * Return the keyServices for the request message security header.
   *
   * @return IKeyServices
   * @throws APIException In case of error.
   */
  IKeyServices requestConfiguredKeyServices() throws APIException;

  /**
   * Return the order of protection for the reply.
   *
   * @return ProtectionOrder
   * @throws APIException In case of error.
   */
  ProtectionOrder protectionOrder() throws APIException;


  /**
   * Return the actor value for the reply message security header.
   *
   * @return String
   * @throws APIException In case of error.
   */
  String replyActor() throws APIException;


  /**
   * Return the mustUnderstand value for the reply message security header.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean replyMustUnderstand() throws APIException;


  /**
   * Return the Duration value for the reply timestamp.
   * <p>
   * If positive, the timestamp's expiresSec element will be filled in. The delta between the value of the Created and Expires fields (in seconds) shall be as specified in the filter configuration.
   * <p>
   * If negative, No timestamp will be created. If 0, use the same timestamp duration as the request.
   *
   * @return int
   * @throws APIException In case of error.
   */
  int replyTimestamspDuractionSec() throws APIException;


  /**
   * Return the Security namespace to use in the reply to be compatible with the request.
   *
   * @return SecurityNamespaceType
   * @throws APIException In case of error.
   */
  SecurityNamespaceType replySecurityNamespaceType() throws APIException;


  /**
   * Return the service certificate to use in the ws-security handshake.
   *
   * @return IKeyContainer
   * @throws APIException In case of error.
   */
  IKeyContainer serviceCertificate() throws APIException;


  /**
   * Return if Secure Conversation is supported and information on how to negociate the secure session.
   * <p>
   * Returns NULL if secure conversation is not activated for the access point.
   *
   * @return SecureConversationInfo
   * @throws APIException In case of error.
   */
  SecureConversationInfo secureConversationInfo() throws APIException;


  /**
   * Interface fields are implicitly public, static and final, so this single shared instance is
   * handed to every caller. Its fields keep their Java defaults, null references and false, unless
   * something assigns them. Because those fields are public and not final, a write to this
   * instance is seen by every holder of it.
   */
  static SecureConversationInfo NULL_SECURE_CONVERSATION_INFO = new SecureConversationInfo();

  /**
   * A member class of an interface is implicitly public and static, so it is created without any
   * enclosing instance. It is a plain holder with no constructor logic. secureConversationInfo()
   * returns null when secure conversation is off, so callers must check for null before reading
   * these fields.
   */
  static class SecureConversationInfo
  {
    public IAccessPointSecurityContract      bootstrapPolicy;          //non NULL. The bootstrap policy's bindings shall always be of type SymmetricBinding.
    public SecurityPolicyVersion       securityPolicyVersion;    //used in the reply
    public boolean                     hasIssuer;                //if true, there must be an issuer
  }

}
