/*
 * Reads the schema resources with the Xerces schema loader and turns the resulting model into one
 * XsdSchema per target namespace, holding its named types, top-level elements and top-level
 * attributes. Each call builds a fresh Builder. The Builder first creates the schemas of the
 * resources' namespaces in order, then the named types, then the elements and attributes, creating
 * types lazily and once per definition. Definitions in the XML Schema namespace go into a separate
 * built-ins schema, placed last in the result. An import that has a namespace but no location is
 * served from the first resource of that namespace.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.task.IWsdlTask.XsdAttribute;
import com.ixderio.soapstation.task.IWsdlTask.XsdComplexType;
import com.ixderio.soapstation.task.IWsdlTask.XsdElement;
import com.ixderio.soapstation.task.IWsdlTask.XsdSchema;
import com.ixderio.soapstation.task.IWsdlTask.XsdSimpleType;
import com.ixderio.soapstation.task.IWsdlTask.XsdTopLevelAttribute;
import com.ixderio.soapstation.task.IWsdlTask.XsdTopLevelElement;
import com.ixderio.soapstation.task.IWsdlTask.XsdType;
import com.ixderio.ws.db.WsResource;

import org.apache.xerces.dom.DOMInputImpl;
import org.apache.xerces.impl.xs.XSImplementationImpl;
import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSImplementation;
import org.apache.xerces.xs.XSLoader;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.DOMError;
import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation of {@link XmlSchemaTask}, loaded by name through the endorsed loader: reads
 * the schema resources with the Xerces schema model and gives one {@link XsdSchema} for each
 * target namespace, with its named types, top-level elements and top-level attributes. An import
 * without schemaLocation is resolved among the resources by namespace. The built-in types that
 * are referred to are kept in a schema of the XML Schema namespace, returned last.
 */
public class XmlSchemaTaskImpl implements XmlSchemaTask.Interface
{
    /**
     * Definitions in this namespace are placed in the built-ins schema unless a resource declares
     * the same namespace.
     */
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    public List<XsdSchema> parseSchemas(WsResource[] resources) throws APIException
    {
        // A new Builder per call keeps the maps of one parse from leaking into the next.
        return new Builder(resources).build();
    }

    /** Turns the schema model of one parse into the task's schema objects. */
    private static final class Builder
    {
        private final WsResource[] itsResources;
        /**
         * Keyed by key(ns), so "no namespace" is stored under "". Insertion order is the order of
         * the result: resource namespaces first, then namespaces first met while building.
         */
        private final Map<String, XsdSchema> itsSchemas = new LinkedHashMap<String, XsdSchema>();
        /**
         * Identity map over the definitions of one model: each definition gets exactly one
         * XsdType, and shared types are the same object wherever they are used.
         */
        private final Map<XSTypeDefinition, XsdType> itsTypes = new IdentityHashMap<XSTypeDefinition, XsdType>();
        /**
         * newSchema adds an entry for every schema it creates, so build() can look up the named
         * types of any schema without a null check.
         */
        private final Map<XsdSchema, List<XsdType>> itsNamedTypes = new IdentityHashMap<XsdSchema, List<XsdType>>();
        private XsdSchema itsBuiltIns;

        Builder(WsResource[] resources)
        {
            // A null array is treated as no resources.
            itsResources = resources == null ? new WsResource[0] : resources;
        }

