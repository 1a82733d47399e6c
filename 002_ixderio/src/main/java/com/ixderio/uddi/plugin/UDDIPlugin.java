/*
 * Talks to a UDDI version 3 registry by building SOAP 1.1 envelopes with DOM, posting them over
 * HTTP and mapping the XML answers to the plug-in's entity interfaces. init reads the settings
 * once; getInquiry and getPublisher then hand out inner Inquiry and Publisher objects, which share
 * those settings through the enclosing instance. Every request starts in request, is filled in
 * through add and attribute, and goes out through call, which turns SOAP faults and transport
 * errors into APIException. The toBusiness, toService, toBinding, toTModel and toBag methods turn
 * response elements into implementation objects, and the toXml overloads write such objects back
 * for the save operations.
 */
package com.ixderio.uddi.plugin;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.uddi.UDDIConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The UDDI plug-in of a UDDI server ({@link com.ixderio.soapstation.db.UDDIServer}): a client of
 * a UDDI version 3 registry, its inquiry, publication and security APIs over SOAP 1.1. Its
 * settings are the {@link UDDISettings} of the plug-in instance's <code>SETTINGS</code>; it
 * publishes when they have a publication URL, signing in at the security URL with their
 * credentials when both are set.
 */
public class UDDIPlugin implements IUDDIPlugin, IInit
{
    /**
     * Namespace of every UDDI element this class creates; add puts each child element in it.
     */
    public static final String NS = "urn:uddi-org:api_v3";
    /**
     * SOAP 1.1 envelope namespace, used only for the Envelope and Body elements that request
     * builds.
     */
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Set by init and read by every other method, so init must run before supportsPublishing,
     * getInquiry or getPublisher, or those fail on null.
     */
    private IUDDISettings itsSettings;

    public void init(IInitContext context) throws Exception
    {
        // A missing SETTINGS value, or one of any other type, falls back to a new UDDISettings.
        Object settings = context.getSettings().getSetting("SETTINGS");
        itsSettings = (settings instanceof UDDISettings ? (UDDISettings) settings : new UDDISettings()).toIUDDISettings();
    }

    /**
     * Nothing to release: each request opens its own connection and no state outlives a call.
     */
    public void destroy(IDestroyContext context)
    {
    }

    public IUDDISettings getUDDISettings()
    {
        return itsSettings;
    }

    public boolean supportsPublishing()
    {
        // Publishing is offered whenever the publication URL is non-blank; the inquiry URL is not
        // looked at here.
        return !BaseUtil.isBlank(itsSettings.getPublicationURL());
    }

    public IInquiry getInquiry() throws Exception
    {
        // A blank inquiry URL fails here, before any request is built.
        if (BaseUtil.isBlank(itsSettings.getInquiryURL()))
            throw new APIException("The UDDI server has no inquiry URL");
        return new Inquiry();
    }

    public IPublisher getPublisher() throws Exception
    {
        if (!supportsPublishing())
            throw new APIException("The UDDI server has no publication URL");
        // Signs in once per publisher; the authInfo it gets, or null, goes with every request that
        // publisher sends.
        return new Publisher(authenticate());
    }

    /** The authInfo of the credentials, from the security URL; null when not signed in. */
    private String authenticate() throws APIException
    {
        IUsernamePasswordCredential cred = itsSettings.getCredentials();
        // Only IUDDIv3Settings supply a security URL; with any other settings the result is null
        // and no sign-in happens.
        String securityURL = itsSettings instanceof IUDDIv3Settings ? ((IUDDIv3Settings) itsSettings).getSecurityURL() : null;
        // Signing in needs both credentials and a non-blank security URL; otherwise publishing
        // requests go without authInfo.
        if (cred == null || BaseUtil.isBlank(securityURL))
            return null;
        Element call = request("get_authToken");
        call.setAttribute("userID", cred.getQualifiedUsername());
        call.setAttribute("cred", cred.getPassword());
        // The token is the trimmed text of the response's authInfo child; if that child is missing
        // the result is null and the publisher sends requests unsigned.
        return text(call(securityURL, call), "authInfo");
    }

