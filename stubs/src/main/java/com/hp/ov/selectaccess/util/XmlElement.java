// Plain stand-in for an XML query element of the sign-in product API in package com.hp.ov.selectaccess.util, which no registry
// serves. It has no access server behind it: it lets the code load and run, and refuses
// every sign-in, token and access check it cannot make.
package com.hp.ov.selectaccess.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class XmlElement
{
    private final String itsName;
    private final Map<String, String> itsValues = new LinkedHashMap<String, String>();

    public XmlElement(String name) { itsName = name; }

    public void appendPropertyValue(String name, String value) { itsValues.put(name, value); }

    public String getChildStringValue(String name) { return itsValues.get(name); }

    public String toString() { return itsName + itsValues.keySet(); }
}
