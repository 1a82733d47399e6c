/*
 * Adapts the platform's Kerberos principal to IPrincipal: the constructor parses the name, and
 * getName returns it as that class reports it.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IPrincipal;

public class KerberosPrincipal implements IPrincipal {
   private javax.security.auth.kerberos.KerberosPrincipal itsPrincipal;

   public KerberosPrincipal(String aName) {
      itsPrincipal = new javax.security.auth.kerberos.KerberosPrincipal(aName);
   }

   public String getName() {
      return itsPrincipal.getName();
   }

}