    // ----- inquiry

    class Inquiry implements IInquiry
    {
        public IUDDISettings getUDDISettings()
        {
            return itsSettings;
        }

        private String url()
        {
            return itsSettings.getInquiryURL();
        }

        public List<IBusinessService> findBusinessService(IFindBusinessServiceContext context) throws APIException
        {
            // find_service gives only serviceInfos with keys, so the full services come from a
            // second get_serviceDetail request.
            Element call = request("find_service");
            if (!BaseUtil.isBlank(context.getBusinessEntityKey()))
                call.setAttribute("businessKey", context.getBusinessEntityKey());
            if (context.getMaxResults() > 0)
                call.setAttribute("maxRows", String.valueOf(context.getMaxResults()));
            // Added before name, as the UDDI v3 schema puts findQualifiers before name; a name
            // such as "Order%" also turns on approximate matching.
            qualifiers(call, context.getIsApproximateSearch() || hasWildcard(context.getServiceName()));
            if (!BaseUtil.isBlank(context.getServiceName()))
                add(call, "name", context.getServiceName());
            List<String> keys = new ArrayList<String>();
            // first gives null when serviceInfos is missing and all of null is empty, so a
            // response with no results yields no keys.
            for (Element info : all(first(call(url(), call), "serviceInfos"), "serviceInfo"))
                keys.add(info.getAttribute("serviceKey"));
            // Skipping the detail request on no keys avoids sending a get_serviceDetail that has
            // no serviceKey.
            return keys.isEmpty() ? new ArrayList<IBusinessService>() : getBusinessServiceDetails(keys);
        }

        public List<ITModel> findTModel(IFindTModelContext context) throws APIException
        {
            Element call = request("find_tModel");
            if (context.getMaxResults() > 0)
                call.setAttribute("maxRows", String.valueOf(context.getMaxResults()));
            qualifiers(call, context.getIsApproximateSearch() || hasWildcard(context.getTModelName()));
            if (!BaseUtil.isBlank(context.getTModelName()))
                add(call, "name", context.getTModelName());
            // A bag that holds only groups is left out, since only the plain keyed references are
            // checked; when sent, toXml writes both references and groups.
            if (context.getCategoryBag() != null && !BaseUtil.isBlank(context.getCategoryBag().getKeyedReferences()))
                toXml(call, context.getCategoryBag());
            List<String> keys = new ArrayList<String>();
            for (Element info : all(first(call(url(), call), "tModelInfos"), "tModelInfo"))
                keys.add(info.getAttribute("tModelKey"));
            return keys.isEmpty() ? new ArrayList<ITModel>() : getTModelDetails(keys);
        }

        public boolean containsTModel(IContainsTModelContext context) throws APIException
        {
            try {
                // Any APIException, such as a fault for an unknown key, reads as absent, as does
                // an empty detail list.
                return getTModelDetail(context.getTModelKey()) != null;
            }
            catch (APIException e) {
                return false;
            }
        }

        public boolean tModelContainsWsdlSpec(ITModel tModel)
        {
            // The tModel must have a category bag; the categorization-types key is compared
            // ignoring case, while wsdlSpec must match exactly.
            for (IKeyedReference ref : tModel.getCategoryBag().getKeyedReferences())
                if (UDDIConstants.UDDI_ORG_CATEGORIZATION_TYPES_KEY.equalsIgnoreCase(ref.getTModelKey())
                    && "wsdlSpec".equals(ref.getKeyValue()))
                    return true;
            return false;
        }

        public IBusinessEntity getBusinessEntityDetail(String entityKey) throws APIException
        {
            // Wraps the key in a one-element list and takes the first entity, or null when the
            // registry returns none.
            return single(getBusinessEntityDetails(list(entityKey)));
        }

