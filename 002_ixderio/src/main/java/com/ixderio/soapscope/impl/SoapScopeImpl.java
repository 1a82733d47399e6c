/*
 * Stores captured HTTP request and reply pairs as exchanges in workspaces on a team server,
 * through its SOAP integration service. Most public operations log in as the configured user,
 * check that the user holds the admin role, make their calls through one shared stub that attaches
 * the current token to every call, and log out in a finally block. The constructor also sends a
 * raw SOAP POST to decide whether contracts can travel with an exchange or must be added to a
 * workspace separately. An exchange can be added as another user through a short-lived stub whose
 * token is invalidated afterwards. Public operations that talk to the server are synchronized
 * because they share the token, the version flag and the last parsed WSDL URI.
 */
package com.ixderio.soapscope.impl;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.TeamserverMessages;
import com.ixderio.soapscope.ITeamServerTask.ExchangeDataTO;
import com.ixderio.soapscope.ITeamServerTask.ExchangeDataTO.VectorOf;
import com.ixderio.soapscope.ITeamServerTask.ExchangeInfoTO;
import com.ixderio.soapscope.ITeamServerTask.ServiceInfoTO;
import com.ixderio.soapscope.TeamServerConfig;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.util.B64Code;
import com.mindreef.services.integration.v1.AddContract;
import com.mindreef.services.integration.v1.AddExchange;
import com.mindreef.services.integration.v1.AddExchangeResponse;
import com.mindreef.services.integration.v1.AddUserToServiceSpace;
import com.mindreef.services.integration.v1.CloseWorkspace;
import com.mindreef.services.integration.v1.CreateServiceSpace;
import com.mindreef.services.integration.v1.CreateWorkspaceInfo;
import com.mindreef.services.integration.v1.CreateWorkspaceResponse;
import com.mindreef.services.integration.v1.Criteria;
import com.mindreef.services.integration.v1.DeleteExchanges;
import com.mindreef.services.integration.v1.GetServiceSpaces;
import com.mindreef.services.integration.v1.GetServiceSpacesResponse;
import com.mindreef.services.integration.v1.GetUserServiceSpaces;
import com.mindreef.services.integration.v1.GetUserServiceSpacesResponse;
import com.mindreef.services.integration.v1.IntegrationStub;
import com.mindreef.services.integration.v1.LookupUser;
import com.mindreef.services.integration.v1.OpenWorkspace;
import com.mindreef.services.integration.v1.OpenWorkspaceResponse;
import com.mindreef.services.integration.v1.WorkspaceCreateInfo;
import com.mindreef.services.schemas.exchange.v1.Endpoint;
import com.mindreef.services.schemas.exchange.v1.HTTPExchange;
import com.mindreef.services.schemas.exchange.v1.HTTPMessage;
import com.mindreef.services.schemas.exchange.v1.InputMessage;
import com.mindreef.services.schemas.exchange.v1.OutputMessage;
import com.mindreef.services.schemas.servicespace.v1.ServiceSpaceInfo;
import com.mindreef.services.schemas.servicespace.v1.ServiceSpaceRole;
import com.mindreef.services.schemas.user.v1.AuthenticationHeader;
import com.mindreef.services.schemas.user.v1.LoginResponse;
import com.mindreef.services.schemas.user.v1.LoginType;
import com.mindreef.services.schemas.user.v1.Logout;
import com.mindreef.services.schemas.user.v1.Role;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.types.URI;
import org.apache.axis.types.URI.MalformedURIException;
import org.apache.axis.types.UnsignedLong;

public class SoapScopeImpl {
	/**
	 * URI parsed from the most recent WSDL URL. It is the base against which exchange request and
	 * reply URLs are resolved, and it is null when that URL could not be parsed.
	 */
	private URI itsWsdlUri;
	/**
	 * Fallback base URI used by getURI when no WSDL URI is held; if building it fails, the failure
	 * is logged and the field is null.
	 */
	private static final URI UNKNOWN_URI = createUnknownUri();

