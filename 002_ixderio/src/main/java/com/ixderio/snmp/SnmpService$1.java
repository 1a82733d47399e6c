/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.ixderio.snmp;

class SnmpService$1 {}