        public List<IBusinessEntity> getBusinessEntityDetails(List<String> entityKeys) throws APIException
        {
            List<IBusinessEntity> result = new ArrayList<IBusinessEntity>();
            for (Element e : all(details("get_businessDetail", "businessKey", entityKeys), "businessEntity"))
                result.add(toBusiness(e));
            return result;
        }

        public IBusinessService getBusinessServiceDetail(String serviceKey) throws APIException
        {
            return single(getBusinessServiceDetails(list(serviceKey)));
        }

        public List<IBusinessService> getBusinessServiceDetails(List<String> serviceKeys) throws APIException
        {
            List<IBusinessService> result = new ArrayList<IBusinessService>();
            for (Element e : all(details("get_serviceDetail", "serviceKey", serviceKeys), "businessService"))
                result.add(toService(e));
            return result;
        }

        public IBindingTemplate getBindingTemplateDetail(String bindingKey) throws APIException
        {
            return single(getBindingTemplateDetails(list(bindingKey)));
        }

        public List<IBindingTemplate> getBindingTemplateDetails(List<String> bindingKeys) throws APIException
        {
            List<IBindingTemplate> result = new ArrayList<IBindingTemplate>();
            for (Element e : all(details("get_bindingDetail", "bindingKey", bindingKeys), "bindingTemplate"))
                result.add(toBinding(e));
            return result;
        }

        public ITModel getTModelDetail(String tModelKey) throws APIException
        {
            return single(getTModelDetails(list(tModelKey)));
        }

        public List<ITModel> getTModelDetails(List<String> tModelKeys) throws APIException
        {
            List<ITModel> result = new ArrayList<ITModel>();
            for (Element e : all(details("get_tModelDetail", "tModelKey", tModelKeys), "tModel"))
                result.add(toTModel(e));
            return result;
        }

        /**
         * Builds one detail request with one key element per key, so two keys give two key
         * children; an empty list sends a request with none.
         */
        private Element details(String op, String keyName, List<String> keys) throws APIException
        {
            Element call = request(op);
            for (String key : keys)
                add(call, keyName, key);
            return call(url(), call);
        }
    }

    // ----- publication

    class Publisher implements IPublisher
    {
        /**
         * The authInfo from authenticate, or null; it stays fixed for this publisher, and a fresh
         * token takes a new getPublisher call.
         */
        private final String itsAuthInfo;

        Publisher(String authInfo)
        {
            itsAuthInfo = authInfo;
        }

        public IUDDISettings getUDDISettings()
        {
            return itsSettings;
        }

        public IInquiry getInquiry()
        {
            // Inquiries go to the inquiry URL without authInfo, even when made from a publisher.
            return new Inquiry();
        }

        private Element publishing(String op)
        {
            Element call = request(op);
            // Added as the first child, before any content, because UDDI puts authInfo first; left
            // out entirely when not signed in.
            if (itsAuthInfo != null)
                add(call, "authInfo", itsAuthInfo);
            return call;
        }

        private Element publish(Element call) throws APIException
        {
            // Every publishing request, lookups of registered businesses included, goes to the
            // publication URL.
            return call(itsSettings.getPublicationURL(), call);
        }

        public List<IBusinessEntity> findPublishableBusinesses() throws APIException
        {
            Element call = publishing("get_registeredInfo");
            // With infoSelection all, the registry lists the businesses registered by the
            // publisher; their details then come through an inquiry.
            call.setAttribute("infoSelection", "all");
            List<String> keys = new ArrayList<String>();
            for (Element info : all(first(publish(call), "businessInfos"), "businessInfo"))
                keys.add(info.getAttribute("businessKey"));
            return keys.isEmpty() ? new ArrayList<IBusinessEntity>() : getInquiry().getBusinessEntityDetails(keys);
        }

        /** A plain UDDI version 3 registry asks for no categories of its own. */
        public ICategoryBag getKeyedReferencesForPublish()
        {
            return new CategoryBagImpl();
        }