	static URI createUnknownUri() {
		try {
			return new URI("unknown://unknown");
		} catch (MalformedURIException e) {
			Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] { e.getLocalizedMessage() }, e);
			return null;
		}
	}

	/**
	 * Holds the current admin token, which the shared stub adds to every call. A null token means
	 * logged out, so later calls go out without an authentication header.
	 */
	private AuthenticationHeader itsAuthHeader;
	private IntegrationStub itsStub;
	/**
	 * Set by testVersion to one of the two constants below; adjustForWsdlUrl uses it to pick how a
	 * contract reaches the server.
	 */
	private int itsVersion;
	private static final int SUPPORTS_MANUAL_CONTRACT = 1; // Version of SoapScope that requires the contract to be manually added into the team server
    private static final int SUPPORTS_EXCHANGE_WITH_CONTRACT = 2; // Version of SoapScope where the exchange (hidden) contains the WSDL

	private final String itsUserName;
	private final String itsUserPassword;
	private final String itsLocation;
	/**
	 * Age in milliseconds past which initServiceSpace may remove exchanges from the default
	 * workspace.
	 */
	private final long itsExpiryMS;
	private final String itsServiceCode;
	private final String itsServiceName;

	private final String WORKSPACE_PATH = "/private/";
	private String itsWorkspacePath;

	/**
	 * Profilers are static, so their timings cover every instance; each one times a single kind of
	 * server call.
	 */
	private static ClockProfile itsAddSvcScopeProfiler = new ClockProfile("SoapScopeImpl.addSvcScopeProfiler");
	private static ClockProfile itsAddUser2SvcScopeProfiler = new ClockProfile("SoapScopeImpl.addUser2SvcScopeProfiler");
	private static ClockProfile itsAddexProfiler = new ClockProfile("SoapScopeImpl.addExchange");
	private static ClockProfile itsLoginProfiler = new ClockProfile("SoapScopeImpl.login");
	private static ClockProfile itscContractProfiler = new ClockProfile("SoapScopeImpl.contract");

	/**
	 * Reads everything from the config up front, then logs in as admin and probes the server
	 * version. The admin token is always logged out afterwards, because the token is only kept for
	 * the span of a single operation.
	 */
	public SoapScopeImpl(TeamServerConfig config) throws APIException {
		itsLocation = config.getLocation();
		itsUserName = config.getCredentials().getUsername();
		itsUserPassword = config.getCredentials().getPassword()._getClearValue();
		itsExpiryMS = config.fetchExchangeExpiresAfterMs();
		// Product display name with spaces and the characters ().,':; removed, so "My Tool (Pro)"
		// gives "MyToolPro"; it is the code of the service space this class works in.
		itsServiceCode = ProductInfo.getDisplayProductName().replaceAll("[ ().,':;]", "");
		itsServiceName = ProductInfo.getDisplayProductName();
		// Per-user default workspace, for example "/MyToolPro/users/<user>/private/My Tool (Pro)"
		// for the name above.
		itsWorkspacePath = "/" + itsServiceCode + "/users/" + itsUserName + WORKSPACE_PATH + ProductInfo.getDisplayProductName();
		try {
			URL url = new URL(itsLocation + "/services/integration");
			// Overriding createCall lets every generated operation pick up whatever token
			// itsAuthHeader holds when the call is made, without passing it per method.
			itsStub = new IntegrationStub(url, null) {
				@Override
                protected Call createCall() throws RemoteException {
					Call call = super.createCall();
					// Calls made while no token is held, login included, are sent without the
					// header.
					if (itsAuthHeader != null && itsAuthHeader.getAuthToken() != null) {
						call.addHeader(new SOAPHeaderElement("http://www.mindreef.com/services/schemas/user/v1", "authenticationHeader", itsAuthHeader));
					}
					return call;
				}
			};
			// Must run before testVersion, because getVersionString reads the token from
			// itsAuthHeader.
			initAdminAuthenticationToken();
			testVersion(url);
		} catch (Exception e) {
			APIException wrapped = new APIException(e, TeamserverMessages.STUB_INITIALIZATION_ERROR, new Object[] { itsLocation });
			throw new APIException(wrapped, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { itsUserName, itsLocation });
		} finally {
			// Runs on success and on failure, so no admin session outlives construction.
			logout();
		}
	}

	/**
	 * Defaults to the older contract handling and upgrades only when a raw getVersion request
	 * returns HTTP 200. Any other status keeps version 1, and I/O or protocol errors reset it to 1
	 * before being rethrown.
	 */
	private void testVersion(URL url) throws IOException, ProtocolException {
		itsVersion = SUPPORTS_MANUAL_CONTRACT;
		try {
			String request = getVersionString();
			byte[] body = prepareMessage(request, "");
			HttpUrlConnection connection = new HttpUrlConnection(url);
			// The Authorization value is the base64 form of "user:password" and is sent alongside
			// the SOAP token header.
			String authValue = B64Code.encode(itsUserName + ":" + itsUserPassword);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("content-type", "text/xml");
			connection.setRequestProperty("Authorization", authValue);
			connection.setRequestProperty("SOAPAction", "http://www.mindreef.com/services/integration/productinfo/v1#getVersion");
			connection.setRequestProperty("Content-Length", String.valueOf(body.length));

			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(body);
			outputStream.close();

			// Reading the response code completes the exchange; the body is never read.
			int respCode = connection.getResponseCode();
			connection.disconnect();
			if (respCode == 200) {
				itsVersion = SUPPORTS_EXCHANGE_WITH_CONTRACT;
			}
		} catch (ProtocolException e) {
			itsVersion = SUPPORTS_MANUAL_CONTRACT;
			throw e;
		} catch (IOException e) {
			itsVersion = SUPPORTS_MANUAL_CONTRACT;
			throw e;
		}
	}

	/**
	 * Builds a getVersion envelope by hand with the admin token in the header; it is sent outside
	 * the generated stub.
	 */
	private String getVersionString() {
		StringBuffer request = new StringBuffer();
		request.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		request.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
		request.append(" <soapenv:Header>\n");
		request.append("  <ns1:authenticationHeader xmlns:ns1=\"http://www.mindreef.com/services/schemas/user/v1\">\n");
		request.append("   <ns1:authToken>");
		request.append(itsAuthHeader.getAuthToken());
		request.append("</ns1:authToken>\n");
		request.append("  </ns1:authenticationHeader>\n");
		request.append(" </soapenv:Header>\n");
		request.append(" <soapenv:Body>\n");
		request.append("  <getVersion xsi:nil=\"true\" xmlns=\"http://www.mindreef.com/services/messagetypes/productinfo/v1\"/>\n");
		request.append(" </soapenv:Body>\n");
		request.append("</soapenv:Envelope>");
		return request.toString();
	}

	/**
	 * Builds a stub bound to one user's token instead of the shared admin header, so calls made as
	 * that user never touch itsAuthHeader.
	 */
	private IntegrationStub createAsUserStub(String userAuthToken, String userName) throws APIException {
		try {
			URL url = new URL(itsLocation + "/services/integration");
			final AuthenticationHeader asUserAuthenticationHeader = new AuthenticationHeader();
			asUserAuthenticationHeader.setAuthToken(userAuthToken);
			// The header object is final and captured, so every call made through this stub
			// carries the same user token.
			return new IntegrationStub(url, null) {
				@Override
                protected Call createCall() throws RemoteException {
					Call call = super.createCall();
					if (asUserAuthenticationHeader != null && asUserAuthenticationHeader.getAuthToken() != null) {
						call.addHeader(new SOAPHeaderElement("http://www.mindreef.com/services/schemas/user/v1", "authenticationHeader", asUserAuthenticationHeader));
					}
					return call;
				}
			};
		} catch (Exception e) {
			APIException wrapped = new APIException(e, TeamserverMessages.STUB_INITIALIZATION_ERROR, new Object[] { itsLocation });
			throw new APIException(wrapped, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { userName, itsLocation });
		}
	}

	/**
	 * Makes sure the service space exists without deleting old exchanges, logs out, and then adds
	 * the exchange with contract creation off. The second step logs in again on its own.
	 */
	public synchronized ExchangeInfoTO viewExchange(ExchangeDataTO data) throws APIException {
		try {
			initializeTeamServer(false);
		} catch (APIException e) {
			// An error before this point is rewrapped as a communication failure naming the
			// effective user.
			throw new APIException(e, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { getAuthenticationUserName(data), itsLocation });
		} finally {
			logout();
		}
		return createExchange(data, false);
	}

	/**
	 * Returns the user name on the data when it is not blank, otherwise the configured admin name,
	 * so error messages name the account actually used.
	 */
	private String getAuthenticationUserName(ExchangeDataTO data) {
		String authName = itsUserName;
		if (!BaseUtil.isBlank(data.getUserName())) {
			authName = data.getUserName();
		}
		return authName;
	}

	public synchronized ExchangeInfoTO createExchange(ExchangeDataTO data) throws APIException {
		return createExchange(data, true);
	}

	/**
	 * Each exchange gets its own admin login and logout. APIException passes through unchanged;
	 * any other failure is wrapped as a communication failure.
	 */
	private ExchangeInfoTO createExchange(ExchangeDataTO data, boolean createContract) throws APIException {
		try {
			initAdminAuthenticationToken();
			return addExchange(data, createContract);
		} catch (APIException e) {
			throw e;
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { getAuthenticationUserName(data), itsLocation });
		} finally {
			logout();
		}
	}

	/**
	 * Adds every exchange in the batch under one admin login and returns the info of the last one
	 * added. An empty batch returns the placeholder built below, which holds only the server
	 * location.
	 */
	public synchronized ExchangeInfoTO transferBatchExchange(VectorOf batchVector) throws APIException {
		ExchangeDataTO data = null;
		// The first entry only supplies the user name for an error message.
		if (!BaseUtil.isBlank(batchVector)) {
			data = batchVector.typedGet(0);
		}
		try {
			initAdminAuthenticationToken();
			ExchangeInfoTO info = new ExchangeInfoTO(null, null, null, itsLocation, null);
			int size = BaseUtil.size(batchVector);
			// A failure on any entry stops the loop; entries added before it stay on the server.
			for (int i = 0; i < size; i++) {
				info = addExchange(batchVector.typedGet(i), true);
			}
			return info;
		} catch (APIException e) {
			throw e;
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { getAuthenticationUserName(data), itsLocation });
		} finally {
			logout();
		}
	}

	/**
	 * Logs in as the configured user, stores the token where the shared stub will send it, and
	 * then fails unless that user holds the admin role.
	 */
	private void initAdminAuthenticationToken() throws APIException {
		LoginResponse resp = initAuthenticationToken(itsUserName, itsUserPassword);
		itsAuthHeader = new AuthenticationHeader();
		itsAuthHeader.setAuthToken(resp.getAuthToken());
		// The role lookup goes through itsStub and therefore already carries the token set just
		// above.
		validateIsAdmin();
	}

	/**
	 * Logs out the given user token through the admin stub; a blank token does nothing.
	 */
	public synchronized void invalidateToken(String userAuthToken) throws APIException {
		if (BaseUtil.isBlank(userAuthToken)) {
			return;
		}
		invalidateToken(userAuthToken, itsStub);
	}

	/**
	 * Shared with addExchange, where the stub may be the per-user one. The empty token addExchange
	 * starts with makes this a no-op on the admin path.
	 */
	private void invalidateToken(String userAuthToken, IntegrationStub stub) throws APIException {
		if (BaseUtil.isBlank(userAuthToken)) {
			return;
		}
		try {
			Logout logout = new Logout();
			logout.setAuthToken(userAuthToken);
			stub.logout(logout);
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.LOGOUT_ERROR, new Object[] { itsUserName });
		}

	}

	/**
	 * Only performs the login call and returns its response; storing the token is up to the
	 * caller. Every failure, including a rejected password, becomes INVALID_AUTHENTICATION for the
	 * given name.
	 */
	public synchronized LoginResponse initAuthenticationToken(String username, String password) throws APIException {
		LoginType login = new LoginType();
		login.setUsername(username);
		login.setPassword(password);
		LoginResponse response = null;
		itsLoginProfiler.start();
		try {
			response = itsStub.login(login);
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.INVALID_AUTHENTICATION, new Object[] { username });
		} finally {
			itsLoginProfiler.stop();
		}
		return response;
	}

	/**
	 * Looks up the configured user and scans its roles for admin.
	 */
	private void validateIsAdmin() throws APIException {
		try {
			LookupUser lookupUser = new LookupUser();
			lookupUser.setLoginName(itsUserName);
			Role[] roles = itsStub.lookupUser(lookupUser).getUserInfo().getRoles().getRole();
			int len = BaseUtil.length(roles);
			for (int i = 0; i < len; i++) {
				if (roles[i].equals(Role.admin)) {
					// Found the "admin" role - we're admin
					return;
				}
			}
			// This exception is itself caught by the handler below and wrapped again with the same
			// message.
			throw new APIException(TeamserverMessages.INVALID_ROLE_ERROR, new Object[] { itsUserName });
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.INVALID_ROLE_ERROR, new Object[] { itsUserName });
		}
	}

	/**
	 * Makes sure the configured user belongs to the service space whose code is itsServiceCode. If
	 * the user already has it and deleteExchanges is true, expired exchanges are removed instead.
	 * If the space exists but the user is not in it, the user is added. Otherwise the space is
	 * created and then the user is added. When deleteExchanges is false the first loop never
	 * matches, so the flow always goes on to the full list.
	 */
	private void initServiceSpace(boolean deleteExchanges) throws APIException {
		try {
			GetUserServiceSpaces getUserSvcScopes = new GetUserServiceSpaces();
			getUserSvcScopes.setLoginName(itsUserName);
			GetUserServiceSpacesResponse getUserSvcScopesResponse = itsStub.getUserServiceSpaces(getUserSvcScopes);
			int spacesLen = BaseUtil.size(getUserSvcScopesResponse.getServiceSpaceInfo());
			for (int i = 0; i < spacesLen; i++) {
				if (deleteExchanges && itsServiceCode.equals(getUserSvcScopesResponse.getServiceSpaceInfo(i).getServiceSpaceCode())) {
					deleteExchanges(itsExpiryMS);
					return;
				}
			}

			GetServiceSpaces svcScopesRequest = new GetServiceSpaces();
			GetServiceSpacesResponse svcScopesResponse = itsStub.getServiceSpaces(svcScopesRequest);
			int len = BaseUtil.size(svcScopesResponse.getServiceSpaceInfo());
			for (int i = 0; i < len; i++) {
				if (itsServiceCode.equals(svcScopesResponse.getServiceSpaceInfo(i).getServiceSpaceCode())) {
					addUserToServiceSpace();
					return;
				}
			}
			// Reached only when no service space on the server has this code.
			CreateServiceSpace createSvcSpace = new CreateServiceSpace();
			createSvcSpace.setServiceSpaceName(itsServiceName);
			createSvcSpace.setServiceSpaceCode(itsServiceCode);
			itsAddSvcScopeProfiler.start();
			try {
				itsStub.createServiceSpace(createSvcSpace);
			} finally {
				itsAddSvcScopeProfiler.stop();
			}
			addUserToServiceSpace();
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.SERVICE_SPACE_CREATION_ERROR, new Object[] { itsServiceCode });
		}

	}

	/**
	 * Grants the configured user the serviceSpaceAdmin role in this class's service space.
	 */
	private void addUserToServiceSpace() throws APIException {
		try {
			AddUserToServiceSpace addUsrToSvcSpace = new AddUserToServiceSpace();
			addUsrToSvcSpace.setServiceSpaceCode(itsServiceCode);
			addUsrToSvcSpace.setLoginName(itsUserName);
			addUsrToSvcSpace.setServiceSpaceRole(ServiceSpaceRole.serviceSpaceAdmin);
			itsAddUser2SvcScopeProfiler.start();
			try {
				itsStub.addUserToServiceSpace(addUsrToSvcSpace);
			} finally {
				itsAddUser2SvcScopeProfiler.stop();
			}
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.ADD_USER_TO_SVC_SPACE_ERROR, new Object[] { itsUserName, itsServiceCode });
		}
	}

	/**
	 * Checks the given credentials and then lists service spaces: those of userName when it is not
	 * blank, otherwise every space on the server. Returns null when there are none.
	 */
	public synchronized ServiceInfoTO[] fetchServiceSpaces(String userName, String userPassword) throws APIException {
		try {
			// Test the username and password given. If can't login then throw exception
			try {
				// The admin login must come first, because the queries below run on the admin
				// token and not on the user's.
				initAdminAuthenticationToken();
				LoginResponse response = initAuthenticationToken(userName, userPassword);
				// The user's token is only a proof that the password works, so it is logged out at
				// once.
				invalidateToken(response.getAuthToken(), itsStub);
			} catch (APIException e) {
				throw e;
			} catch (Throwable t) {
				throw new APIException(t, TeamserverMessages.INVALID_AUTHENTICATION, new Object[] { userName });
			}

			try {
				if (!BaseUtil.isBlank(userName)) {
					GetUserServiceSpaces userSvcsRequest = new GetUserServiceSpaces();
					userSvcsRequest.setLoginName(userName);
					return (buildServiceTOs(itsStub.getUserServiceSpaces(userSvcsRequest).getServiceSpaceInfo()));
				} else {
					GetServiceSpaces svcSpaceRequest = new GetServiceSpaces();
					return (buildServiceTOs(itsStub.getServiceSpaces(svcSpaceRequest).getServiceSpaceInfo()));
				}
			} catch (Throwable t) {
				throw new APIException(t, TeamserverMessages.ERROR_RETRIEVING_SERVICE_SPACES, new Object[] { userName });
			}
		} finally {
			logout();
		}
	}

	/**
	 * Copies the name and code of each entry; an empty or absent array gives null, not an empty
	 * array.
	 */
	private ServiceInfoTO[] buildServiceTOs(ServiceSpaceInfo[] svcSpaceInfos) {
		int numberSvcInfos = BaseUtil.size(svcSpaceInfos);
		if (numberSvcInfos == 0) {
			return null;
		}
		ServiceInfoTO[] toInfos = new ServiceInfoTO[numberSvcInfos];
		for (int i = 0; i < numberSvcInfos; i++) {
			ServiceSpaceInfo info = svcSpaceInfos[i];
			ServiceInfoTO toInfo = new ServiceInfoTO(info.getServiceSpaceName(), info.getServiceSpaceCode());
			toInfos[i] = toInfo;
		}
		return toInfos;
	}

	/**
	 * Ends the admin session held in itsAuthHeader; it does nothing when no token is held.
	 */
	public synchronized void logout() throws APIException {
		if (itsAuthHeader == null || BaseUtil.isBlank(itsAuthHeader.getAuthToken())) {
			return;
		}
		try {
			Logout logout = new Logout();
			logout.setAuthToken(itsAuthHeader.getAuthToken());
			itsStub.logout(logout);
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.LOGOUT_ERROR, new Object[] { itsUserName });
		} finally {
			// Cleared even if the server call fails, so the stub stops sending the token and a
			// repeated logout is a no-op.
			itsAuthHeader.setAuthToken(null);
		}
	}

	/**
	 * Builds one AddExchange request and sends it either as admin or as the user named on the
	 * data. It then commits the workspace and returns the workspace, exchange and contract
	 * identifiers. Any user token obtained here is invalidated in the finally block.
	 */
	private ExchangeInfoTO addExchange(ExchangeDataTO data, boolean createContract) throws APIException {
		// Stays empty on the admin path, which makes the invalidateToken call in the finally block
		// return at once.
		String userAuthToken = "";
		IntegrationStub stub = itsStub; // Start with initialized stub as administrator
		try {
			AddExchange exchange = new AddExchange();
			if (!BaseUtil.isBlank(data.getUserName())) {
				LoginResponse resp = initAuthenticationToken(data.getUserName(), data.getPassword());
				userAuthToken = resp.getAuthToken();
				stub = createAsUserStub(userAuthToken, data.getUserName());
			}
			// Only the admin path can target a workspace by GUID. A named user always goes through
			// workspace creation info, which carries that user's credentials.
			if (BaseUtil.isBlank(data.getUserName()) && !BaseUtil.isBlank(data.getWSGUID())) {
				// If we're admin and we have a workspaceGuid, then we can directly add the exchange to the workspace
				exchange.setWorkspaceGUID(data.getWSGUID());
			} else {
				// This call may also rewrite the workspace path stored on data.
				CreateWorkspaceInfo workspace = createWorkspaceInfo(data);
				// A given contract GUID skips all WSDL handling, including the update of the
				// stored base URI.
				if (!BaseUtil.isBlank(data.getCtrctGUID())) {
					exchange.setContractGUID(data.getCtrctGUID());
				} else {
					itscContractProfiler.start();
					try {
						adjustForWsdlUrl(data, exchange, workspace, stub, createContract);
					} finally {
						itscContractProfiler.stop();
					}
				}
				// addContractToWorkspace sets the GUID whenever it succeeds, so creation info is
				// attached only when no existing workspace was chosen.
				if (BaseUtil.isBlank(exchange.getWorkspaceGUID())) {
					// No workspace GUID was set up, so let the server create the workspace from its path
					exchange.setCreateWorkspaceInfo(workspace);
				}
			}
			// An existing exchange GUID is sent instead of the captured HTTP content.
			if (!BaseUtil.isBlank(data.getEXGUID())) {
				exchange.setExchangeGUID(data.getEXGUID());
			} else {
				exchange.setHTTPExchange(createExchangeParams(data));
			}
			AddExchangeResponse exchangeResp = null;
			itsAddexProfiler.start();
			try {
				exchangeResp = stub.addExchange(exchange);
			} finally {
				itsAddexProfiler.stop();
			}
			// Commits the workspace the server reports for the new exchange before the result is
			// returned.
			closeWorkspace(exchangeResp.getWorkspaceInfo().getWorkspaceGUID(), data.getWorkspacePath(), stub);
			// The contract GUID comes from the request object, because adjustForWsdlUrl may have
			// filled it in.
			return new ExchangeInfoTO(exchangeResp.getWorkspaceInfo().getWorkspaceGUID(), exchangeResp.getExchangeInfo().getExchangeGUID(), exchangeResp.getExchangeInfo().getURL(),
					exchangeResp.getWorkspaceInfo().getURL(), exchange.getContractGUID());
		} catch (APIException e) {
			throw e;
		} catch (Throwable e) {
			String name = data.getUserName();
			if (BaseUtil.isBlank(name)) {
				name = itsUserName;
			}
			throw new APIException(e, TeamserverMessages.ADD_EXCHANGE_ERROR, new Object[] { data.getWorkspacePath(), name });
		} finally {
			invalidateToken(userAuthToken, stub);
		}
	}

	/**
	 * Does nothing when the data has no WSDL URL, apart from returning. Otherwise it records the
	 * URL as the base URI and, when createContract is true, arranges for the contract to reach the
	 * server in the way itsVersion selects.
	 */
	private void adjustForWsdlUrl(ExchangeDataTO data, AddExchange exchange, CreateWorkspaceInfo workspace, IntegrationStub stub, boolean createContract) throws APIException,
			RemoteException {
		if (BaseUtil.isBlank(data.getWsdlUrl())) {
			return;
		}
		setUriFromWsdlUrl(data.getWsdlUrl());

		// View mode stops here: only the base URI used for exchange URLs is updated.
		if (!createContract) {
			return;
		}
		if (itsVersion == SUPPORTS_EXCHANGE_WITH_CONTRACT) {
			// Version 2 has contract embedded as part of exchange
			exchange.setContractURL(data.getWsdlUrl());
		} else {
			// Set once a workspace has been opened or created. A failure after that point, in
			// adding the contract, keeps the workspace GUID and drops only the contract GUID.
			boolean contractAdded = false;
			try {
				OpenWorkspace openWsp = new OpenWorkspace();
				openWsp.setWorkspacePath(data.getWorkspacePath());
				OpenWorkspaceResponse resp = stub.openWorkspace(openWsp);
				contractAdded = true;
				addContractToWorkspace(data, exchange, workspace.getWorkspaceInfo().getWorkspacePath(), stub, resp.getWorkspaceInfo().getWorkspaceGUID());
			} catch (Throwable t1) {
				exchange.setContractGUID(null);
				// Opening failed, so the workspace is created; if that also fails the whole
				// operation is aborted.
				if (!contractAdded) {
					exchange.setWorkspaceGUID(null); // Couldn't open the existing workspace. So create the workspace and add the contract into it
					try {
						CreateWorkspaceResponse resp = stub.createWorkspace(workspace.getWorkspaceInfo());
						contractAdded = true;
						addContractToWorkspace(data, exchange, workspace.getWorkspaceInfo().getWorkspacePath(), stub, resp.getWorkspaceInfo().getWorkspaceGUID());
					} catch (Throwable t2) {
						exchange.setContractGUID(null);
						if (!contractAdded) {
							exchange.setWorkspaceGUID(null); // Something wrong on server. We can't find or transfer the contract
						}
						throw new APIException(t2, TeamserverMessages.ERROR_TRANSFERRING_CONTRACT, new Object[] { data.getWsdlUrl(), data.getWorkspacePath() });
					}
				}
			}
		}
	}

	/**
	 * Points the exchange at the given workspace, commits that workspace, then adds the contract
	 * there and records the GUID the server returns.
	 */
	private void addContractToWorkspace(ExchangeDataTO data, AddExchange exchange, String workspacePath, IntegrationStub stub, String workspaceGuid) throws APIException, RemoteException {
		exchange.setWorkspaceGUID(workspaceGuid);
		exchange.setCreateWorkspaceInfo(null); // We must clear to ensure no confusion later
		AddContract addContract = new AddContract();
		addContract.setContractURL(data.getWsdlUrl());
		addContract.setContractName(extractContractName(data.getWsdlUrl()));
		addContract.setWorkspaceGUID(workspaceGuid);
		// The workspace is closed with its changes committed before addContract is called.
		closeWorkspace(workspaceGuid, workspacePath, stub);
		exchange.setContractGUID(stub.addContract(addContract).getContractInfo().getContractGUID());
	}

	private String extractContractName(String wsdlUrl) {
		int slashPos = wsdlUrl.lastIndexOf("/");
		if (slashPos < 0 || wsdlUrl.lastIndexOf("//") > slashPos) {
			slashPos = wsdlUrl.lastIndexOf("//");
		}
		if (slashPos < 0) {
			slashPos = -1;
		}
		// With no slash at all the name starts at index 0.
		int start = slashPos + 1;
		int dotPos = wsdlUrl.lastIndexOf(".asmx");
		if (dotPos == -1) {
			dotPos = wsdlUrl.lastIndexOf("?");
		}
		if (dotPos == -1) {
			dotPos = wsdlUrl.lastIndexOf(".");
		}
		// A cut point that is missing or sits before the start of the name means the name runs to
		// the end of the string.
		if (dotPos == -1 || dotPos < start) {
			dotPos = wsdlUrl.length();
		}
		String name = wsdlUrl.substring(start, dotPos);
		name = name.replaceFirst("^[^a-zA-Z_]+", ""); // Leading alphabetic or '_' required
		name = name.replaceAll("[^a-zA-Z0-9 ()_\\-.]", ""); // Must contain only alphanumeric or spaces or ()_-.
		if (BaseUtil.isBlank(name)) {
			name = "Service";
		}
		return name;
	}

	/**
	 * A parse failure stores null, which getURI turns into UNKNOWN_URI.
	 */
	private void setUriFromWsdlUrl(String wsdlUrl) {
		// Set the contract and exchange URI
		try {
			itsWsdlUri = new URI(wsdlUrl);
		} catch (MalformedURIException e) {
			// Fall back to the unknown URI
			itsWsdlUri = null;
		}
	}

	private URI getURI() {
		if (itsWsdlUri == null) {
			return UNKNOWN_URI;
		}
		return itsWsdlUri;
	}

	/**
	 * Builds the HTTP exchange. The URL is resolved against the WSDL base URI. A request message
	 * is added only when there is a request body and a reply message only when there is a reply
	 * body, each with its raw header, host name and millisecond timestamp.
	 */
	private HTTPExchange createExchangeParams(ExchangeDataTO data) throws APIException {
		try {
			HTTPExchange exchange = new HTTPExchange();
			if (!BaseUtil.isBlank(data.getUrlForRequest())) {
				// The request URL takes priority; the reply URL is used only when the request URL
				// is blank.
				exchange.setURI(new URI(getURI(), data.getUrlForRequest()));
			} else {
				exchange.setURI(new URI(getURI(), data.getUrlForReply()));
			}
			if (!BaseUtil.isBlank(data.getBodyForRequest())) {
				InputMessage inMsg = new InputMessage();
				long timeStamp = data.getDateTimeRq().getTimeInMillis();
				inMsg.setTimeStamp(new UnsignedLong(timeStamp));
				exchange.setInputMessage(inMsg);
				Endpoint endpoint = new Endpoint();
				endpoint.setHostName(data.getHostNameRq());
				inMsg.setEndpoint(endpoint);
				HTTPMessage desc = new HTTPMessage();
				desc.setMessageBody(prepareMessage(data.getBodyForRequest(), getRequestHeader()));
				inMsg.setHTTPMessage(desc);
			}
			if (!BaseUtil.isBlank(data.getBodyForReply())) {
				OutputMessage outMsg = new OutputMessage();
				Calendar outgoingTime = data.getDateTimeRq();
				// The reply time is the request time plus the response time, so a request at 1000
				// ms with a response time of 250 gives 1250. The calendar obtained from data is
				// updated in place.
				long gmt = outgoingTime.getTimeInMillis() + data.getRespTime();
				outgoingTime.setTimeInMillis(gmt);
				long timeStamp = outgoingTime.getTimeInMillis();
				outMsg.setTimeStamp(new UnsignedLong(timeStamp));
				exchange.setOutputMessage(outMsg);
				Endpoint endpoint = new Endpoint();
				endpoint.setHostName(data.getHostNameRp());
				outMsg.setEndpoint(endpoint);
				HTTPMessage desc = new HTTPMessage();
				desc.setMessageBody(prepareMessage(data.getBodyForReply(), getReplyHeader()));
				outMsg.setHTTPMessage(desc);
			}

			return exchange;
		} catch (MalformedURIException e1) {
			Object[] args = new Object[] { data.getUrlForRequest(), data.getUrlForReply() };
			throw new APIException(e1, TeamserverMessages.BAD_URI_ERROR, args);
		} catch (Throwable t) {
			throw new APIException(t, TeamserverMessages.BAD_EXCHANGE_ERROR);
		}
	}

	/**
	 * Closes the workspace with commitChanges true, so pending additions are saved on the server.
	 */
	private void closeWorkspace(String workspaceGuid, String workspacePath, IntegrationStub stub) throws APIException {
		try {
			CloseWorkspace closeWorkspace = new CloseWorkspace();
			closeWorkspace.setCommitChanges(true);
			closeWorkspace.setWorkspaceGUID(workspaceGuid);
			stub.closeWorkspace(closeWorkspace);
		} catch (Throwable e) {
			throw new APIException(e, TeamserverMessages.CLOSE_WORKSPACE_ERROR, new Object[] { workspacePath });
		}
	}

	/**
	 * Public entry for removing old exchanges from the default workspace under a fresh admin
	 * login.
	 */
	public synchronized void clearExchanges(long expiryMs) throws APIException {
		try {
			initAdminAuthenticationToken();
			deleteExchanges(expiryMs);
		} finally {
			logout();
		}
	}

	/**
	 * Deletes exchanges older than the given age from itsWorkspacePath, the per-user default
	 * workspace, and never from a path taken from exchange data.
	 */
	private void deleteExchanges(long expiryMilliseconds) throws APIException {
		try {
			// When the workspace cannot be opened nothing is deleted, and this counts as success.
			if (workspaceDoesNotExist()) {
				return;
			}
			DeleteExchanges deleteExchanges = new DeleteExchanges();
			deleteExchanges.setWorkspacePath(itsWorkspacePath);
			Criteria exchangesFilter = new Criteria();
			deleteExchanges.setCriteria(exchangesFilter);
			long currMillis = System.currentTimeMillis();
			Calendar expiryCalendar = Calendar.getInstance();
			// The cut-off is now minus the age, so an age of 86,400,000 ms removes everything
			// older than one day.
			expiryCalendar.setTimeInMillis(currMillis - expiryMilliseconds);
			exchangesFilter.setBefore(expiryCalendar);
			itsStub.deleteExchanges(deleteExchanges);
		} catch (Throwable e) {
			APIException wrapped = new APIException(e, TeamserverMessages.DELETE_EXCHANGE_ERROR, new Object[] { itsWorkspacePath });
			throw new APIException(wrapped, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { itsUserName, itsLocation });
		}
	}

	/**
	 * Any failure while opening, a network error included, is reported as the workspace not
	 * existing.
	 */
	private boolean workspaceDoesNotExist() {
		try {
			OpenWorkspace openWsp = new OpenWorkspace();
			openWsp.setWorkspacePath(itsWorkspacePath);
			itsStub.openWorkspace(openWsp);
			return false;
		} catch (Throwable t) {
			return true;
		}
	}

	/**
	 * Works out the workspace path and writes it back onto data. Default credentials always use
	 * "/<service code>/Public <product name>", a blank path falls back to the per-user workspace,
	 * and any other path is kept.
	 */
	private CreateWorkspaceInfo createWorkspaceInfo(ExchangeDataTO data) {
		CreateWorkspaceInfo createWorkspaceInfo = new CreateWorkspaceInfo();
		WorkspaceCreateInfo workspace = new WorkspaceCreateInfo();
		if (data.getUsesDefaultCredentials()) {
			data.setWorkspacePath("/" + itsServiceCode + "/Public " + ProductInfo.getDisplayProductName()); // Set for default workspace under public path
		} else if (BaseUtil.isBlank(data.getWorkspacePath())) {
			data.setWorkspacePath(itsWorkspacePath);
		}
		workspace.setWorkspacePath(data.getWorkspacePath());
		// The server is asked not to overwrite an existing workspace at this path.
		workspace.setOverwrite(false);
		createWorkspaceInfo.setWorkspaceInfo(workspace);
		// The named user's credentials go with the request, so the server creates the workspace as
		// that user.
		if (!BaseUtil.isBlank(data.getUserName())) {
			LoginType asUser = new LoginType();
			asUser.setUsername(data.getUserName());
			asUser.setPassword(data.getPassword());
			createWorkspaceInfo.setAsUser(asUser);
		}
		return createWorkspaceInfo;
	}

	/**
	 * Checks that the server and the admin account work and that the service space is set up,
	 * optionally removing expired exchanges, and always logs out.
	 */
	public synchronized void testTeamServer(boolean deleteExchanges) throws APIException {
		try {
			initializeTeamServer(deleteExchanges);
		} finally {
			logout();
		}
	}

	/**
	 * The login has to come first, since every service space call below goes through the
	 * token-bearing stub.
	 */
	private void initializeTeamServer(boolean deleteExchanges) throws APIException {
		initAdminAuthenticationToken();
		initServiceSpace(deleteExchanges);
	}

	/**
	 * Raw HTTP header text put before the request body; the empty line ends the headers.
	 */
	private String getRequestHeader() {
		return "POST HTTP/1.1\r\n" + "soapaction: \"\"\r\n" + "\r\n";
	}

	/**
	 * Raw status line put before the reply body, again ending in an empty line.
	 */
	private String getReplyHeader() {
		return "HTTP/1.1 200 OK\r\n" + "\r\n";
	}

	/**
	 * Puts the raw HTTP header text in front of the body and turns each "\n" into "\r\n". For
	 * example, "a\nb" with header "" gives the bytes of "a\r\nb". Encoding uses UTF-8.
	 */
	private byte[] prepareMessage(String data, String httpHeaders) {
		String header = httpHeaders;
		String message = data.replaceAll("\n", "\r\n");
		String fullData = header + message;
		return fullData.getBytes(Charset.forName("UTF-8"));
	}

	/**
	 * Compares the user name, password and location captured by the constructor with the given
	 * config; the exchange expiry is not compared. It reads only final fields and is not
	 * synchronized.
	 */
	public boolean configMatches(TeamServerConfig config) throws APIException {
		return BaseUtil.equals(itsUserName, config.getCredentials().getUsername())
				&& BaseUtil.equals(itsUserPassword, config.getCredentials()._getPassword()) && BaseUtil.equals(itsLocation, config.getLocation());
	}

	/**
	 * Checks the server and the service space, then returns defaults with the admin user name, the
	 * service space name and a public workspace path.
	 */
	public synchronized ExchangeDataTO fetchDefaults() throws APIException {
		try {
			initializeTeamServer(false);
			ExchangeDataTO dataTO = new ExchangeDataTO();
			dataTO.setUserName(itsUserName);
			dataTO.setServiceSpace(itsServiceName);
			// Unlike the default-credentials path in createWorkspaceInfo, this path carries no
			// service code prefix.
			dataTO.setWorkspacePath("/Public " + ProductInfo.getDisplayProductName());
			return dataTO;
		} catch (APIException e) {
			throw new APIException(e, TeamserverMessages.GENERAL_COMMUNICATION_FAILED, new Object[] { itsUserName, itsLocation });
		} finally {
			logout();
		}
	}

}
