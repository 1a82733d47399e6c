/*
 * Fixed set of three key-type values; the private constructor stops any others being made, so
 * callers can compare them by identity.
 */
package com.ixderio.security.wst;

import com.ixderio.util.TypedConstant;

/**
 * Represents the different type of WS-Trust key types.
 */
public class WstKeyType extends TypedConstant {
  public static final WstKeyType SymmetricKey = new WstKeyType("SymmetricKey");
  public static final WstKeyType PublicKey = new WstKeyType("PublicKey");
  public static final WstKeyType Bearer = new WstKeyType("Bearer");

  private WstKeyType(String name) {
    super(name);
  }
}
