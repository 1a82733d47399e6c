/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixderio.locale;

class LocaleTask$1 {}
