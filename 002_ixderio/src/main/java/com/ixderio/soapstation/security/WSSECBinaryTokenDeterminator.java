/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.ixderio.soapstation.security;

public class WSSECBinaryTokenDeterminator {
}
