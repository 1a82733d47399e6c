package com.ixderio.jms;

/**
 * Empty placeholder class with no members.
 */
class JmsTemporaryDestinationCache$1 {}
