/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixderio.task.busdel;

class ExportItemVisitor$1 {}
