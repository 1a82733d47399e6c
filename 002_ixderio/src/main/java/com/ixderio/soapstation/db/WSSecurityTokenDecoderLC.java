/*
 * Declares an empty subclass of SecurityPluginLC with no fields or behavior of its own.
 */
package com.ixderio.soapstation.db;

public class WSSecurityTokenDecoderLC extends SecurityPluginLC {
    
}
