package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.util.B64Code;
import com.tivoli.mts.PDPermission;
import com.tivoli.mts.PDPrincipal;

import java.io.IOException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Interface to the Tivoli Access Manager service.
 */
public class TivoliService {
    /**
     * @return the user friendly name for this service.
     */
    public static String getName() {
        return "Tivoli";
    }

    private TivoliConfig itsConfig;

    /**
     * Constructor.
     * 
     * @throws APIException
     */
    public TivoliService() throws APIException {
    }

    /**
     * Initialize the service.
     * 
     * @param config
     *            the Tivoli configuration.
     * @throws APIException
     */
    public void initialize(TivoliConfig config) throws APIException {

        itsConfig = config;
        try {
            // Opening the config URL once fails early if the Tivoli config file is unreachable,
            // instead of at the first authentication.
            new URL(itsConfig.getTivoliCfgFile()).openStream().close();
        } catch (IOException ioe) {
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { getName(),
                    ioe.getMessage() });
        }

    }

    /**
     * Uninitialize the service.
     */
    public void unInitialize() {
    }

    /**
     * Log out the specified token; no action is needed for Tivoli.
     * 
     * @param token
     *            The Tivoli token.
     * 
     * @throws APIException
     */
    public void logout(String token) throws APIException {
    }

    /**
     * This request will provide a handle to TivoliInfo from a token
     * 
     * @param token
     *            The Tivoli token.
     * @param resource
     *            The resource being accessed.
     * 
     * @return environment values populated during authentication.
     * 
     * @throws APIException
     */
    public TivoliInfo authenticate(String token, String resource) throws APIException {

        String tc;
        PDPrincipal tcPrincipal;
        try {
            // The trimmed token is what gets stored in TivoliInfo, so the stored token has no
            // surrounding whitespace.
            tc = token.trim();
            byte[] ptac = SSTSecurityUtil.base64Decode(tc);
            tcPrincipal = new PDPrincipal(ptac, new URL(itsConfig.getTivoliCfgFile()));
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { getName(), e });
        }
        String userDN = tcPrincipal.getName();
        if (userDN == null) {
            throw new APIException(SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { getName(),
                    "Unable to determine user from token." });
        }
        return new TivoliInfo(userDN, getResourceURI(resource), tcPrincipal, tc);
    }

    /**
     * This request will authenticate a username and password.
     * 
     * @param userId
     *            The user name.
     * @param pwd
     *            The password.
     * @param resource
     *            The resource being accessed.
     * 
     * @return environment values populated during authentication.
     * 
     * @throws APIException
     */

    public TivoliInfo authenticate(String userId, String pwd, String resource) throws APIException {
        // The resource is checked only on this password path; the token path passes it to
        // getResourceURI unchecked.
        if (BaseUtil.isBlank(resource)) {
            throw new APIException(SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { getName(),
                    "Resource setting is null or empty" });
        }

        PDPrincipal principal;
        String tivoliToken;
        try {
            principal = new PDPrincipal(userId, pwd.toCharArray(), new URL(itsConfig.getTivoliCfgFile()));
            byte[] pac = principal.getPAC();
            // The PAC is Base64 encoded so it has the same form as the incoming tokens that the
            // other authenticate overload decodes.
            tivoliToken = new String(B64Code.encode(pac));
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { getName(), e });
        }
        String userDN = principal.getName();
        if (userDN == null) {
            throw new APIException(SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { getName(),
                    "Unable to determine user from token." });
        }
        return new TivoliInfo(userDN, getResourceURI(resource), principal, tivoliToken);
    }
    
    /**
     * Authorize access to the resource recorded at authentication.
     * 
     * @param tivoliInfo
     *            The information collected at authentication.
     * 
     * @throws APIException
     */
    public void authorize(TivoliInfo tivoliInfo) throws APIException {
        // The check uses the resource URI and the configured actions recorded at authentication
        // time.
        PDPermission permission = new PDPermission(tivoliInfo.itsResource, itsConfig.getActions());
        if (!tivoliInfo.itsPrincipal.implies(permission)) {
            throw new APIException(SecurityMessages.SSO_SERVICE_AUTHORIZATION_FAILURE, new Object[] { getName(),
                    "Access denied by Tivoli Access Manager" });
        }
    }


    private String getResourceURI(String resourceURL) throws APIException {
        String objectSpace = itsConfig.getObjectSpace();

        // Exactly one slash is inserted only when neither side supplies one; for example "/space"
        // + "svc" gives "/space/svc". If both sides have a slash, the result contains "//".
        if (!resourceURL.startsWith("/") && !objectSpace.endsWith("/")) {
            return objectSpace + '/' + resourceURL;
        } else {
            return objectSpace + resourceURL;
        }
    }

    /**
     * Create a token.
     * 
     * @param loginFields
     *            The fields for which the user has supplied values.
     * @return A token.
     * @throws APIException
     */
    private String createToken(Map<String, String> loginFields) throws APIException {
        try {
            String userID = loginFields.get("userid");
            // When login leaves the password out, this value is null and the toCharArray call
            // fails; the failure is reported as a token creation error.
            String password = loginFields.get("password");

            PDPrincipal tcPrincipal = new PDPrincipal(userID, password.toCharArray(), new URL(itsConfig
                    .getTivoliCfgFile()));
            return new String(B64Code.encode(tcPrincipal.getPAC()));
        } catch (NoClassDefFoundError e) {
            throw new APIException(e, SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, new Object[] { getName(), e });
        } catch (Exception e) {
            throw new APIException(e, SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE,
                    new Object[] { getName(), e.getMessage() });
        }
    }

    /**
     * Login - create a Tivoli token
     * 
     * @param username
     *            The username of the user.
     * @param password
     *            The password of the user.
     * 
     * @throws APIException
     */
    public String login(String username, String password) throws APIException {
        Map loginFields = new HashMap();
        loginFields.put("userid", username);
        // A blank password is left out of the fields rather than stored as an empty value.
        if (!BaseUtil.isBlank(password)) {
            loginFields.put("password", password);
        }
        return createToken(loginFields);
    }

    /**
     * login(X509Certificate)
     * 
     * Not supported
     * */
    public String login(X509Certificate x509Certificate) throws APIException {
        throw new APIException(SecurityMessages.SSO_SERVICE_TOKEN_CREATION_FAILURE, new Object[] { getName(),
                "Login via certificate for Tivoli not supported" });
    }
}
