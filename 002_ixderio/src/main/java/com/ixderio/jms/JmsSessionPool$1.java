/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixderio.jms;

class JmsSessionPool$1 {}
