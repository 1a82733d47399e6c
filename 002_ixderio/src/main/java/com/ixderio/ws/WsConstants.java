/*
 * Collects namespace URIs shared by web-service code: the three dated XML Schema namespaces, the
 * WSDL namespace, and the dialect identifiers that label schema, WSDL, policy and
 * metadata-exchange content. Implementing classes use these constants unqualified.
 */
package com.ixderio.ws;

import java.util.Arrays;
import java.util.List;

public interface WsConstants
{
  static final String NS_XSD_1999  = "http://www.w3.org/1999/XMLSchema";
  static final String NS_XSD_2000  = "http://www.w3.org/2000/XMLSchema";
  static final String NS_XSD_2001  = "http://www.w3.org/2001/XMLSchema";
  static final String NS_WSDL      = "http://schemas.xmlsoap.org/wsdl/";
  /**
   * Arrays.asList gives a fixed-size list, so add or remove calls on it throw.
   */
  static final List<String> NS_XSD_LIST = Arrays.asList(new String[] {NS_XSD_1999, NS_XSD_2000, NS_XSD_2001});

  /**
   * Dialects compare against the 2001 schema namespace only, not the older entries in NS_XSD_LIST.
   */
  static final String SCHEMA_DIALECT           = NS_XSD_2001;
  static final String WSDL_DIALECT             = NS_WSDL;
  static final String POLICY_DIALECT           = "http://schemas.xmlsoap.org/ws/2004/09/policy";
  static final String POLICY_ATTACHMENT_DIALECT = "http://schemas.xmlsoap.org/ws/2004/09/policy/attachment";

  static final String MEX_DIALECT              = "http://schemas.xmlsoap.org/ws/2004/09/mex";
}
