package com.ixderio.security.ws;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.IApplicationSecurityContract;
import com.ixderio.soapstation.db.SecurityNamespaceType;
import com.ixderio.soapstation.security.wssec.IKeyServices;

/**
 * Interface for access to WebService specific application contract information.
 */
public interface IWsApplicationSecurityContract extends IApplicationSecurityContract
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
   * Return the actor value for the request message security header.
   *
   * @return String
   * @throws APIException In case of error.
   */
  String requestActor() throws APIException;


  /**
   * Return the actor value for the reply message security header.
   *
   * @return String
   * @throws APIException In case of error.
   */
  String replyActor() throws APIException;


  /**
   * Return the mustUnderstand value for the request message security header.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean requestMustUnderstand() throws APIException;


  /**
   * Return the Duration value for the request timestamp.
   * <p>
   * If positive, the timestamp's expiresSec element will be filled in. The delta between the value of the Created and Expires fields (in seconds) shall be as specified in the filter configuration.
   * <p>
   * If negative, No timestamp will be created.
   *
   * @return int
   * @throws APIException In case of error.
   */
  int requestTimestamspDuractionSec() throws APIException;


  /**
   * Return the Security namespace to use in the request to be compatible with the reply.
   *
   * @return SecurityNamespaceType
   * @throws APIException In case of error.
   */
  SecurityNamespaceType requestSecurityNamespaceType() throws APIException;


  /**
   * Return the keyServices for the reply message security header.
   *
   * @return IKeyServices
   * @throws APIException In case of error.
   */
  IKeyServices replyKeyServices() throws APIException;


  /**
   * Indicate if the server implementation supports the procurement of the effective policy from the provider via WS-Policy.
   *
   * @return boolean
   * @throws APIException In case of error.
   */
  boolean supportsWsPolicyAdaptation() throws APIException;
}
