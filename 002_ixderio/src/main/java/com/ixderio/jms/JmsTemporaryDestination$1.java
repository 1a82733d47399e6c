/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixderio.jms;

class JmsTemporaryDestination$1 {}