        List<XsdSchema> build() throws APIException
        {
            List<XsdSchema> retval = new ArrayList<XsdSchema>();
            // With no resources, the loader is not created at all.
            if (itsResources.length == 0) {
                return retval;
            }
            XSModel model = load();
            // A null model gives an empty list instead of an exception.
            if (model == null) {
                return retval;
            }
            for (WsResource resource : itsResources) {
                // A blank namespace is treated as no namespace. For example, resources "urn:a", ""
                // and "urn:a" yield schemas for "urn:a" and "" in that order, even if a resource
                // declares nothing.
                String ns = BaseUtil.isBlank(resource.getNamespace()) ? null : resource.getNamespace();
                schema(ns);
            }
            XSNamedMap types = model.getComponents(XSConstants.TYPE_DEFINITION);
            for (int i = 0; i < types.getLength(); i++) {
                XSTypeDefinition t = (XSTypeDefinition) types.item(i);
                // Only the types of resource namespaces are listed here. Types of other
                // namespaces, such as the built-ins, are created later only when something refers
                // to them through type().
                if (itsSchemas.containsKey(key(t.getNamespace()))) {
                    type(t);
                }
            }
            Map<XsdSchema, List<XsdTopLevelElement>> elements = new IdentityHashMap<XsdSchema, List<XsdTopLevelElement>>();
            XSNamedMap decls = model.getComponents(XSConstants.ELEMENT_DECLARATION);
            for (int i = 0; i < decls.getLength(); i++) {
                XSElementDeclaration e = (XSElementDeclaration) decls.item(i);
                XsdTopLevelElement el = new XsdTopLevelElement();
                el.setName(e.getName());
                // schema() can create a new schema here for a namespace that no resource declares.
                el.setSchema(schema(e.getNamespace()));
                el.setType(type(e.getTypeDefinition()));
                listOf(elements, el.getSchema()).add(el);
            }
            Map<XsdSchema, List<XsdTopLevelAttribute>> attributes = new IdentityHashMap<XsdSchema, List<XsdTopLevelAttribute>>();
            XSNamedMap attrs = model.getComponents(XSConstants.ATTRIBUTE_DECLARATION);
            for (int i = 0; i < attrs.getLength(); i++) {
                XSAttributeDeclaration a = (XSAttributeDeclaration) attrs.item(i);
                // Attribute declarations of the XML Schema and XML Schema instance namespaces are
                // never listed.
                if (XSD_NS.equals(a.getNamespace()) || "http://www.w3.org/2001/XMLSchema-instance".equals(a.getNamespace())) {
                    continue;
                }
                XsdTopLevelAttribute at = new XsdTopLevelAttribute();
                at.setName(a.getName());
                at.setSchema(schema(a.getNamespace()));
                // An attribute's type definition is simple, so type() has built an XsdSimpleType
                // and the cast holds.
                at.setType((XsdSimpleType) type(a.getTypeDefinition()));
                listOf(attributes, at.getSchema()).add(at);
            }
            retval.addAll(itsSchemas.values());
            if (itsBuiltIns != null) {
                retval.add(itsBuiltIns);
            }
            // listOf gives an empty list to a schema without elements or attributes, so every
            // schema gets arrays, possibly empty ones.
            for (XsdSchema s : retval) {
                List<XsdType> named = itsNamedTypes.get(s);
                s.setTypes(named.toArray(new XsdType[named.size()]));
                List<XsdTopLevelElement> els = listOf(elements, s);
                s.setElements(els.toArray(new XsdTopLevelElement[els.size()]));
                List<XsdTopLevelAttribute> ats = listOf(attributes, s);
                s.setAttributes(ats.toArray(new XsdTopLevelAttribute[ats.size()]));
            }
            return retval;
        }

        /** The schema model of all the resources; an error of a schema is logged, not thrown. */
        private XSModel load() throws APIException
        {
            XSImplementation impl = new XSImplementationImpl();
            XSLoader loader = impl.createXSLoader(null);
            // The handler logs at debug level and returns true, so loading goes on past schema
            // errors and may produce a partial model.
            loader.getConfig().setParameter("error-handler", new DOMErrorHandler() {
                public boolean handleError(DOMError error)
                {
                    Log.debug(ApplicationMessages.EXCEPTION, new Object[] { error.getMessage() });
                    return true;
                }
            });
            loader.getConfig().setParameter("resource-resolver", new LSResourceResolver() {
                public LSInput resolveResource(String type, String ns, String publicId, String systemId, String baseURI)
                {
                    // Only an import that has a namespace and a blank location is served from the
                    // resources. Returning null lets Xerces resolve a given location itself. For
                    // example, an import with namespace "urn:b" and no location loads the first
                    // resource of "urn:b", or nothing if there is none.
                    return ns == null || !BaseUtil.isBlank(systemId) ? null : input(ns);
                }
            });
            LSInput[] inputs = new LSInput[itsResources.length];
            for (int i = 0; i < inputs.length; i++) {
                // The system ID is set to the resource location, so relative locations inside the
                // schema resolve against it.
                inputs[i] = input(itsResources[i]);
            }
            return loader.loadInputList(impl.createLSInputList(inputs));
        }

        /** The first resource of the namespace, for an import without location. */
        private LSInput input(String ns)
        {
            try {
                for (WsResource r : itsResources) {
                    // The resolver only calls this with a non-null namespace, and a resource with
                    // a null namespace never matches.
                    if (ns.equals(r.getNamespace())) {
                        return input(r);
                    }
                }
            }
            catch (APIException e) {
                // A resource whose content cannot be read is logged, and the import goes
                // unresolved.
                Log.log(e);
            }
            return null;
        }

        private static LSInput input(WsResource resource) throws APIException
        {
            DOMInputImpl in = new DOMInputImpl();
            in.setByteStream(new ByteArrayInputStream(resource.getContent().getBytes()));
            in.setSystemId(resource.getLocation());
            return in;
        }

        private static String key(String ns)
        {
            // Maps a null namespace to "", so a no-namespace resource and no-namespace
            // declarations share one schema.
            return ns == null ? "" : ns;
        }

        private static <T> List<T> listOf(Map<XsdSchema, List<T>> map, XsdSchema s)
        {
            // The list is created and stored on first use, so later lookups return the same list.
            List<T> l = map.get(s);
            if (l == null) {
                l = new ArrayList<T>();
                map.put(s, l);
            }
            return l;
        }