        public ICategoryBag getBusinessServiceCategories(IGetBusinessServiceCategoriesContext context)
        {
            // Gives an empty bag whatever endpoint or WSDL the context names.
            return new CategoryBagImpl();
        }

        public IBusinessService saveBusinessService(IBusinessService businessService) throws APIException
        {
            Element call = publishing("save_service");
            toXml(call, businessService);
            // Returns the registry's saved service, with the keys it holds, rather than the object
            // passed in.
            return toService(first(publish(call), "businessService"));
        }

        public IBindingTemplate saveBindingTemplate(IBindingTemplate bindingTemplate) throws APIException
        {
            Element call = publishing("save_binding");
            toXml(call, bindingTemplate);
            return toBinding(first(publish(call), "bindingTemplate"));
        }

        public ITModel saveTModel(ITModel tModel) throws APIException
        {
            Element call = publishing("save_tModel");
            toXml(call, tModel);
            return toTModel(first(publish(call), "tModel"));
        }

        public String deleteBusinessService(String serviceKey) throws APIException
        {
            Element call = publishing("delete_service");
            add(call, "serviceKey", serviceKey);
            publish(call);
            // The key passed in is returned once the registry answers without a fault.
            return serviceKey;
        }

        public String deleteTModel(String tModelKey) throws APIException
        {
            Element call = publishing("delete_tModel");
            add(call, "tModelKey", tModelKey);
            publish(call);
            return tModelKey;
        }
    }

    // ----- the entities in XML

    private static IBusinessEntity toBusiness(Element e)
    {
        BusinessEntityImpl b = new BusinessEntityImpl();
        b.setEntityKey(e.getAttribute("businessKey"));
        // text trims and gives null when the element is missing; only the first name and
        // description are taken.
        b.setEntityName(text(e, "name"));
        b.setDescription(text(e, "description"));
        List<IBusinessService> services = new ArrayList<IBusinessService>();
        // Services nested in the entity are mapped in full, their bindings included.
        for (Element s : all(first(e, "businessServices"), "businessService"))
            services.add(toService(s));
        b.setBusinessServices(services);
        b.setCategoryBag(toBag(first(e, "categoryBag")));
        return b;
    }

    private static IBusinessService toService(Element e)
    {
        BusinessServiceImpl s = new BusinessServiceImpl();
        s.setServiceKey(e.getAttribute("serviceKey"));
        s.setBusinessEntityKey(e.getAttribute("businessKey"));
        s.setServiceName(text(e, "name"));
        s.setDescription(text(e, "description"));
        // Binding templates are appended to the list the new service already holds.
        for (Element b : all(first(e, "bindingTemplates"), "bindingTemplate"))
            s.getBindingTemplates().add(toBinding(b));
        s.setCategoryBag(toBag(first(e, "categoryBag")));
        return s;
    }

    private static IBindingTemplate toBinding(Element e)
    {
        BindingTemplateImpl b = new BindingTemplateImpl();
        b.setBindingKey(e.getAttribute("bindingKey"));
        b.setServiceKey(e.getAttribute("serviceKey"));
        b.setDescription(text(e, "description"));
        Element ap = first(e, "accessPoint");
        if (ap != null) {
            // The access point text is trimmed; useType becomes the empty string when absent, as
            // DOM getAttribute gives for a missing attribute.
            b.setAccessPoint(ap.getTextContent().trim());
            b.setAccessPointURLType(ap.getAttribute("useType"));
        }
        Element redirector = first(e, "hostingRedirector");
        // A hosting redirector stands in for an access point in UDDI v3, so only its bindingKey is
        // kept.
        if (redirector != null)
            b.setHostingRedirectorBindingKey(redirector.getAttribute("bindingKey"));
        // Each tModelInstanceInfo becomes one entry; its instance details are set only when that
        // element is present.
        for (Element i : all(first(e, "tModelInstanceDetails"), "tModelInstanceInfo")) {
            TModelInstanceInfoImpl info = new TModelInstanceInfoImpl();
            info.setTModelKey(i.getAttribute("tModelKey"));
            info.setDescription(text(i, "description"));
            Element d = first(i, "instanceDetails");
            if (d != null) {
                InstanceDetailsImpl details = new InstanceDetailsImpl();
                details.setDescription(text(d, "description"));
                details.setInstanceParms(text(d, "instanceParms"));
                // first of a missing overviewDoc is null and text of null is null, so the overview
                // URL stays null.
                details.setOverviewURL(text(first(d, "overviewDoc"), "overviewURL"));
                info.setInstanceDetails(details);
            }
            b.getTModelInstanceDetails().add(info);
        }
        b.setCategoryBag(toBag(first(e, "categoryBag")));
        return b;
    }

