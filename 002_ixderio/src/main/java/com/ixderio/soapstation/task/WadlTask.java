/*
 * Converts a parsed WADL application into the WSDL-style content model of port types, bindings,
 * HTTP ports and REST SvcOperations, and rewrites WADL documents for publication. parseWadl
 * handles each Resources element in turn, recursing through nested resources with an ancestor
 * stack held in ProcessResourceContext. For each method it builds URL fragments, params, and
 * request and response representations, then names the operation under the configured naming
 * scheme. When given a map, parsing also records a ParsingInfo per binding name that links each
 * operation back to its WADL Resource and Method, which generateAccessPointWadl uses to prune the
 * same DOM for one access point. filterWadlForPath separately indexes resource elements by full
 * path and uses an endpoint matcher to strip everything off the requested path.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.ParamInstance;
import com.ixderio.intermediary.wadl.IWadlLocator;
import com.ixderio.intermediary.wadl.IntermediaryWadlReader;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.RestMethodNamingScheme;
import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.soapstation.db.RestParam;
import com.ixderio.soapstation.db.RestParamStyle;
import com.ixderio.soapstation.db.RestRepresentation;
import com.ixderio.soapstation.db.RestRequest;
import com.ixderio.soapstation.db.RestResponse;
import com.ixderio.soapstation.db.RestUrlFragmentOrParam;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.engine.APIClientException;
import com.ixderio.soapstation.task.IWsdlTask.BindingTransport;
import com.ixderio.soapstation.task.IWsdlTask.BindingType;
import com.ixderio.soapstation.task.IWsdlTask.WsdlBindingDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlBindingOperationDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlContentDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlHttpPortDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlOperationDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlPortDef;
import com.ixderio.soapstation.task.IWsdlTask.WsdlPortTypeDef;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.ws.WsMetadataLocator;
import com.ixderio.ws.WsUtil;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;
import com.ixderio.ws.rest.matcher.EndpointMatcher;
import com.ixderio.ws.rest.matcher.Parameter;
import com.ixderio.ws.rest.util.UriTemplateParser;
import com.ixderio.ws.rest.wadl.Application;
import com.ixderio.ws.rest.wadl.Doc;
import com.ixderio.ws.rest.wadl.IWadlConstants;
import com.ixderio.ws.rest.wadl.Method;
import com.ixderio.ws.rest.wadl.Param;
import com.ixderio.ws.rest.wadl.Representation;
import com.ixderio.ws.rest.wadl.Request;
import com.ixderio.ws.rest.wadl.Resource;
import com.ixderio.ws.rest.wadl.Resources;
import com.ixderio.ws.rest.wadl.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class WadlTask {
	/**
	 * Style of WADL params bound to URI template variables; these are matched to template parts in
	 * computeUrlFragmentOrParams instead of being appended as separate fragments.
	 */
	private static final String WADL_STYLE_TEMPLATE = "template";

	/**
	 * Dialect tag written onto the metadata and its resources, and used when creating the standard
	 * metadata locator.
	 */
	public static final String WADL_DIALECT = "wadl";

	/**
	 * Parsing info of a single WADL method turned into an operation.
	 */
	public static class OperationParsingInfo {
		/**
		 * Links the generated operation to the WADL Resource and Method it came from, so
		 * generateAccessPointWadl can detach that method's DOM element.
		 */
		private SvcOperation itsSvcOperation;
		private Resource itsResource;
		private Method itsMethod;

		public SvcOperation getSvcOperation() {
			return itsSvcOperation;
		}

		public void setSvcOperation(SvcOperation svcOperation) {
			itsSvcOperation = svcOperation;
		}

		public Resource getResource() {
			return itsResource;
		}

		public void setResource(Resource resource) {
			itsResource = resource;
		}

		public Method getMethod() {
			return itsMethod;
		}

		public void setMethod(Method method) {
			itsMethod = method;
		}
	}
	/**
	 * One per Resources element, and so one per binding; created only when parseWadl receives a
	 * non-null map. Holds that Resources, whose element carries the base attribute, and the
	 * operation infos in traversal order.
	 */
	public static class ParsingInfo {
		private Resources itsResources;

		public Resources getResources() {
			return itsResources;
		}

		public void setResources(Resources resources) {
			itsResources = resources;
		}

		public List<OperationParsingInfo> getOperationParsingInfos() {
			return itsOperationParsingInfos;
		}

		public void addOperationParsingInfo(OperationParsingInfo operationParsingInfo) {
			itsOperationParsingInfos.add(operationParsingInfo);
		}

		/**
		 * Initialised at construction so addOperationParsingInfo never meets null; the getter
		 * hands out this live list.
		 */
		private List<OperationParsingInfo> itsOperationParsingInfos = new ArrayList<OperationParsingInfo>();
	}
	/**
	 * Pairs the parsed Application, whose objects still refer to elements of the caller's
	 * Document, with the content model built from it.
	 */
	public static class ParseWadlResult {
		private Application itsApplication;
		private WsdlContentDef itsContentDef;

		public Application getApplication() {
			return itsApplication;
		}

		public void setApplication(Application application) {
			itsApplication = application;
		}

		public WsdlContentDef getContentDef() {
			return itsContentDef;
		}

		public void setContentDef(WsdlContentDef contentDef) {
			itsContentDef = contentDef;
		}
	}

	/**
	 * Passes an APIException through unchanged and wraps any other exception in a generic
	 * APIException that carries its message. The map may be null; when it is not, it receives one
	 * ParsingInfo per binding local name.
	 */
	public static ParseWadlResult parseWadl(WadlLocator wadlLocator, Document wadlDoc, boolean getMetadataAndSchemas, boolean addSchemas, Map<String, ParsingInfo> itfParsedParsingInfos) throws APIException {
		try {
			return doParseWadl(wadlLocator, wadlDoc, getMetadataAndSchemas, addSchemas, itfParsedParsingInfos);
		} catch(APIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new APIException(ex, ApplicationMessages.EXCEPTION, new Object[] { BaseUtil.getMessage(ex) });
		}
	}

	private static ParseWadlResult doParseWadl(WadlLocator wadlLocator, Document wadlDoc, boolean getMetadataAndSchemas, boolean addSchemas, Map<String, ParsingInfo> itfParsedParsingInfos) throws Exception {
		// The Application objects keep references to the DOM elements they were read from, which
		// is what lets generateAccessPointWadl edit the same document later.
		Application app = new IntermediaryWadlReader().parseApplication(wadlDoc);

		WsdlContentDef wsdlContentDef = new WsdlContentDef();
		wsdlContentDef.setPortTypes(new WsdlPortTypeDef.VectorOf());
		wsdlContentDef.setBindings(new WsdlBindingDef.VectorOf());

		// Distinguishes the port type and binding names of each Resources element: the first gets
		// no suffix, then "1", "2" and so on. Example: three Resources elements give WadlBinding,
		// WadlBinding1 and WadlBinding2.
		String wadlSuffix = "";
		// We don't support duplicate operation names with REST, even for unique path prefixes
		// so don't keep two maps.
		Map<String, SvcOperation> operationsByName = new HashMap<String, SvcOperation>();

		for (Resources wadlResources : app.getResources()) {
			// Add port type and binding for each unique set of resources
			// (each Resources element has different host:port, so we'll have to explode it into different localBinding+ports etc).
			SvcOperation.VectorOf svcOperations = new SvcOperation.VectorOf();
			// A fresh context per Resources element, so the ancestor stack starts empty; a
			// ParsingInfo is attached only when the caller asked for them.
			ProcessResourceContext pictxt = new ProcessResourceContext();
			pictxt.setApplication(app);
			if (itfParsedParsingInfos != null) {
				ParsingInfo parsingInfo = new ParsingInfo();
				parsingInfo.setResources(wadlResources);
				pictxt.setParsingInfo(parsingInfo);
			}
			// Each root recurses depth-first into its children, appending operations to
			// svcOperations in that order.
			for (Resource root : wadlResources.getResources()) {
				processResource(pictxt, root, svcOperations, operationsByName);
			}

			WsdlPortTypeDef portTypeDef = new WsdlPortTypeDef();
			portTypeDef.setContentDef(wsdlContentDef);
			// The port type and binding are named in the application's namespace.
			portTypeDef.setQName(new QName("WadlPortType" + wadlSuffix, app.getNamespaceURI()));
			wsdlContentDef.getPortTypes().add(portTypeDef);
			portTypeDef.setOperations(new WsdlOperationDef.VectorOf());

			String bindingName = "WadlBinding" + wadlSuffix;
			WsdlBindingDef bindingDef = new WsdlBindingDef();
			bindingDef.setContentDef(wsdlContentDef);
			bindingDef.setType(BindingType.HTTP);
			bindingDef.setQName(new QName(bindingName, app.getNamespaceURI()));
			bindingDef.setPortTypeQName(portTypeDef.getQName());
			bindingDef.setTransport(BindingTransport.HTTP);
			wsdlContentDef.getBindings().add(bindingDef);
			bindingDef.setOperations(new WsdlBindingOperationDef.VectorOf());

			if (itfParsedParsingInfos != null) {
				// Keyed by the binding's local name, which generateAccessPointWadl later derives
				// from the access point's binding QName.
				itfParsedParsingInfos.put(bindingName, pictxt.getParsingInfo());
			}

			// Store the base URL with its own host:port
			if (wadlSuffix.length() == 0) {
				// The suffix advances only after this element's names were built, so the change
				// affects the next iteration.
				wadlSuffix = "1";
			} else {
				// Parses and increments the previous suffix: "1" becomes "2".
				wadlSuffix = Integer.valueOf(wadlSuffix).intValue() + 1 + "";
			}
			// Every binding gets a port with the same name and service QName; only the location
			// differs, taken from this Resources element's base.
			WsdlHttpPortDef httpPortDef = new WsdlHttpPortDef();
			httpPortDef.setName("RestfullServicePort");
			httpPortDef.setServiceQName(new QName("RestfulService", app.getNamespaceURI()));
			httpPortDef.setLocation(wadlResources.getBase());
			bindingDef.setPorts(new WsdlPortDef.VectorOf());
			bindingDef.getPorts().add(httpPortDef);

			// Add the operations we've accumulated (from the different resources sets)
			for (SvcOperation svcOp : svcOperations) {
				// Abstract operation
				WsdlOperationDef wsdlOpDef = new WsdlOperationDef();
				// Each accumulated operation becomes both an abstract and a binding operation with
				// the same key name and one-way flag; the key name is copied as it stands at this
				// point, after computeOperationName has run for the whole Resources element.
				portTypeDef.getOperations().add(wsdlOpDef);
				wsdlOpDef.setName(svcOp.getKeyName());
				wsdlOpDef.setOneWay(svcOp.getIsOneWay());

				// Binding operation
				WsdlBindingOperationDef boDef = new WsdlBindingOperationDef();
				bindingDef.getOperations().add(boDef);
				boDef.setBindingDef(bindingDef);
				boDef.setName(svcOp.getKeyName());
				boDef.setOneWay(svcOp.getIsOneWay());
				// The binding operation keeps the SvcOperation so the REST details built during
				// traversal stay reachable.
				boDef.setSvcOperation(svcOp);
			}
		}

		/*
		 * Set the metadata.
		 */
		if (getMetadataAndSchemas) {
			// The locator's metadata is marked with the WADL dialect, as is each of its resources
			// still tagged with the WSDL namespace dialect.
			WsMetadata metadata = wadlLocator.getMetadata();
			metadata.getBaseWSDL().setDialect(WADL_DIALECT);
			for (Iterator<?> i = BaseUtil.iterator(metadata.getResources()); i.hasNext();) {
				WsResource rsrc = (WsResource) i.next();
				if ("http://schemas.xmlsoap.org/wsdl/".equals(rsrc.getDialect()))
					rsrc.setDialect(WADL_DIALECT);
			}
			wsdlContentDef.setMetadata(metadata);
		}

		// Schema attachment is delegated to WsdlTask, using the locator's resources.
		if (addSchemas)
			WsdlTask.setSchemas(wadlLocator.getResources(), wsdlContentDef);

		ParseWadlResult result = new ParseWadlResult();
		result.setApplication(app);
		result.setContentDef(wsdlContentDef);
		return result;
	}

	/**
	 * Traversal state shared by the recursive calls: the application, for resolving href
	 * references; a stack of ancestor resources, root at the bottom, used to build paths; and the
	 * optional ParsingInfo.
	 */
	private static class ProcessResourceContext {
		private Application itsApplication;
		private Stack<Resource> itsParentResources = new Stack<Resource>();
		private ParsingInfo itsParsingInfo;

		public Application getApplication() {
			return itsApplication;
		}

		public void setApplication(Application application) {
			itsApplication = application;
		}

		public Stack<Resource> getParentResources() {
			return itsParentResources;
		}

		public ParsingInfo getParsingInfo() {
			return itsParsingInfo;
		}

		public void setParsingInfo(ParsingInfo parsingInfo) {
			itsParsingInfo = parsingInfo;
		}
	}
	private static void processResource(ProcessResourceContext pictxt, Resource resource, SvcOperation.VectorOf svcOperations, Map<String, SvcOperation> operationsByName) throws Exception {
		// Methods are copied into a local list; a blank method list leaves it empty, so the
		// resource yields no operations but its children are still processed.
		List<Method> methods = new ArrayList<Method>();
		if (resource.getTypes() != null) {
			// Referenced types are not handled.
		}
		if (!BaseUtil.isBlank(resource.getMethods()))
			methods.addAll(resource.getMethods());
		for (Method method : methods) {
			// One SvcOperation per method, added to the list before it is populated and flagged to
			// skip the envelope check.
			SvcOperation svcOp = new SvcOperation();
			svcOperations.add(svcOp);
			svcOp.setSkipEnvelopeCheck(Boolean.TRUE);
			RestUrlFragmentOrParam.VectorOf urlFragmentOrParams = new RestUrlFragmentOrParam.VectorOf();

			// Fragments are rebuilt from the full ancestor chain for every method, so each
			// operation owns its own list.
			computeUrlFragmentOrParams(pictxt.getParentResources(), resource, urlFragmentOrParams);

			//reassemble contiguous constant url fragments
			for (int i = 0; i < urlFragmentOrParams.size(); i++) {
				// Merges runs of adjacent constants with Util.joinUrlParts; after a merge, i-- and
				// the loop's i++ retry the same index. Example: constants "a", "b", "c" followed
				// by a param: a and b join, b is removed, then the joined value absorbs c, leaving
				// one constant and the param.
				RestUrlFragmentOrParam currentUrlFragmentOrParam = urlFragmentOrParams.typedGet(i);
				if (currentUrlFragmentOrParam.getConstant() == null || (i + 1 >= urlFragmentOrParams.size()))
					continue;
				RestUrlFragmentOrParam nextUrlFragmentOrParam = urlFragmentOrParams.typedGet(i + 1);
				if (nextUrlFragmentOrParam.getConstant() != null) {
					currentUrlFragmentOrParam.setConstant(Util.joinUrlParts(currentUrlFragmentOrParam.getConstant(), nextUrlFragmentOrParam.getConstant()));
					urlFragmentOrParams.remove(i + 1);
					i--; //remove the next fragment and try to concatenate again the two following fragments
				}
			}

			RestOperation restOp = new RestOperation();
			// The HTTP method name is upper-cased, e.g. "get" becomes "GET".
			restOp.setMethod(method.getName().toUpperCase());
			svcOp.setRestOperation(restOp);
			restOp.setUrlFragmentOrParams(urlFragmentOrParams);

			if (method.getRequest() != null) {
				Request request = method.getRequest();
				RestRequest restRequest = new RestRequest();
				restOp.setRequest(restRequest);
				// Non-template request params are appended after the path fragments and the
				// resources' own params.
				paramsToUrlFragmentOfParams(request.getParams(), restOp.getUrlFragmentOrParams());
				if (request.getRepresentations() != null) {
					restRequest.setRepresentations(new RestRepresentation.VectorOf());

					for (Representation representation : request.getRepresentations()) {
						// An href reference is replaced by the artifact it names in the
						// application; the cast expects that artifact to be a Representation.
						if (!BaseUtil.isBlank(representation.getHref())) {
							representation = (Representation) pictxt.getApplication().getArtifact(representation.getHref());
						}
						RestRepresentation restRep = new RestRepresentation();
						restRep.setMediaType(representation.getMediaType());
						// The element QName is set only when the representation declares one.
						if (representation.getElement() != null)
							restRep.setElementQName(new QName(representation.getElement()));
						restRep.setParams(new RestParam.VectorOf());
						paramsToRestParams(representation.getParams(), restRep.getParams());
						restRequest.getRepresentations().add(restRep);
					}
				}
			}

			// Each response always gets its own params and representations lists, even when empty;
			// representations are resolved the same way as request ones.
			if (method.getResponses() != null) {
				restOp.setResponses(new RestResponse.VectorOf());
				for (Response response : method.getResponses()) {
					RestResponse restResponse = new RestResponse();
					restResponse.setRepresentations(new RestRepresentation.VectorOf());
					restResponse.setParams(new RestParam.VectorOf());
					paramsToRestParams(response.getParams(), restResponse.getParams());
					restOp.getResponses().add(restResponse);
					if (response.getRepresentations() != null) {
						for (Representation representation : response.getRepresentations()) {
							if (!BaseUtil.isBlank(representation.getHref())) {
								representation = (Representation) pictxt.getApplication().getArtifact(representation.getHref());
							}
							RestRepresentation restRep = new RestRepresentation();
							restRep.setMediaType(representation.getMediaType());
							if (representation.getElement() != null)
								restRep.setElementQName(new QName(representation.getElement()));
							restRep.setParams(new RestParam.VectorOf());
							paramsToRestParams(representation.getParams(), restRep.getParams());
							restResponse.getRepresentations().add(restRep);
						}
					}
				}
			}

			// Naming comes after the request and responses are set, because disambiguating
			// duplicates reads their media types.
			computeOperationName(pictxt.getParentResources(), resource, method, operationsByName, svcOp);

			// Operation infos are recorded only when ParsingInfos are being collected.
			if (pictxt.getParsingInfo() != null) {
				OperationParsingInfo operationParsingInfo = new OperationParsingInfo();
				operationParsingInfo.setSvcOperation(svcOp);
				operationParsingInfo.setResource(resource);
				operationParsingInfo.setMethod(method);
				pictxt.getParsingInfo().addOperationParsingInfo(operationParsingInfo);
			}
		}

		// Children see this resource on top of the stack, and it is popped afterwards so siblings
		// see the same ancestors; a null child list ends the recursion.
		if (resource.getResources() != null) {
			//process child resources
			pictxt.getParentResources().add(resource);
			for (Resource subResource : resource.getResources()) {
				processResource(pictxt, subResource, svcOperations, operationsByName);
			}
			pictxt.getParentResources().pop();
		}
	}

	/**
	 * FLAT and FLAT_UNIQUE use the method id, or else the lower-cased HTTP name; SCOPED_UNIQUE
	 * prefixes the joined ancestor and resource path and keeps the name's case. Example: a path
	 * joined to "/users/{id}" with GET and no id gives "/users/{id} GET". Only the UNIQUE schemes
	 * consult operationsByName.
	 */
	private static void computeOperationName(List<Resource> parentResources, Resource resource, Method method, Map<String, SvcOperation> operationsByName, SvcOperation cur) throws APIException {
		String operationName;
		RestMethodNamingScheme namingScheme = IntermediarySettings.REST_METHOD_NAMING_SCHEME.value();
		if (namingScheme == RestMethodNamingScheme.FLAT || namingScheme == RestMethodNamingScheme.FLAT_UNIQUE) {
			if (BaseUtil.isBlank(method.getId()))
				operationName = method.getName().toLowerCase();
			else
				operationName = method.getId();
		} else if (namingScheme == RestMethodNamingScheme.SCOPED_UNIQUE) {
			// Template regexes are stripped and a trailing slash trimmed, so "/a/" and "/a" give
			// the same name.
			String qualifedPath = Util.joinUrlParts(path(parentResources), cleanUrlTemplate(resource.getPath(), true));
			if (qualifedPath.endsWith("/"))
				qualifedPath = qualifedPath.substring(0, qualifedPath.length() - 1);
			operationName = qualifedPath + " " + (BaseUtil.isBlank(method.getId()) ? method.getName() : method.getId());
		} else
			throw new IllegalArgumentException("namingScheme=" + namingScheme);

		if (namingScheme == RestMethodNamingScheme.FLAT_UNIQUE || namingScheme == RestMethodNamingScheme.SCOPED_UNIQUE) {
			// Removing first means a clash is found and the plain name is freed in one step; both
			// operations are then re-registered under their name plus media types. Example: two
			// GETs named "get", producing application/json and application/xml, become "get []
			// [application/json]" and "get [] [application/xml]".
			SvcOperation duplicate = operationsByName.remove(operationName);
			if (duplicate == null)
				operationsByName.put(operationName, cur);
			else {
				// Add the distinguishing request and response media types to the operation names.
				// WIP : better disambiguating can be done to relate the representation to the
				// URL's path-param with same name.
				// The regex could be ignored and thus not prevent from matching since a server should
				// always perform the fail-safe check on the incoming REST operation,
				// return a "Bad Request" error otherwise and the BPEL sequence continues through its
				// Catch etc. (or can be aborted upon an unhandled fault otherwise).
				operationName = operationName + " " + inputAndOutputMediaTypes(cur.getRestOperation());
				operationsByName.put(operationName, cur);
				// The earlier operation's key name is the name it was given when it was processed.
				String origKey = duplicate.getKeyName() + " "
						+ inputAndOutputMediaTypes(duplicate.getRestOperation());
				duplicate.setKeyName(origKey);
				operationsByName.put(origKey, duplicate);
			}
		}
		// Under FLAT the name is assigned with no uniqueness check.
		cur.setKeyName(operationName);
	}

	/**
	 * Joins the two sorted lists in List.toString form with a space, e.g. "[application/xml]
	 * [application/json, text/plain]".
	 */
	private static String inputAndOutputMediaTypes(RestOperation rop) throws APIException {
		List<String> reqMediaTypes = new ArrayList<String>();
		List<String> rspMediaTypes = new ArrayList<String>();
		getInputAndOutputMediaTypes(rop, reqMediaTypes, rspMediaTypes);
		return reqMediaTypes + " " + rspMediaTypes;
	}

	/**
	 * Retrieves the list of input media types {@code reqMediaTypes}, if any, and
	 * the list of output media types {@code rspMediaTypes}, if any.
	 *
	 * @param rop Target {@link RestOperation RestOperation} to retrieve media types from.
	 * @param reqMediaTypes list of input media types.
	 * @param rspMediaTypes list of output media types.
	 * @throws APIException
	 */
	public static void getInputAndOutputMediaTypes(RestOperation rop,
			List<String> reqMediaTypes, List<String> rspMediaTypes) throws APIException {
		// Request media types are sorted only when there are any; response types from all
		// responses are concatenated and sorted once, so representation order doesn't change the
		// result. Values are appended to the caller's lists without clearing them.
		if (rop.getRequest() != null) {
			List<RestRepresentation> restMediaTypes = rop.getRequest().getRepresentations();
			int reqRepCnt = BaseUtil.size(restMediaTypes);
			if (reqRepCnt > 0) {
				for (int i = 0; i < reqRepCnt; i++)
					reqMediaTypes.add(restMediaTypes.get(i).getMediaType());
				Collections.sort(reqMediaTypes);
			}
		}
		List<RestResponse> respRemodelCriRest = rop.getResponses();
		if (!BaseUtil.isBlank(respRemodelCriRest)) {
			for (RestResponse response : respRemodelCriRest) {
				List<RestRepresentation> restMediaTypes = response.getRepresentations();
				int rspRepCnt = BaseUtil.size(restMediaTypes);
				for (int i = 0; i < rspRepCnt; i++)
					rspMediaTypes.add(restMediaTypes.get(i).getMediaType());
			}
			Collections.sort(rspMediaTypes);
		}
	}

	/**
	 * Only non-template params become entries; template params are already placed by
	 * computeUrlFragmentOrParams from the URI template.
	 */
	private static void paramsToUrlFragmentOfParams(List<Param> params, RestUrlFragmentOrParam.VectorOf urlFragmentOfParams) throws Exception {
		if (!BaseUtil.isBlank(params)) {
			for (Param param : params) { //WIP : order should be a regression of weakness from higher (at Resources or Resource) to lower Param defintions under the rule of override if there is only one candidate in the definition chain
				if (!WADL_STYLE_TEMPLATE.equals(param.getStyle())) {
					RestUrlFragmentOrParam ufop = new RestUrlFragmentOrParam();
					ufop.setParam(paramToRestParam(param, null));
					urlFragmentOfParams.add(ufop);
				}
			}
		}
	}

	/**
	 * Converts every param regardless of style, with the param name as its paramNameAndRegex.
	 */
	private static void paramsToRestParams(List<com.ixderio.ws.rest.wadl.Param> params, RestParam.VectorOf restParams) throws Exception {
		if (!BaseUtil.isBlank(params)) {
			for (com.ixderio.ws.rest.wadl.Param param : params) {
				restParams.add(paramToRestParam(param, null));
			}
		}
	}

	/**
	 * Recursing first treats the last ancestor as the resource and the rest as its parents, so
	 * fragments are appended root first. Each resource then adds its template parts, then its
	 * non-template params. Example: parent "users" with query param q and child "{id}" yield
	 * "users", q, {id}, so the merge in processResource cannot join constants separated by q.
	 */
	private static void computeUrlFragmentOrParams(List<Resource> parentResources, Resource resource, List<RestUrlFragmentOrParam> urlFragmentOrParams) throws Exception {
		if (!parentResources.isEmpty()) {
			computeUrlFragmentOrParams(parentResources.subList(0,
					parentResources.size() - 1), parentResources.get(parentResources.size() - 1), urlFragmentOrParams);
		}
		List<com.ixderio.ws.rest.wadl.Param> params = resource.getParams();
		final UriTemplateParser uriTemplateParser = new UriTemplateParser(resource.getPath());
		List<UriTemplateParser.Part> parts = uriTemplateParser.getParts();
		for (UriTemplateParser.Part part : parts) {
			RestUrlFragmentOrParam urlFragmentOrParam = new RestUrlFragmentOrParam();
			if (!part.getIsConstant()) {
				// A variable's value may carry a ":regex" quantifier: "id:[0-9]+" looks up the
				// param named "id" while the full value is kept as paramNameAndRegex.
				String paramName = part.getValue();
				int indexOfQuantifier = paramName.indexOf(':'); //strip the quantifier, if any.
				if (indexOfQuantifier != -1)
					paramName = paramName.substring(0, indexOfQuantifier);
				RestParam restParam = null;
				int size = BaseUtil.size(params);
				for (int i = 0; i < size; i++) {
					Param param = params.get(i);
					// The first template-style param with that name wins.
					if (WADL_STYLE_TEMPLATE.equals(param.getStyle()) && param.getName().equals(paramName)) {
						restParam = paramToRestParam(param, part.getValue());
						break;
					}
				}
				// An undeclared template variable still becomes a TEMPLATE param carrying only its
				// name and regex.
				if (restParam == null) {
					restParam = new RestParam();
					restParam.setKeyName(paramName);
					restParam.setParamNameAndRegex(part.getValue());
					restParam.setStyle(RestParamStyle.TEMPLATE);
				}
				urlFragmentOrParam.setParam(restParam);
			} else {
				urlFragmentOrParam.setConstant(part.getValue());
			}
			urlFragmentOrParams.add(urlFragmentOrParam);
		}
		int size = BaseUtil.size(params);
		for (int i = 0; i < size; i++) {
			Param param = params.get(i);
			if (!WADL_STYLE_TEMPLATE.equals(param.getStyle())) {
				RestUrlFragmentOrParam ufopm = new RestUrlFragmentOrParam();
				ufopm.setParam(paramToRestParam(param, null));
				urlFragmentOrParams.add(ufopm);
			}
		}
	}

	/**
	 * Joins the cleaned paths of the ancestors root first, variable names kept; an empty list
	 * gives null.
	 */
	private static String path(List<Resource> resources) throws APIException {
		if (resources.isEmpty())
			return null;
		else {
			return Util.joinUrlParts(path(resources.subList(0, resources.size() - 1)),
					cleanUrlTemplate(resources.get( resources.size() - 1).getPath(), true));
		}
	}

	/**
	 * Rebuilds the template without regexes: "{id:[0-9]+}" becomes "{id}" with names included, or
	 * "{}" without. Null input gives null; parser failures other than APIException are wrapped.
	 */
	public static String cleanUrlTemplate(String urlTemplate, boolean includeVariableNames) throws APIException {
		if (urlTemplate == null)
			return null;
		List<UriTemplateParser.Part> parts;
		try {
			parts = new UriTemplateParser(urlTemplate).getParts();
		} catch(APIException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new APIException(ex, ApplicationMessages.EXCEPTION);
		}
		StringBuilder path = new StringBuilder(urlTemplate.length());
		for (UriTemplateParser.Part part : parts) {
			if (part.getIsConstant())
				path.append(part.getValue());
			else {
				if (includeVariableNames) {
					String paramName = part.getValue();
					int indexOfQuantifier = paramName.indexOf(':'); //strip the quantifier, if any.
					if (indexOfQuantifier != -1)
						paramName = paramName.substring(0, indexOfQuantifier);
					path.append('{').append(paramName).append('}');
				}
				else
					path.append("{}");
			}
		}
		return path.toString();
	}

	/**
	 * The param is resolved first, and every attribute is read from the result; a blank
	 * paramNameAndRegex falls back to the name. The style is upper-cased to match the enum, e.g.
	 * "query" becomes QUERY.
	 */
	private static RestParam paramToRestParam(com.ixderio.ws.rest.wadl.Param param, String paramNameAndRegex) throws Exception {
		param = param.resolve();
		RestParam restParam = new RestParam();
		restParam.setKeyName(param.getName());
		if (BaseUtil.isBlank(paramNameAndRegex))
			restParam.setParamNameAndRegex(param.getName());
		else
			restParam.setParamNameAndRegex(paramNameAndRegex);
		restParam.setStyle(RestParamStyle.fromString(param.getStyle().toUpperCase()));
		restParam.setType(param.getType());
		restParam.setDefault(param.getDefault());
		restParam.setPath(param.getPath());
		restParam.setFixed(param.getFixed());
		restParam.setIsRequired(param.getIsRequired() ? Boolean.TRUE : Boolean.FALSE);
		restParam.setIsRepeating(param.getIsRepeating() ? Boolean.TRUE : Boolean.FALSE);
		return restParam;
	}

	/**
	 * Return a WADL with the access point base URL and operations.
	 * @param accessPoint From the configuration or runtime DB.
	 * @param out Stream the WADL is written to.
	 * @throws APIException
	 */
	public static void generateAccessPointWadl(AccessPointNode accessPoint, OutputStream out) throws APIException {
		// Builds the locator with the root-context placeholder replaced, parses with a ParsingInfo
		// map, then edits the parsed DOM in place: drops or cleans the first doc, sets the base,
		// removes unexposed methods and other bindings' Resources, and serialises the result.
		@SuppressWarnings("resource")
		WadlLocator wadlLocator = accessPointWadlLocator(accessPoint);
		//TODO Cache?
		//TODO setContext?
		//TODO assert that the import of the WADL from its referer, e.g. with href="child.wadl" works with xml:base location.
		Document wadlDoc = DomUtilInternal.createDocument(wadlLocator.getBaseInputSource());
		Map<String, ParsingInfo> parsingInfos = new HashMap<String, ParsingInfo>();
		//TODO isolate parsing to not depends on its code later?
		//Might want to re-register the WADL or re-parse every time?
		ParseWadlResult result = parseWadl(wadlLocator, wadlDoc, false, false, parsingInfos);
		// The binding local name, e.g. "WadlBinding1", selects this access point's Resources
		// element; failing to find it raises InternalErrorException.
		ParsingInfo parsingInfo = parsingInfos.get(accessPoint.getWsdlBinding().getQName().getLocalName());
		if (parsingInfo == null)
			throw new InternalErrorException("Failed to locate ParsingInfo instance for binding of name " + accessPoint.getWsdlBinding().getQName().getLocalName());
		if (!BaseUtil.isBlank(result.getApplication().getDocs())) {
			// Only the application's first doc element is considered: an empty one is detached,
			// otherwise only its generatedBy attribute is removed.
			Element docElm = result.getApplication().getDocs().get(0).getElement(); //remove the Jersey specific docs
			if (!docElm.hasChildNodes())
				docElm.getParentNode().removeChild(docElm);
			else
				docElm.removeAttributeNS("http://jersey.dev.java.net/", "generatedBy");
		}
		//Update the base URL
		String baseUrl = parsingInfo.getResources().getElement().getAttribute("base");
		String accessPointBaseUrl = accessPoint.baseUrl(false);
		// Keeps the trailing slash consistent with the original base: if that base ends in "/" and
		// the access point's does not, one is appended.
		if (baseUrl.endsWith("/") && !accessPointBaseUrl.endsWith("/"))
			accessPointBaseUrl += "/";
		parsingInfo.getResources().getElement().setAttribute("base", accessPointBaseUrl);
		// A method element is detached when its operation matches none of the access point's
		// SvcOps; the enclosing resource elements stay even if left without methods.
		for (OperationParsingInfo wadlOp : parsingInfo.getOperationParsingInfos()) {
			boolean match = true;
			for (SvcOperation svcOp : accessPoint.getSvcOps()) {
				if (wadlOp.getSvcOperation().matches(svcOp)) {
					match = false;
					break;
				}
			}
			if (match) {
				Element methodElm = wadlOp.getMethod().getElement();
				methodElm.getParentNode().removeChild(methodElm);
			}
		}
		//Remove the Resources elements of the other bindings
		for (ParsingInfo otherParsingInfo : parsingInfos.values()) {
			if (otherParsingInfo == parsingInfo)
				continue;
			Element resourcesElm = otherParsingInfo.getResources().getElement();
			resourcesElm.getParentNode().removeChild(resourcesElm);
		}

		try {
			// The writer uses the platform default charset and is flushed but not closed, leaving
			// the stream to the caller.
			Writer writer = new OutputStreamWriter(out);
			DomUtil.serialize(wadlDoc, writer);
			writer.flush();
		} catch (IOException ex) {
			throw new APIIOException(ex);
		}
	}

	private static WadlLocator accessPointWadlLocator(AccessPointNode ap) throws APIException {
		// The placeholder replacement is written back into the base resource's content before
		// generateAccessPointWadl reads the base input source, so the parsed document already
		// carries the access point's imported-resources context.
		WsMetadata metadata = (WsMetadata)Shared.designConfigMgr().get(ap.getWsdlBinding().getMetadata().getKeyID());
		WadlLocator wadlLocator = new WadlLocator(metadata);
		WsResource rootResource = wadlLocator.getBaseResource();
		byte[] content = rootResource.getContent().getBytes();
		content = WsMetadataLocator.replaceRootCtxPlaceHolder(content, ap.importedResourcesContext());
		rootResource.getContent().setBytes(content);
		return wadlLocator;
	}

	/**
	 * Wraps a {@link WsMetadataLocator} as an {@link IWadlLocator}.
	 */
	public static class WadlLocator implements IWadlLocator {
		private WsMetadataLocator itsImpl;

		/**
		 * Builds a standard metadata locator for the WADL dialect; the other constructor wraps an
		 * existing locator as is.
		 */
		public WadlLocator(WsMetadata metadata) throws APIException {
			itsImpl = WsUtil.createStdMetadataLocator(metadata, WADL_DIALECT);
		}

		public WadlLocator(WsMetadataLocator metadataImpl) throws APIException {
			itsImpl = metadataImpl;
		}

		@Override
		public boolean equals(Object other) {
			// Equality and hashing are delegated to the wrapped locator, so a wrapper is equal to
			// another wrapper around an equal locator.
			if (other instanceof WadlLocator) {
				other = ((WadlLocator) other).itsImpl;
			}
			return itsImpl.equals(other);
		}

		public WsResource getBaseResource() throws APIException {
			return itsImpl.getBaseResource();
		}

		public InputSource getBaseInputSource() throws APIException {
			return itsImpl.getBaseInputSource();
		}

		public InputSource getImportInputSource(String baseLocation, String importLocation) {
			return itsImpl.getImportInputSource(baseLocation, importLocation);
		}

		public WsMetadata getMetadata() throws APIException {
			return itsImpl.getMetadata();
		}

		public WsResource.VectorOf getResources() throws APIException {
			return itsImpl.getResources();
		}

		@Override
		public int hashCode() {
			// Delegated like equals, so equal wrappers hash alike.
			return itsImpl.hashCode();
		}

		@Override
		public String toString() {
			return itsImpl.toString();
		}
	}

	/**
	 * Filter out the WADL from any resource that is not in the requested resource path
	 * (mainly to have advanced OPTIONS feature getting a page representation only displaying the relevant WADL).
	 * @param wadlDoc WADL to filter.
	 * @param requestUri Requested URI.
	 * @param resourceCtx Builder passed to the matcher.
	 * @return true if the WADL was filtered.
	 * @throws Exception
	 */
	public static boolean filterWadlForPath(Document wadlDoc, String requestUri, StringBuilder resourceCtx) throws Exception {
		// Only resources of the first Resources element are indexed; with no Resources at all the
		// document is left untouched and false is returned.
		Application app = new IntermediaryWadlReader().parseApplication(wadlDoc);
		if (BaseUtil.isBlank(app.getResources()))
			return false;
		Resources resources = app.getResources().get(0); //Only the first Resources element is considered.
		ProcessResourceContext pictxt = new ProcessResourceContext();
		Map<String, List<Element>> wadlElmByPath = new HashMap<String, List<Element>>();
		for (Resource root : resources.getResources())
			getResourcesElementsByPath(pictxt, root, wadlElmByPath);

		// Local matcher whose per-path context is the list of resource elements; parameters become
		// ParamInstance values and ambiguous matches raise APIClientException.
		class OptionsMatcher extends EndpointMatcher<List<Element>, Parameter> {

			@Override
			protected ParamInstance createParameter(String paramName, String paramValue) {
				return new ParamInstance(paramName, paramValue);
			}

			protected Exception createAmbiguousRestInvocationException(String first, String second) {
				return new APIClientException(RuntimeMessages.AMBIGUOUS_REST_INVOCATION, first, second);
			}
		}

		EndpointMatcher<List<Element>, Parameter> matcher = new OptionsMatcher();
		for (Map.Entry<String, List<Element>> entry : wadlElmByPath.entrySet()) {
			// Every indexed path is registered under the OPTIONS method with its elements as
			// context; populateComplete must run before match.
			matcher.populate("OPTIONS", entry.getKey(), null, null, entry.getValue(), null, null);
		}
		matcher.populateComplete();
		// resourceCtx is handed to the matcher; on success the matched context is the element list
		// of the matched path.
		EndpointMatcher.MatchResult matchResolved = matcher.match("OPTIONS", requestUri, null, null, resourceCtx);
		if (matchResolved.getStatus() == EndpointMatcher.MatchResultStatus.SUCCESS) {
			// Remove the other Resources or Resource elements
			@SuppressWarnings("unchecked")
			List<Element> keepResources = (List<Element>) matchResolved.getContext();
			// For each kept element, its siblings and the siblings of all its ancestors are
			// removed, sparing comments, WADL grammars elements and the other kept elements.
			for (Element resourcesElm : keepResources)
				removeSiblingAndParentSiblingResources(resourcesElm, keepResources);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks up to the Document, whose null parent ends the recursion. Each following or preceding
	 * sibling is captured before removal so iteration survives the detach. Above the first level
	 * keepResources is null, so only comments and grammars survive among ancestor siblings,
	 * including text nodes and doc elements.
	 */
	private static void removeSiblingAndParentSiblingResources(Node cur, List<? extends Node> keepResources) {
		if (cur == null)
			return;

		Node prev = cur.getPreviousSibling();
		while (prev != null) {
			Node to = prev.getPreviousSibling();
			if (canRemoveWadlNode(prev, keepResources))
				prev.getParentNode().removeChild(prev);
			prev = to;
		}
		Node next = cur.getNextSibling();
		while (next != null) {
			Node to = next.getNextSibling();
			if (canRemoveWadlNode(next, keepResources))
				next.getParentNode().removeChild(next);
			next = to;
		}
		removeSiblingAndParentSiblingResources(cur.getParentNode(), null);
	}

	private static boolean canRemoveWadlNode(Node cur, List<? extends Node> keepResources) {
		// Comments and WADL grammars elements are never removed; any other node is removable
		// unless it is in the keep list.
		if (cur.getNodeType() == Node.COMMENT_NODE)
			return false;
		if (cur.getNodeType() == Node.ELEMENT_NODE
				&& cur.getLocalName().equals("grammars")
				&& BaseUtil.contains(IWadlConstants.WADL_NAMESPACES, cur.getNamespaceURI()))
			return false;
		return (keepResources == null || !keepResources.contains(cur));
	}

	/**
	 * Only resources whose child list is non-null are indexed and descended into. The full path
	 * loses a trailing slash unless it is just "/", and several elements sharing a path are all
	 * collected under it. The ancestor stack is pushed and popped as in processResource.
	 */
	private static void getResourcesElementsByPath(ProcessResourceContext pictxt, Resource resource, Map<String, List<Element>> resourcesElmByPath) throws APIException {
		if (resource.getResources() != null) {
			String fullPath = Util.joinUrlParts(path(pictxt.getParentResources()), cleanUrlTemplate(resource.getPath(), true));
			if (fullPath.length() > 1 && fullPath.endsWith("/"))
				fullPath = fullPath.substring(0, fullPath.length() - 1);

			List<Element> wadlElms = resourcesElmByPath.get(fullPath);
			if (wadlElms == null) {
				wadlElms = new ArrayList<Element>();
				resourcesElmByPath.put(fullPath, wadlElms);
			}
			wadlElms.add(resource.getElement());

			//process child resources
			pictxt.getParentResources().add(resource);
			for (Resource subResource : resource.getResources()) {
				getResourcesElementsByPath(pictxt, subResource, resourcesElmByPath);
			}
			pictxt.getParentResources().pop();
		}
	}
}
