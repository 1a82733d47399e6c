package com.ixderio.soapstation.db;

/**
 * The API's OAuth10UIPluginLC, which the SDK maps with the user directory and certificate tasks: the
 * loadable class of a plug-in of the OAuth 1.0 sign-in pages, kept as any Java plug-in's class.
 */
public class OAuth10UIPluginLC extends JavaPluginLC {
}
