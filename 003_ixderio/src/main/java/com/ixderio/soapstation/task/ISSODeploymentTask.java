/*
 * Declares remote operations for managing deployments. Callers can create a deployment (plain or
 * SAML), update one by name, fetch its manifest and remove it. Other operations create or update a
 * SAML provider from a settings object, build class loader environments from pairs of class names,
 * and render ConfigData as text. Every operation can throw RemoteException.
 */
package com.ixderio.soapstation.task;

import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.AuthorizerLC;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.CredentialDeterminatorLC;
import com.ixderio.soapstation.db.LoadableClass;
import com.ixderio.soapstation.db.SSODeploymentManifest;
import com.ixderio.soapstation.db.Transport;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISSODeploymentTask extends Remote {

    void createOrUpdateIxderioSamlProvider(SamlSettingsTO samlSetting) throws RemoteException;

    SSODeploymentManifest getDeploymentManifest(String name) throws RemoteException;

    DynamicClassLoaderEnvironment createTxMinderEnvironment(String txLoaderClassName, String txLDAPEnvClassName) throws RemoteException;

    /**
     * Takes thirteen arguments: identity and default task first, then front-end transport and
     * loader, back-end transport and loader, token and assertion loaders, and finally the
     * authenticator, authorizer, credential determinator and attribute extractor.
     */
    void createSAMLDeployment(
        String deploymentName,
        String deploymentDescription,
        String defaultTask,
        Transport frontEndTransport,
        LoadableClass frontEndTxLoader,
        Transport backEndTransport,
        LoadableClass backEndTxLoader,
        LoadableClass tokenLoader,
        LoadableClass assertionLoader,
        AuthenticatorLC authenticator,
        AuthorizerLC authorizer,
        CredentialDeterminatorLC credentialDeterminator,
        LoadableClass attributeExtractor) throws RemoteException;

    DynamicClassLoaderEnvironment createSunOneEnvironment(String authClassName, String rolesClassName) throws RemoteException;

    void removeDeployment(String name) throws RemoteException;

    /**
     * Same thirteen parameter types in the same order as createSAMLDeployment, so arguments can be
     * passed positionally to either method.
     */
    void createDeployment(
        String deploymentName,
        String deploymentDescription,
        String defaultTask,
        Transport transport,
        LoadableClass frontEndTxLoader,
        Transport backendTransport,
        LoadableClass backEndTxLoader,
        LoadableClass tokenLoader,
        LoadableClass assertionLoader,
        AuthenticatorLC authenticator,
        AuthorizerLC authorizer,
        CredentialDeterminatorLC credentialDeterminator,
        LoadableClass attributeExtractor) throws RemoteException;

    /**
     * Identifies the deployment by name and accepts only the loaders, security components and
     * back-end transport. Unlike the create methods, backendTransport comes last, so argument
     * order differs and there is no front-end transport.
     */
    void updateDeployment(
        String deploymentName,
        LoadableClass frontEndTxLoader,
        LoadableClass backEndTxLoader,
        AuthenticatorLC authenticator,
        AuthorizerLC authorizer,
        CredentialDeterminatorLC credentialDeterminator,
        LoadableClass attributeExtractor,
        Transport backendTransport) throws RemoteException;

    String configToString(ConfigData config) throws RemoteException;
}
