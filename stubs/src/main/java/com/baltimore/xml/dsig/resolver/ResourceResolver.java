// Stand-in for the class com.baltimore.xml.dsig.resolver.ResourceResolver of an XML signature and
// encryption library that no registry serves: a small working replacement with the members this
// project calls. Canonicalization is handed to Santuario xmlsec, digests, signatures and ciphers to
// the JDK (java.security, javax.crypto).
package com.baltimore.xml.dsig.resolver;

import com.baltimore.xml.dsig.resource.Resource;

import java.io.IOException;

/** Turns a reference's URI into a resource. */
public interface ResourceResolver
{
    /** @return the resource, or null when this resolver does not know the URI */
    Resource resolveResource(Reference reference) throws IOException;
}