    private static ITModel toTModel(Element e)
    {
        // A missing name becomes the empty string before it reaches the constructor.
        TModelImpl t = new TModelImpl(e.getAttribute("tModelKey"), nvl(text(e, "name"), ""));
        t.setDescription(text(e, "description"));
        t.setOverviewURL(text(first(e, "overviewDoc"), "overviewURL"));
        t.setCategoryBag(toBag(first(e, "categoryBag")));
        return t;
    }

    private static ICategoryBag toBag(Element e)
    {
        // Called with null when the entity has no categoryBag; all of null is empty, so the result
        // is then an empty bag, not null.
        CategoryBagImpl bag = new CategoryBagImpl();
        // Only direct keyedReference children count here; the references inside a group go to that
        // group.
        for (Element r : all(e, "keyedReference"))
            bag.getKeyedReferences().add(toRef(r));
        for (Element g : all(e, "keyedReferenceGroup")) {
            KeyedReferenceGroupImpl group = new KeyedReferenceGroupImpl();
            group.setTModelKey(g.getAttribute("tModelKey"));
            for (Element r : all(g, "keyedReference"))
                group.getKeyedReferences().add(toRef(r));
            bag.getKeyedReferenceGroups().add(group);
        }
        return bag;
    }

    private static IKeyedReference toRef(Element r)
    {
        // Missing keyName, keyValue or tModelKey attributes become empty strings, from DOM
        // getAttribute.
        KeyedReferenceImpl ref = new KeyedReferenceImpl(r.getAttribute("keyName"), r.getAttribute("keyValue"));
        ref.setTModelKey(r.getAttribute("tModelKey"));
        return ref;
    }

    private static void toXml(Element parent, IBusinessService s)
    {
        Element e = add(parent, "businessService", null);
        // attribute skips blank keys, so a new service is sent without a serviceKey and the
        // registry assigns one.
        attribute(e, "serviceKey", s.getServiceKey());
        attribute(e, "businessKey", s.getBusinessEntityKey());
        // add writes the element even for null text, so name and description are always present,
        // possibly empty.
        add(e, "name", s.getServiceName());
        add(e, "description", s.getDescription());
        // The bindingTemplates wrapper is written only when there is at least one binding.
        if (!BaseUtil.isBlank(s.getBindingTemplates())) {
            Element bindings = add(e, "bindingTemplates", null);
            for (IBindingTemplate b : s.getBindingTemplates())
                toXml(bindings, b);
        }
        toXml(e, s.getCategoryBag());
    }

