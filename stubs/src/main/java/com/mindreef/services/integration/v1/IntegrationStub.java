// Stand-in for IntegrationStub of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: the Axis client of the
// server's integration service. Each operation sends its request bean as a document/literal
// element named after the operation in the integration namespace and reads the response bean;
// subclasses may add headers to the calls by overriding createCall.
package com.mindreef.services.integration.v1;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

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
import com.mindreef.services.schemas.user.v1.Roles;
import com.mindreef.services.schemas.user.v1.UserInfo;

public class IntegrationStub extends Stub {
    public static final String NS = "http://www.mindreef.com/services/integration/v1";

    private static final Class<?>[] BEANS = {
        AddContract.class, AddContractResponse.class, ContractInfo.class, AddExchange.class,
        AddExchangeResponse.class, WorkspaceInfo.class, ExchangeInfo.class, AddUserToServiceSpace.class,
        CloseWorkspace.class, CreateServiceSpace.class, CreateWorkspaceInfo.class, WorkspaceCreateInfo.class,
        CreateWorkspaceResponse.class, Criteria.class, DeleteExchanges.class, GetServiceSpaces.class,
        GetServiceSpacesResponse.class, GetUserServiceSpaces.class, GetUserServiceSpacesResponse.class,
        LookupUser.class, LookupUserResponse.class, OpenWorkspace.class, OpenWorkspaceResponse.class,
        AuthenticationHeader.class, LoginResponse.class, LoginType.class, Logout.class, UserInfo.class, Roles.class,
        Endpoint.class, HTTPExchange.class, HTTPMessage.class, InputMessage.class, OutputMessage.class,
        ServiceSpaceInfo.class
    };
    private static final Class<?>[] ENUMS = { Role.class, ServiceSpaceRole.class };

    public IntegrationStub(URL endpointURL, javax.xml.rpc.Service service) {
        this.service = service != null ? service : new Service();
        cachedEndpoint = endpointURL;
    }

    /** A call to the endpoint, the types of the integration API mapped. */
    protected Call createCall() throws RemoteException {
        try {
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            if (super.cachedUsername != null)
                call.setUsername(super.cachedUsername);
            if (super.cachedPassword != null)
                call.setPassword(super.cachedPassword);
            for (Class<?> c : BEANS) {
                QName q = typeQName(c);
                call.registerTypeMapping(c, q, new BeanSerializerFactory(c, q), new BeanDeserializerFactory(c, q));
            }
            for (Class<?> c : ENUMS) {
                QName q = typeQName(c);
                call.registerTypeMapping(c, q, new EnumSerializerFactory(c, q), new EnumDeserializerFactory(c, q));
            }
            registerArray(call, ServiceSpaceInfo.class);
            registerArray(call, Role.class);
            return call;
        } catch (javax.xml.rpc.ServiceException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private static void registerArray(Call call, Class<?> component) {
        Class<?> array = java.lang.reflect.Array.newInstance(component, 0).getClass();
        call.registerTypeMapping(array, new QName(typeQName(component).getNamespaceURI(), "ArrayOf" + component.getSimpleName()),
                new ArraySerializerFactory(component, typeQName(component)), new ArrayDeserializerFactory());
    }

    /** A type is named by its class, in the namespace of its package's schema. */
    static QName typeQName(Class<?> c) {
        String pkg = c.getPackage().getName();
        String ns = pkg.startsWith("com.mindreef.services.schemas.")
            ? "http://www.mindreef.com/services/schemas/" + pkg.substring("com.mindreef.services.schemas.".length()).replace('.', '/')
            : NS;
        return new QName(ns, c.getSimpleName());
    }

    /** Sends the request as the element of the operation and gives the response, if any. */
    private Object invoke(String operation, Object request, Class<?> responseClass) throws RemoteException {
        Call call = createCall();
        call.setOperationStyle(Style.DOCUMENT);
        call.setOperationUse(Use.LITERAL);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NS + "#" + operation);
        call.setOperationName(new QName(NS, operation));
        call.addParameter(new QName(NS, operation), typeQName(request.getClass()), request.getClass(), ParameterMode.IN);
        if (responseClass != null)
            call.setReturnType(typeQName(responseClass), responseClass);
        else
            call.setReturnType(org.apache.axis.Constants.XSD_ANYTYPE);
        Object result = call.invoke(new Object[] { request });
        return responseClass != null && responseClass.isInstance(result) ? result : null;
    }

    public LoginResponse login(LoginType login) throws RemoteException {
        return (LoginResponse) invoke("login", login, LoginResponse.class);
    }

    public void logout(Logout logout) throws RemoteException {
        invoke("logout", logout, null);
    }

    public LookupUserResponse lookupUser(LookupUser request) throws RemoteException {
        return (LookupUserResponse) invoke("lookupUser", request, LookupUserResponse.class);
    }

    public GetUserServiceSpacesResponse getUserServiceSpaces(GetUserServiceSpaces request) throws RemoteException {
        return (GetUserServiceSpacesResponse) invoke("getUserServiceSpaces", request, GetUserServiceSpacesResponse.class);
    }

    public GetServiceSpacesResponse getServiceSpaces(GetServiceSpaces request) throws RemoteException {
        return (GetServiceSpacesResponse) invoke("getServiceSpaces", request, GetServiceSpacesResponse.class);
    }

    public void createServiceSpace(CreateServiceSpace request) throws RemoteException {
        invoke("createServiceSpace", request, null);
    }

    public void addUserToServiceSpace(AddUserToServiceSpace request) throws RemoteException {
        invoke("addUserToServiceSpace", request, null);
    }

    public OpenWorkspaceResponse openWorkspace(OpenWorkspace request) throws RemoteException {
        return (OpenWorkspaceResponse) invoke("openWorkspace", request, OpenWorkspaceResponse.class);
    }

    public CreateWorkspaceResponse createWorkspace(WorkspaceCreateInfo request) throws RemoteException {
        return (CreateWorkspaceResponse) invoke("createWorkspace", request, CreateWorkspaceResponse.class);
    }

    public void closeWorkspace(CloseWorkspace request) throws RemoteException {
        invoke("closeWorkspace", request, null);
    }

    public AddContractResponse addContract(AddContract request) throws RemoteException {
        return (AddContractResponse) invoke("addContract", request, AddContractResponse.class);
    }

    public AddExchangeResponse addExchange(AddExchange request) throws RemoteException {
        return (AddExchangeResponse) invoke("addExchange", request, AddExchangeResponse.class);
    }

    public void deleteExchanges(DeleteExchanges request) throws RemoteException {
        invoke("deleteExchanges", request, null);
    }
}
