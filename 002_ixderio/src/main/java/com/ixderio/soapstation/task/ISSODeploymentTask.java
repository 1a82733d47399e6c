/*
 * Declares the operations for managing SSO security deployments: creating them in a generic or a
 * SAML form, updating, removing, reading a deployment's manifest, turning configuration data into
 * a string and building class-loader environments. The two create methods take the same thirteen
 * parameters in the same order. updateDeployment takes an id plus only seven of them, so the
 * contract key ID, contact name, outer transport, credentials determination class and auth token
 * determination class cannot be changed through this interface. Every method is declared to throw
 * APIException.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.db.Transport;

/**
 * Public interface for SSO security deployments.
 */
public interface ISSODeploymentTask extends ITask {
    /**
     * Create a new generic SSO deployment.
     */
    public void createDeployment(
            String id,
            String contractsKeyID,
            String contactName,
            Transport transport,
            LoadableClass credsHTTPDeterminationClass,
            Transport innertransport,
            LoadableClass credsDeterminationClass,
            LoadableClass protectTKDeterminationClass,
            LoadableClass authTKDeterminationClass,
            AuthenticatorLC authenticatorLC,
            AuthorizerLC authorizerLC,
            CredentialDeterminatorLC credentialDeterminatorLC,
            LoadableClass propertiesDeterminationClass
            ) throws APIException;
    /**
     * Create a new SAML deployment.
     */
    public void createSAMLDeployment(
            String id,
            String contractsKeyID,
            String contactName,
            Transport transport,
            LoadableClass credsHTTPDeterminationClass,
            Transport innertransport,
            LoadableClass credsDeterminationClass,
            LoadableClass protectTKDeterminationClass,
            LoadableClass authTKDeterminationClass,
            AuthenticatorLC authenticatorLC,
            AuthorizerLC authorizerLC,
            CredentialDeterminatorLC credentialDeterminatorLC,
            LoadableClass propertiesDeterminationClass
            ) throws APIException;

    /**
     * Update a deployment.
     */
    public void updateDeployment(
            String id,
            LoadableClass credsHTTPDeterminationClass,
            LoadableClass protectTKDeterminationClass,
            AuthenticatorLC authenticatorLC,
            AuthorizerLC authorizerLC,
            CredentialDeterminatorLC credentialDeterminatorLC,
            LoadableClass propertiesDeterminationClass,
            Transport innertransport
            ) throws APIException;

    /**
     * Remove a deployment.
     */
    public void removeDeployment( String id ) throws APIException;

    /**
     * Returns the manifest for the given deployment ID; like the other methods it reports failure
     * only through APIException.
     */
    public SSODeploymentManifest getDeploymentManifest( String deploymentID ) throws APIException;


    ///////////////////////////////
    //// serialization routines
    /**
     * Stringifies the config information, making it suitable for
     * transmission.
     */
    public String configToString( ConfigData config ) throws APIException;

    ///////////////////////////////
    ///// Environment creation
    public DynamicClassLoaderEnvironment createTxMinderEnvironment( String propSrcName, String json ) throws APIException;
    /**
     * Shares its signature with the factory above it, a property source name and a JSON string,
     * and likewise returns a DynamicClassLoaderEnvironment, so callers can choose between the two
     * without changing arguments.
     */
    public DynamicClassLoaderEnvironment createSunOneEnvironment( String propSrcName, String json ) throws APIException;
}