    private static void toXml(Element parent, IBindingTemplate b)
    {
        Element e = add(parent, "bindingTemplate", null);
        attribute(e, "bindingKey", b.getBindingKey());
        attribute(e, "serviceKey", b.getServiceKey());
        add(e, "description", b.getDescription());
        // A non-blank redirector key writes hostingRedirector and no access point; otherwise
        // accessPoint is always written, empty when unset, with useType only when non-blank.
        if (!BaseUtil.isBlank(b.getHostingRedirectorBindingKey()))
            add(e, "hostingRedirector", null).setAttribute("bindingKey", b.getHostingRedirectorBindingKey());
        else
            attribute(add(e, "accessPoint", nvl(b.getAccessPoint(), "")), "useType", b.getAccessPointURLType());
        if (!BaseUtil.isBlank(b.getTModelInstanceDetails())) {
            Element infos = add(e, "tModelInstanceDetails", null);
            for (ITModelInstanceInfo i : b.getTModelInstanceDetails()) {
                // Entries without a tModel key are dropped, because tModelInstanceInfo requires
                // that attribute.
                if (BaseUtil.isBlank(i.getTModelKey()))
                    continue;
                Element info = add(infos, "tModelInstanceInfo", null);
                info.setAttribute("tModelKey", i.getTModelKey());
                add(info, "description", i.getDescription());
                IInstanceDetails d = i.getInstanceDetails();
                if (d != null) {
                    Element details = add(info, "instanceDetails", null);
                    add(details, "description", d.getDescription());
                    // The children follow the schema order of description, overviewDoc and
                    // instanceParms; overviewDoc only when a URL is set.
                    if (!BaseUtil.isBlank(d.getOverviewURL()))
                        add(add(details, "overviewDoc", null), "overviewURL", d.getOverviewURL());
                    add(details, "instanceParms", d.getInstanceParms());
                }
            }
        }
        toXml(e, b.getCategoryBag());
    }

    private static void toXml(Element parent, ITModel t)
    {
        Element e = add(parent, "tModel", null);
        attribute(e, "tModelKey", t.getTModelKey());
        // name is always written, as an empty element when unset.
        add(e, "name", nvl(t.getTModelName(), ""));
        add(e, "description", t.getDescription());
        if (!BaseUtil.isBlank(t.getOverviewURL()))
            add(add(e, "overviewDoc", null), "overviewURL", t.getOverviewURL());
        toXml(e, t.getCategoryBag());
    }

    private static void toXml(Element parent, ICategoryBag bag)
    {
        // Nothing is written for a null bag or one with neither references nor groups, so no empty
        // categoryBag goes out.
        if (bag == null || (BaseUtil.isBlank(bag.getKeyedReferences()) && BaseUtil.isBlank(bag.getKeyedReferenceGroups())))
            return;
        Element e = add(parent, "categoryBag", null);
        for (IKeyedReference r : bag.getKeyedReferences())
            toXml(e, r);
        for (IKeyedReferenceGroup g : bag.getKeyedReferenceGroups()) {
            Element group = add(e, "keyedReferenceGroup", null);
            group.setAttribute("tModelKey", g.getTModelKey());
            for (IKeyedReference r : g.getKeyedReferences())
                toXml(group, r);
        }
    }

    private static void toXml(Element parent, IKeyedReference r)
    {
        Element e = add(parent, "keyedReference", null);
        // tModelKey and keyValue are always written, empty when unset, while keyName is left out
        // when blank.
        e.setAttribute("tModelKey", nvl(r.getTModelKey(), ""));
        attribute(e, "keyName", r.getKeyName());
        e.setAttribute("keyValue", nvl(r.getKeyValue(), ""));
    }

    // ----- SOAP and DOM

    private static void qualifiers(Element call, boolean approximate)
    {
        Element q = add(call, "findQualifiers", null);
        // Case-insensitive matching is asked for on every search.
        add(q, "findQualifier", UDDIConstants.FQ_CASE_INSENSITIVE_MATCH.getValue());
        if (approximate)
            add(q, "findQualifier", UDDIConstants.FQ_APPROXIMATE_MATCH.getValue());
    }

    private static boolean hasWildcard(String name)
    {
        // % and _ are the UDDI approximate-match wildcards: "Ord_r" gives true, "Order" false, and
        // null false.
        return name != null && (name.indexOf('%') >= 0 || name.indexOf('_') >= 0);
    }

    private static String nvl(String value, String otherwise)
    {
        return value == null ? otherwise : value;
    }

