/*
 * Each request body is parsed, and the first element in its SOAP Body goes to dispatch under a
 * lock on the registry object. The answer, or a fault, goes back in a SOAP envelope. Entities,
 * owners and tokens live only in memory and are lost on stop. Services and bindings are kept flat,
 * tied to their parent by key, and current nests them again when they are returned.
 */
package uddi.registry;

// Stand-in for an outside UDDI version 3 registry (its inquiry, publication and security APIs
// over SOAP 1.1), for runs and tests: a small working registry that keeps its
// business entities, services, binding templates and tModels in memory. It answers the messages
// the product's UDDI plug-in sends; each is dispatched by its element name, at any path:
//   java -cp stubs/target/classes uddi.registry.UddiRegistry PORT [USER:PASSWORD ...]
// With users, publishing needs an authInfo from get_authToken; without, anyone publishes.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UddiRegistry
{
    public static final String NS = "urn:uddi-org:api_v3";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer itsServer;
    private final Map<String, String> itsUsers;
    private final Map<String, String> itsTokens = new HashMap<String, String>();
    private final Document itsStore;
    /** The entities by kind (businessEntity, businessService, bindingTemplate, tModel), then key. */
    private final Map<String, Map<String, Element>> itsEntities = new HashMap<String, Map<String, Element>>();
    private final Map<String, String> itsOwners = new HashMap<String, String>();

    public UddiRegistry(int port, Map<String, String> users) throws Exception
    {
        itsUsers = users;
        itsStore = builder().newDocument();
        for (String kind : new String[] { "businessEntity", "businessService", "bindingTemplate", "tModel" })
            itsEntities.put(kind, new LinkedHashMap<String, Element>());
        itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        itsServer.createContext("/", this::handle);
        itsServer.start();
    }

    public static void main(String[] args) throws Exception
    {
        Map<String, String> users = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            users.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        UddiRegistry r = new UddiRegistry(Integer.parseInt(args[0]), users);
        System.out.println("UDDI registry at http://127.0.0.1:" + r.getPort() + "/");
    }

    public int getPort()
    {
        return itsServer.getAddress().getPort();
    }

    public void stop()
    {
        itsServer.stop(0);
    }

    private static DocumentBuilder builder() throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder();
    }

    /** A fault of the registry: its UDDI error code and text. */
    static class UddiFault extends Exception
    {
        final String itsCode;

        UddiFault(String code, String text)
        {
            super(text);
            itsCode = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Document response;
        int status = 200;
        try {
            Document request = builder().parse(exchange.getRequestBody());
            Element body = first(request.getDocumentElement(), "Body");
            Element call = body == null ? null : firstElement(body);
            if (call == null)
                throw new UddiFault("E_fatalError", "No UDDI message in the request");
            response = envelope();
            synchronized (this) {
                Element answer = dispatch(call, response);
                if (answer != null)
                    first(response.getDocumentElement(), "Body").appendChild(answer);
            }
        }
        catch (UddiFault e) {
            response = fault(e.itsCode, e.getMessage());
            status = 500;
        }
        catch (Exception e) {
            response = fault("E_fatalError", String.valueOf(e));
            status = 500;
        }
        byte[] bytes = toBytes(response);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Element dispatch(Element call, Document out) throws UddiFault
    {
        String op = call.getLocalName();
        switch (op) {
        case "get_authToken": {
            String user = call.getAttribute("userID");
            // With no users configured, any userID and cred get a token here, whereas a UDDI v3
            // registry checks them.
            if (!itsUsers.isEmpty() && !call.getAttribute("cred").equals(itsUsers.get(user)))
                throw new UddiFault("E_unknownUser", "Unknown user or wrong password: " + user);
            String token = "authToken:" + UUID.randomUUID();
            itsTokens.put(token, user);
            Element e = out.createElementNS(NS, "authToken");
            text(e, "authInfo", token);
            return e;
        }
        case "discard_authToken":
            itsTokens.remove(childText(call, "authInfo"));
            return null;
        case "save_business": return save(call, out, "businessEntity", "businessDetail");
        case "save_service": return save(call, out, "businessService", "serviceDetail");
        case "save_binding": return save(call, out, "bindingTemplate", "bindingDetail");
        case "save_tModel": return save(call, out, "tModel", "tModelDetail");
        case "delete_business": return delete(call, "businessEntity", "businessKey");
        case "delete_service": return delete(call, "businessService", "serviceKey");
        case "delete_binding": return delete(call, "bindingTemplate", "bindingKey");
        case "delete_tModel": return delete(call, "tModel", "tModelKey");
        case "get_businessDetail": return detail(call, out, "businessEntity", "businessKey", "businessDetail");
        case "get_serviceDetail": return detail(call, out, "businessService", "serviceKey", "serviceDetail");
        case "get_bindingDetail": return detail(call, out, "bindingTemplate", "bindingKey", "bindingDetail");
        case "get_tModelDetail": return detail(call, out, "tModel", "tModelKey", "tModelDetail");
        case "find_business": return find(call, out, "businessEntity", "businessKey", "businessList", "businessInfos", "businessInfo");
        case "find_service": return find(call, out, "businessService", "serviceKey", "serviceList", "serviceInfos", "serviceInfo");
        case "find_tModel": return find(call, out, "tModel", "tModelKey", "tModelList", "tModelInfos", "tModelInfo");
        case "get_registeredInfo": {
            // The infoSelection attribute that UDDI v3 requires on get_registeredInfo is not read,
            // so every entity the publisher owns is listed.
            String user = publisher(call);
            Element e = out.createElementNS(NS, "registeredInfo");
            Element businesses = (Element) e.appendChild(out.createElementNS(NS, "businessInfos"));
            Element tModels = (Element) e.appendChild(out.createElementNS(NS, "tModelInfos"));
            for (Element b : itsEntities.get("businessEntity").values())
                if (owns(user, b.getAttribute("businessKey")))
                    businesses.appendChild(info(out, b, "businessInfo", "businessKey"));
            for (Element t : itsEntities.get("tModel").values())
                if (owns(user, t.getAttribute("tModelKey")))
                    tModels.appendChild(info(out, t, "tModelInfo", "tModelKey"));
            return e;
        }
        // UDDI v3 also defines find_binding, find_relatedBusinesses, get_operationalInfo and the
        // subscription and custody APIs, but here they and every other message not in this switch
        // fail with E_unsupported.
        default:
            throw new UddiFault("E_unsupported", "Unsupported UDDI message: " + op);
        }
    }

    /** The user of the call's authInfo; any caller when the registry has no users. */
    private String publisher(Element call) throws UddiFault
    {
        if (itsUsers.isEmpty())
            return "";
        String user = itsTokens.get(childText(call, "authInfo"));
        if (user == null)
            throw new UddiFault("E_authTokenRequired", "A valid authInfo is required");
        return user;
    }

    private boolean owns(String user, String key)
    {
        return itsUsers.isEmpty() || user.equals(itsOwners.get(key));
    }

    private static String keyAttribute(String kind)
    {
        switch (kind) {
        case "businessEntity": return "businessKey";
        case "businessService": return "serviceKey";
        case "bindingTemplate": return "bindingKey";
        default: return "tModelKey";
        }
    }

    private Element save(Element call, Document out, String kind, String resultName) throws UddiFault
    {
        String user = publisher(call);
        Element result = out.createElementNS(NS, resultName);
        // Each entity is stored as soon as it is read, so a fault on a later one leaves the
        // earlier ones saved, whereas UDDI v3 rejects the whole call.
        for (Element e : children(call, kind)) {
            String key = store(user, (Element) itsStore.importNode(e, true), kind, null);
            result.appendChild(out.importNode(current(kind, key), true));
        }
        return result;
    }

    /** Stores an entity, its nested services or bindings apart; gives its key, new if blank. */
    private String store(String user, Element e, String kind, String parentKey) throws UddiFault
    {
        String keyName = keyAttribute(kind);
        String key = e.getAttribute(keyName).trim();
        if (key.isEmpty())
            key = "uddi:registry.example:" + UUID.randomUUID();
        else if (itsOwners.containsKey(key) && !owns(user, key))
            throw new UddiFault("E_userMismatch", "The entity " + key + " is another publisher's");
        e.setAttribute(keyName, key);
        if (parentKey != null)
            e.setAttribute(kind.equals("businessService") ? "businessKey" : "serviceKey", parentKey);
        String nested = kind.equals("businessEntity") ? "businessServices" : kind.equals("businessService") ? "bindingTemplates" : null;
        if (nested != null) {
            Element holder = first(e, nested);
            if (holder != null) {
                String child = kind.equals("businessEntity") ? "businessService" : "bindingTemplate";
                for (Element c : children(holder, child))
                    store(user, c, child, key);
                e.removeChild(holder);
            }
        }
        itsEntities.get(kind).put(key, e);
        itsOwners.put(key, user);
        return key;
    }

    /** The stored entity with its current services or bindings. */
    private Element current(String kind, String key)
    {
        Element e = (Element) itsEntities.get(kind).get(key).cloneNode(true);
        String child = kind.equals("businessEntity") ? "businessService" : kind.equals("businessService") ? "bindingTemplate" : null;
        if (child != null) {
            Element holder = itsStore.createElementNS(NS, kind.equals("businessEntity") ? "businessServices" : "bindingTemplates");
            String parentAttr = child.equals("businessService") ? "businessKey" : "serviceKey";
            for (Element c : itsEntities.get(child).values())
                if (key.equals(c.getAttribute(parentAttr)))
                    holder.appendChild(current(child, c.getAttribute(keyAttribute(child))));
            Node before = first(e, "categoryBag");
            e.insertBefore(holder, before);
        }
        return e;
    }

    private Element delete(Element call, String kind, String keyName) throws UddiFault
    {
        String user = publisher(call);
        // As in save, keys ahead of a failing one are already deleted when the fault is returned,
        // unlike the all-or-nothing call of UDDI v3.
        for (Element k : children(call, keyName)) {
            String key = k.getTextContent().trim();
            if (!itsEntities.get(kind).containsKey(key))
                throw new UddiFault("E_invalidKeyPassed", "No " + kind + " of key " + key);
            if (!owns(user, key))
                throw new UddiFault("E_userMismatch", "The entity " + key + " is another publisher's");
            remove(kind, key);
        }
        return null;
    }

    private void remove(String kind, String key)
    {
        itsEntities.get(kind).remove(key);
        itsOwners.remove(key);
        String child = kind.equals("businessEntity") ? "businessService" : kind.equals("businessService") ? "bindingTemplate" : null;
        if (child != null) {
            String parentAttr = child.equals("businessService") ? "businessKey" : "serviceKey";
            for (Element c : new ArrayList<Element>(itsEntities.get(child).values()))
                if (key.equals(c.getAttribute(parentAttr)))
                    remove(child, c.getAttribute(keyAttribute(child)));
        }
    }

    private Element detail(Element call, Document out, String kind, String keyName, String resultName) throws UddiFault
    {
        Element result = out.createElementNS(NS, resultName);
        for (Element k : children(call, keyName)) {
            String key = k.getTextContent().trim();
            if (!itsEntities.get(kind).containsKey(key))
                throw new UddiFault("E_invalidKeyPassed", "No " + kind + " of key " + key);
            result.appendChild(out.importNode(current(kind, key), true));
        }
        return result;
    }

    private Element find(Element call, Document out, String kind, String keyName, String listName, String infosName,
                         String infoName)
    {
        List<String> qualifiers = new ArrayList<String>();
        Element fq = first(call, "findQualifiers");
        if (fq != null)
            for (Element q : children(fq, "findQualifier"))
                qualifiers.add(q.getTextContent().trim());
        List<String> names = new ArrayList<String>();
        for (Element n : children(call, "name"))
            names.add(n.getTextContent().trim());
        Element bag = first(call, "categoryBag");
        String businessKey = call.getAttribute("businessKey");
        // Rows past maxRows are simply dropped, without the listDescription and truncated flag
        // that a UDDI v3 registry adds to the list.
        int maxRows = call.getAttribute("maxRows").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(call.getAttribute("maxRows"));

        Element list = out.createElementNS(NS, listName);
        Element infos = (Element) list.appendChild(out.createElementNS(NS, infosName));
        int count = 0;
        for (Element e : itsEntities.get(kind).values()) {
            if (count >= maxRows)
                break;
            if (!businessKey.isEmpty() && !businessKey.equals(e.getAttribute("businessKey")))
                continue;
            if (!names.isEmpty() && !nameMatches(e, names, qualifiers))
                continue;
            // Only name, categoryBag and businessKey narrow the search: identifierBag, tModelBag
            // and the other arguments are ignored, so such a search matches more than UDDI v3
            // would.
            if (bag != null && !bagMatches(e, bag))
                continue;
            Element info = info(out, e, infoName, keyName);
            if (kind.equals("businessService"))
                info.setAttribute("businessKey", e.getAttribute("businessKey"));
            infos.appendChild(info);
            count++;
        }
        return list;
    }

    private static Element info(Document out, Element e, String infoName, String keyName)
    {
        Element info = out.createElementNS(NS, infoName);
        info.setAttribute(keyName, e.getAttribute(keyName));
        // The info carries only the key and names, not the descriptions (or, for a business, the
        // serviceInfos) that UDDI v3 puts in it.
        for (Element n : children(e, "name"))
            info.appendChild(out.importNode(n, true));
        return info;
    }

    /** Exact names, or with approximateMatch the SQL wildcards % and _; caseInsensitiveMatch. */
    private static boolean nameMatches(Element e, List<String> names, List<String> qualifiers)
    {
        // Qualifiers are recognised only by these short names, not by the tModel keys that UDDI v3
        // also accepts for them.
        boolean approximate = qualifiers.contains("approximateMatch");
        boolean ignoreCase = qualifiers.contains("caseInsensitiveMatch");
        for (Element n : children(e, "name")) {
            String value = n.getTextContent().trim();
            for (String wanted : names) {
                String v = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
                String w = ignoreCase ? wanted.toLowerCase(Locale.ROOT) : wanted;
                if (approximate ? v.matches(wildcards(w)) : v.equals(w))
                    return true;
            }
        }
        return false;
    }

    private static String wildcards(String pattern)
    {
        StringBuilder sb = new StringBuilder();
        // The backslash escape that UDDI v3 allows before % and _ is not honoured. For example,
        // 50\% splits into "50\" and "%", which become a quoted "50\" and then ".*".
        for (String part : pattern.split("(?<=[%_])|(?=[%_])")) {
            if (part.equals("%")) sb.append(".*");
            else if (part.equals("_")) sb.append('.');
            else sb.append(java.util.regex.Pattern.quote(part));
        }
        return sb.toString();
    }

    /** Every keyed reference of the asked bag is in the entity's bag (tModelKey and keyValue). */
    private static boolean bagMatches(Element e, Element bag)
    {
        Element own = first(e, "categoryBag");
        for (Element wanted : children(bag, "keyedReference")) {
            boolean found = false;
            // Every asked reference must be present, since the orAllKeys qualifier of UDDI v3 is
            // not read, and keyName is never compared.
            for (Element have : own == null ? new ArrayList<Element>() : children(own, "keyedReference"))
                found |= have.getAttribute("tModelKey").equalsIgnoreCase(wanted.getAttribute("tModelKey"))
                         && have.getAttribute("keyValue").equals(wanted.getAttribute("keyValue"));
            if (!found)
                return false;
        }
        return true;
    }

    // ----- XML

    private static Document envelope() throws Exception
    {
        Document d = builder().newDocument();
        Element env = (Element) d.appendChild(d.createElementNS(SOAP_NS, "soapenv:Envelope"));
        env.appendChild(d.createElementNS(SOAP_NS, "soapenv:Body"));
        return d;
    }

    private static Document fault(String code, String text)
    {
        try {
            Document d = envelope();
            Element f = (Element) first(d.getDocumentElement(), "Body").appendChild(d.createElementNS(SOAP_NS, "soapenv:Fault"));
            f.appendChild(d.createElement("faultcode")).setTextContent("soapenv:Client");
            f.appendChild(d.createElement("faultstring")).setTextContent(text);
            Element report = (Element) f.appendChild(d.createElement("detail")).appendChild(d.createElementNS(NS, "dispositionReport"));
            Element result = (Element) report.appendChild(d.createElementNS(NS, "result"));
            // Every fault carries errno 1, whereas UDDI v3 gives each error code its own number.
            result.setAttribute("errno", "1");
            Element info = (Element) result.appendChild(d.createElementNS(NS, "errInfo"));
            info.setAttribute("errCode", code);
            info.setTextContent(text);
            return d;
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] toBytes(Document d) throws IOException
    {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(d), new StreamResult(out));
            return out.toByteArray();
        }
        catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void text(Element parent, String name, String value)
    {
        parent.appendChild(parent.getOwnerDocument().createElementNS(NS, name)).setTextContent(value);
    }

    private static Element firstElement(Element parent)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    static Element first(Element parent, String localName)
    {
        List<Element> l = children(parent, localName);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Element> children(Element parent, String localName)
    {
        List<Element> l = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName()))
                l.add((Element) n);
        return l;
    }

    private static String childText(Element parent, String localName)
    {
        Element e = first(parent, localName);
        return e == null ? null : e.getTextContent().trim();
    }
}
