/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ixderio.jms;

class JmsConsumerManager$1 {}