    private static <T> T single(List<T> list)
    {
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<String> list(String key)
    {
        // A mutable one-element list, as the detail methods expect a list of keys.
        List<String> l = new ArrayList<String>();
        l.add(key);
        return l;
    }

    /** A new request message of the UDDI API. */
    private static Element request(String op)
    {
        // Each request gets its own document: an Envelope whose Body holds one operation element
        // in the UDDI namespace, which the caller fills in.
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document d = f.newDocumentBuilder().newDocument();
            Element env = (Element) d.appendChild(d.createElementNS(SOAP_NS, "soapenv:Envelope"));
            Element body = (Element) env.appendChild(d.createElementNS(SOAP_NS, "soapenv:Body"));
            return (Element) body.appendChild(d.createElementNS(NS, op));
        }
        catch (Exception e) {
            // Failures of parser setup are not tied to any input, so they surface unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static Element add(Element parent, String name, String text)
    {
        // Children are appended in call order, so callers must add them in the order the UDDI
        // schema gives.
        Element e = (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(NS, name));
        if (text != null)
            e.setTextContent(text);
        return e;
    }

    private static Element attribute(Element e, String name, String value)
    {
        // Blank values leave the attribute out entirely rather than writing it empty.
        if (!BaseUtil.isBlank(value))
            e.setAttribute(name, value);
        return e;
    }

    /** Posts the request; gives the element of the response's body, or a fault as APIException. */
    private static Element call(String url, Element call) throws APIException
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Serializes the whole owning document, so the SOAP envelope goes out with the
            // operation.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(call.getOwnerDocument()), new StreamResult(bytes));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAP 1.1 over HTTP requires a SOAPAction header; an empty quoted string is sent.
            c.setRequestProperty("SOAPAction", "\"\"");
            try (OutputStream out = c.getOutputStream()) {
                bytes.writeTo(out);
            }
            // Codes of 400 and above read the error stream, since a SOAP fault comes with an error
            // status.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // No stream means the answer had no body, so the status code is reported instead.
            if (in == null)
                throw new APIException("The UDDI registry at " + url + " answered " + c.getResponseCode());
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // Responses that declare a DOCTYPE are refused, so no external entities are loaded.
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document d;
            try {
                d = f.newDocumentBuilder().parse(in);
            }
            finally {
                in.close();
            }
            // Elements are matched by local name, so any namespace prefix the registry uses works.
            Element body = first(d.getDocumentElement(), "Body");
            Element result = null;
            // The first element child of the Body is the result; text and whitespace nodes are
            // passed over.
            for (Node n = body == null ? null : body.getFirstChild(); n != null && result == null; n = n.getNextSibling())
                if (n instanceof Element)
                    result = (Element) n;
            if (result != null && "Fault".equals(result.getLocalName())) {
                // Follows detail, dispositionReport, result and errInfo; each first tolerates
                // null, so if any step is missing info is null and faultstring is used.
                Element info = first(first(first(first(result, "detail"), "dispositionReport"), "result"), "errInfo");
                throw new APIException("UDDI " + call.getLocalName() + " failed at " + url + ": "
                                       + (info == null ? text(result, "faultstring") : info.getAttribute("errCode") + " " + info.getTextContent()));
            }
            // Null when the Body is missing or holds no element.
            return result;
        }
        catch (APIException e) {
            // Rethrown as is, so the fault message is not wrapped a second time by the catch
            // below.
            throw e;
        }
        catch (Exception e) {
            throw new APIException("UDDI " + call.getLocalName() + " failed at " + url + ": " + BaseUtil.getMessage(e), e);
        }
    }

    private static Element first(Element parent, String localName)
    {
        // Only direct children are searched, not deeper descendants.
        List<Element> l = all(parent, localName);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<Element> all(Element parent, String localName)
    {
        List<Element> l = new ArrayList<Element>();
        // A null parent gives an empty list, which lets callers chain first and all over optional
        // elements.
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName()))
                l.add((Element) n);
        return l;
    }

    private static String text(Element parent, String localName)
    {
        Element e = first(parent, localName);
        // The text is trimmed; a missing element gives null rather than an empty string.
        return e == null ? null : e.getTextContent().trim();
    }
}
