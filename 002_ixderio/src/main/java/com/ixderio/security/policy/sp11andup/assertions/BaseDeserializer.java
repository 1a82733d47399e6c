/*
 * Turns a policy XML element into an assertion object of a class chosen when the deserializer is
 * built; subclass deserialize methods call newAssertion and then fill in their type-specific
 * fields. The assertion class's constructor that takes a name and a namespace is found once by
 * reflection and reused for every later element. Each new assertion keeps its source element, so
 * it can later be written back exactly as read.
 */
package com.ixderio.security.policy.sp11andup.assertions;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.policy.wsp.IWspPolicyDeserializer;
import com.ixderio.xml.IXmlns;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

public abstract class BaseDeserializer implements IWspPolicyDeserializer {

    /**
     * Passed to every assertion this deserializer creates, and reported by getNamespaceURI for
     * subclass checks.
     */
    protected final IXmlns itsNamespace;
    /**
     * Must declare a constructor taking (String, IXmlns); otherwise the lookup fails and the
     * NoSuchMethodException is wrapped in an APIException.
     */
    private Class< ? extends BaseType> itsAssertionClass;
    /**
     * Null until the first newAssertion call, then cached; the method is synchronized so
     * concurrent first calls cannot race on this field.
     */
    private Constructor< ? extends BaseType> itsConstructor;

    protected BaseDeserializer(Class< ? extends BaseType> cls, IXmlns ns) {
        itsAssertionClass = cls;
        itsNamespace = ns;
    }

    protected String getNamespaceURI() {
        return itsNamespace.getUri();
    }

    @SuppressWarnings("unchecked")
    // safe newInstance(), not known at compile time
    protected synchronized BaseType newAssertion(Element xmlNode) throws APIException {
        try {
            if (itsConstructor == null) {
                itsConstructor = itsAssertionClass.getDeclaredConstructor(new Class[] { String.class,
                        IXmlns.class });
            }

            // The assertion name is the element's local name, so an element sp:Body yields the
            // name "Body" whatever its prefix.
            BaseType wst = itsConstructor.newInstance(new Object[] { xmlNode.getLocalName(),
                    itsNamespace });

            wst.setXmlElement(xmlNode); // cache it for future re-serializations

            return wst;
        } catch (NoSuchMethodException nse) {
            throw new APIException(nse, ApplicationMessages.NO_SUCH_METHOD_EX);
        } catch (InvocationTargetException ite) {
            throw new APIException(ite, ApplicationMessages.INVOCATION_TARGET_EX);
        } catch (InstantiationException ie) {
            throw new APIException(ie, ApplicationMessages.INSTANTIATION_EX);
        } catch (IllegalAccessException iae) {
            throw new APIException(iae, ApplicationMessages.ILLEGAL_ACCESS_EX);
        }
    }

}
