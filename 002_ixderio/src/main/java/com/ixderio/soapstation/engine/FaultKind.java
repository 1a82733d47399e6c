/*
 * Integer codes that classify a fault as none, internal or external.
 */
package com.ixderio.soapstation.engine;

public interface FaultKind
{
    int FAULT_NONE     = 0;
    int FAULT_INTERNAL = 1;
    int FAULT_EXTERNAL = 2;
}