        /** The schema of the namespace: the built-ins' for a namespace of no resource. */
        private XsdSchema schema(String ns)
        {
            XsdSchema s = itsSchemas.get(key(ns));
            // The built-ins schema is never put in itsSchemas, which is why build() appends it by
            // hand.
            if (s == null && XSD_NS.equals(ns)) {
                if (itsBuiltIns == null) {
                    itsBuiltIns = newSchema(ns);
                }
                return itsBuiltIns;
            }
            if (s == null) {
                // Any other namespace gets a new schema, added after the resource namespaces.
                s = newSchema(ns);
                itsSchemas.put(key(ns), s);
            }
            return s;
        }

        private XsdSchema newSchema(String ns)
        {
            XsdSchema s = new XsdSchema();
            s.setTargetNamespace(ns);
            itsNamedTypes.put(s, new ArrayList<XsdType>());
            return s;
        }

        /** The type object of a type definition, one for each definition; anonymous types too. */
        private XsdType type(XSTypeDefinition def)
        {
            if (def == null) {
                return null;
            }
            XsdType t = itsTypes.get(def);
            if (t != null) {
                return t;
            }
            boolean simple = def.getTypeCategory() == XSTypeDefinition.SIMPLE_TYPE;
            t = simple ? new XsdSimpleType() : new XsdComplexType();
            t.setName(def.getAnonymous() ? null : def.getName());
            // The type is registered before fill() runs. A complex type whose content refers back
            // to itself therefore gets the same object from the map instead of recursing without
            // end.
            itsTypes.put(def, t);
            XsdSchema s = schema(def.getNamespace());
            t.setSchema(s);
            // Anonymous types have a null name and appear in no schema's type list; they are
            // reachable only through the element or attribute that uses them.
            if (!def.getAnonymous()) {
                itsNamedTypes.get(s).add(t);
            }
            if (!simple) {
                fill((XsdComplexType) t, (XSComplexTypeDefinition) def);
            }
            return t;
        }

        private void fill(XsdComplexType t, XSComplexTypeDefinition def)
        {
            XSTypeDefinition base = def.getBaseType();
            // No base type is recorded when there is none, when the type is its own base, or when
            // the base is xs:anyType. So a complex type derived only from anyType has no base,
            // while a simple-content base is built through type().
            if (base != null && base != def && !(XSD_NS.equals(base.getNamespace()) && "anyType".equals(base.getName()))) {
                t.setBaseType(type(base));
            }
            List<XsdElement> children = new ArrayList<XsdElement>();
            addChildren(def.getParticle(), children);
            t.setChildren(children.toArray(new XsdElement[children.size()]));
            XSObjectList uses = def.getAttributeUses();
            // Attribute uses keep the order of the model's list.
            XsdAttribute[] attrs = new XsdAttribute[uses.getLength()];
            for (int i = 0; i < attrs.length; i++) {
                XSAttributeUse use = (XSAttributeUse) uses.item(i);
                XSAttributeDeclaration decl = use.getAttrDeclaration();
                attrs[i] = new XsdAttribute();
                attrs[i].setRequired(use.getRequired());
                attrs[i].setQName(new com.ixderio.db.QName(decl.getName(), decl.getNamespace()));
                attrs[i].setType((XsdSimpleType) type(decl.getTypeDefinition()));
            }
            t.setAttributes(attrs);
        }

        /** The elements of a content model, groups flattened; an unbounded maximum is -1. */
        private void addChildren(XSParticle particle, List<XsdElement> children)
        {
            // A type with no particle gets an empty children array.
            if (particle == null) {
                return;
            }
            XSTerm term = particle.getTerm();
            // Sequences, choices and all-groups are flattened alike, so the compositor and the
            // group's own occurrence bounds are lost. For example, a repeating choice of a and b
            // yields a and b with only their own bounds. Wildcard terms fall through both branches
            // and add nothing.
            if (term instanceof XSModelGroup) {
                XSObjectList particles = ((XSModelGroup) term).getParticles();
                for (int i = 0; i < particles.getLength(); i++) {
                    addChildren((XSParticle) particles.item(i), children);
                }
            }
            else if (term instanceof XSElementDeclaration) {
                XSElementDeclaration decl = (XSElementDeclaration) term;
                XsdElement e = new XsdElement();
                e.setMinOccurs(particle.getMinOccurs());
                // maxOccurs="unbounded" becomes -1; maxOccurs="3" stays 3.
                e.setMaxOccurs(particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs());
                e.setQName(new com.ixderio.db.QName(decl.getName(), decl.getNamespace()));
                e.setType(type(decl.getTypeDefinition()));
                children.add(e);
            }
        }
    }
}
