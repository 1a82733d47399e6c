package com.ixderio.security.misc;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.INamespaces;

import java.security.Key;

/**
 * This interface is like an abstraction to gather all resolving work together. 
 * Implementations of this interface should be passed to the 
 * parsing operations to enable the resolving mechanisms needed.
 */
public interface ISecurityMaterialResolver 
{
  /**
   * Find a keycontainer by its issuer name and serial
   * @param igdn     The issuers distinguished name
   * @param serial   The issuers serial as String
   * @param purpose  The purpose for which to unlock the key
   * @return the key container
   * @throws APIException
   */
  public IKeyContainer getKeyContainerFromIssuer(String igdn,String serial, int purpose) throws APIException;
  
  /**
   * Find a keycontainer by its name
   * @param keyName  the known key name
   * @param purpose  The purpose for which to unlock the key
   * @return the key container
   * @throws APIException
   */
  public IKeyContainer getKeyContainerFromKeyName(String keyName, int purpose) throws APIException;
  
  /**
   * Find a keycontainer by its keyIdentifier
   * @param keyIdentifier
   * @param purpose  The purpose for which to unlock the key
   * @return the key container
   * @throws APIException
   */
  public IKeyContainer getKeyContainerFromKeyIdentifier(String keyIdentifier, int purpose) throws APIException;
  
  /**
   * Find a keycontainer by the Thumbprint (SHA-1) of its certificate
   * @param thumbprint   The thumbprint
   * @param purpose      The purpose for which to unlock the key
   * @return the keycontainer
   * @throws APIException
   */
  public IKeyContainer getKeyContainerFromThumbprintSHA1(String thumbprint, int purpose) throws APIException;
  
  /**
   * Find an encryption key by the thumbprint (SHA-1) of the certificate used to encrypt 
   * the key
   * @param thumbprint the thumbprint
   * @return the key
   * @throws APIException
   */
  public Key findEncryptedKeyBySHA1(byte[] thumbprint) throws APIException;
  
  /**
   * Find an encryption key by its id.
   * @param idv calidated idvalue
   * @return the encryption Key
   * @throws APIException
   */
  public Key findEncryptedKeyById(String idv) throws APIException;
  
  /**
   * Find an token by its id.
   * @param idv calidated idvalue
   * @return the token
   * @throws APIException
   */
  public Object lookupTokenById(String idv) throws APIException;
  
  /**
   * Verify if the keycontainer is valid for the specifed purpose. If yes it will just return,
   * if the token is not accepted an APIException will be thrown.
   * @param container
   * @param purpose
   * @throws APIException
   */
  public void verifyKey(IKeyContainer container, int purpose) throws APIException;
  
  /**
   * Get the Namespaces instance to use in encode functions
   * @return namespaces to use
   */
  public INamespaces getNamespaces(); 

}
