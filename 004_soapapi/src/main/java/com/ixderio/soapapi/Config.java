package com.ixderio.soapapi;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.task.IConfigTask;
import com.ixderio.soapstation.task.IConfigTaskServiceLocator;
import com.ixderio.soapstation.task.IProductInfoTask;
import com.ixderio.soapstation.task.IProductInfoTaskServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

public class Config {
    /**
     * Both locators route every Call they create through prepareCall, so the impersonation cookie
     * set on this instance is attached to each request made by the task ports.
     */
    protected IConfigTaskServiceLocator configTaskLocator = new IConfigTaskServiceLocator() {
        public Call createCall()
                throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    protected IProductInfoTaskServiceLocator productInfoTaskLocator = new IProductInfoTaskServiceLocator() {
        public Call createCall()
                throws ServiceException {
            return prepareCall(super.createCall());
        }
    };

    /**
     * Null until init() succeeds; every query method below dereferences it, so calling them before
     * init() throws NullPointerException.
     */
    public IConfigTask configTask;

    public IProductInfoTask productInfoTask;


    /**
     * Store the username
     */
    protected String itsUserName;

    /**
     * Store the password
     */
    protected String itsPassword;

    /**
     * Store the endpoint to connect to
     */
    protected String itsEndpoint;

    /**
     * Store the impersonation cookie
     */
    protected String itsImpersonateCookie;

    /**
     * Maintain the session
     */
    protected boolean itsMaintainSession;

    /**
     * Constructor to initialize the configuration API
     *
     * @param userName The username to login with
     * @param password The passwword to login with
     * @param endpoint The endpoint to connect to; if null, the endpoint found in the WSDL will be used. If
     *                 non-null, the portion of the URL found in the WSDL before "/api" will be replaced with the
     *                 value specified with this parameter.
     */
    public Config(final String userName, final String password, final String endpoint) {
        itsUserName = userName;
        itsPassword = password;
        itsEndpoint = endpoint;
    }

    /**
     * @return if sessions will be maintained
     */
    public boolean getMaintainSession() {
        return itsMaintainSession;
    }

    /**
     * Sets if session will be maintained by the ports
     *
     * @param value the new value
     */
    public void setMaintainSession(final boolean value) {
        itsMaintainSession = value;
    }

    /**
     * Sets the user for configuration impersonation; if all values are blank, impersonation is disabled.
     *
     * @param userName the username
     * @param domain   the domain
     * @param groups   the groups
     */
    public void setImpersonate(final String userName, final String domain, final String groups) {
        final StringBuilder sb = new StringBuilder(128);
        boolean hasImpersonation = false;

        // The value has the form Ixderio_Impersonate=user/domain/groups. With user "bob", blank
        // domain and groups "g1", the result is Ixderio_Impersonate=bob//g1.
        sb.append("Ixderio_Impersonate").append('=');

        if (!Util.isBlank(userName)) {
            hasImpersonation = true;
            sb.append(userName);
        }

        // The '/' separator is added whenever either domain or groups is present, so domain-only
        // input gives user/domain and groups-only input gives user//groups.
        if (!Util.isBlank(domain) || !Util.isBlank(groups)) {
            hasImpersonation = true;

            // add the domain stuff...
            sb.append('/');

            if (!Util.isBlank(domain)) {
                sb.append(domain);
            }

            if (!Util.isBlank(groups)) {
                sb.append('/').append(groups);
            }
        }

        // When all three values are blank, the cookie is cleared, which stops prepareCall from
        // sending any Cookie header.
        if (hasImpersonation) {
            itsImpersonateCookie = sb.toString();
        } else {
            itsImpersonateCookie = null;
        }
    }

    /**
     * Initialize the API connection
     *
     * @throws Exception
     */
    public void init()
            throws Exception {
        try {
            // Wraps every setup failure, including a malformed endpoint URL, in one exception
            // whose cause is the original failure.
            prepareTasks();
        }
        catch (final Exception e) {
            throw new Exception("Failed to initialize SOAP API connection.", e);
        }
    }

    /**
     * Initialize all the tasks
     *
     * @throws ServiceException
     * @throws MalformedURLException
     */
    protected void prepareTasks()
            throws ServiceException, MalformedURLException   {
        // The ports are created from the possibly rewritten addresses, so any endpoint override
        // has to be set before this call. Session and credential fields are copied into the stubs
        // here, so later setter calls do not reach tasks that were already built.
        configTask = configTaskLocator.getIConfigTask(proxyUrl(configTaskLocator.getIConfigTaskAddress()));
        productInfoTask = productInfoTaskLocator.getIProductInfoTask(proxyUrl(productInfoTaskLocator.getIProductInfoTaskAddress()));

        // Credentials and session mode are applied after the ports exist; they are read from the
        // fields at this moment.
        prepareStub(configTask);
        prepareStub(productInfoTask);
    }

    /**
     * Initialize the stub specified with the credentials and session settings of this instance.
     *
     * @param stub the stub (Task) to initailize
     */
    protected void prepareStub(final Object stub) {
        final Stub theStub = (Stub) stub;

        theStub.setUsername(itsUserName);
        theStub.setPassword(itsPassword);
        theStub.setMaintainSession(itsMaintainSession);

        // Turns off the xsi:type attributes that Axis would otherwise write on each serialized
        // value.
        theStub._setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
    }

    protected URL proxyUrl(final String taskAddress) throws MalformedURLException {
        String proxiedUrl = taskAddress;

        if (itsEndpoint != null) {
            final int apiIndex = taskAddress.lastIndexOf("/api");
            // When "/api" is missing or sits at index 0, the address from the WSDL is used
            // unchanged.
            if (apiIndex > 0) {
                final String apiUrl = taskAddress.substring(apiIndex);
                proxiedUrl = itsEndpoint + apiUrl;
            }
        }

        return new URL(proxiedUrl);
    }

    public Call prepareCall(final Call call) throws ServiceException {
        // The cast assumes the locator produces Axis Calls; any other implementation fails here
        // with ClassCastException.
        final org.apache.axis.client.Call axisCall = (org.apache.axis.client.Call) call;

        if (axisCall == null) {
            return null;
        }

        if (!Util.isBlank(itsImpersonateCookie)) {
            // The same cookie string is set under both "Cookie" and "Cookie2".
            axisCall.setProperty("Cookie", itsImpersonateCookie);
            axisCall.setProperty("Cookie2", itsImpersonateCookie);
        }

        return axisCall;
    }

    /**
     * Fetch the BaseData with the ID specified.
     *
     * @param baseDataID the ID of the BaseData to fetch
     * @return the fully loaded baseData item
     * @throws RemoteException
     */
    public BaseData load(final String baseDataID)
            throws RemoteException {
        return configTask.get(baseDataID);
    }


    /**
     * Load a specific BaseData class if it is currently a leaf (ie, leaf code is set); otherwise it is
     * returned as is.
     *
     * @param aBaseData the class to load if it's a leaf
     * @return a fully loaded baseData item (if aBaseData was passed in as a leaf or null)
     * @throws RemoteException
     */
    public BaseData load(final BaseData aBaseData)
            throws RemoteException {
        if (aBaseData == null) {
            return null;
        }

        // Only leaf placeholders are fetched again from the server; fully populated items are
        // returned unchanged.
        if (Util.isLeaf(aBaseData)) {
            return load(aBaseData.getKeyID());
        }

        return aBaseData;
    }

    /**
     * Replaces each element in place, so the caller's array receives the fetched items. Null
     * elements stay null.
     */
    public void load(final BaseData aBaseData[])
            throws RemoteException {
        if (aBaseData == null) {
            return;
        }

        final int aBaseDataLength = aBaseData.length;
        for (int i = 0; i < aBaseDataLength; i++) {
            aBaseData[i] = load(aBaseData[i]);
        }
    }

    /**
     * Create a leaf instance of the BaseData specified with the ID specified.
     * @param baseDataID the ID of the BaseData to create a leaf instance of
     * @return the leaf instance
     * @throws Exception thrown if the baseData cannot be found or cannot be loaded.
     */
    public BaseData _getLeaf(final String baseDataID)
            throws Exception {
        return Util.createLeaf(configTask.get(baseDataID));
    }

    /**
     * Find all BaseData classes of a specific type
     *
     * @param baseDataType the BaseData clas sto query
     * @return the classes matching the query specified
     */
    public BaseData[] find(final Class<? extends BaseData> baseDataType)
            throws Exception {
        return find(baseDataType, null);
    }

    /**
     * Find all BaseData classes of a specific type and keyname
     *
     * @param baseDataType the BaseData class to query
     * @param baseDataKeyName the value of the keyname to locate
     * @return the classes matching the query specified
     */
    public BaseData[] find(final Class<? extends BaseData> baseDataType, final String baseDataKeyName)
            throws Exception {
        // The type needs an accessible no-arg constructor. A null key name builds the criteria
        // with no name, which the single-argument find relies on.
        final BaseData baseData = baseDataType.newInstance();
        baseData.setKeyName(baseDataKeyName);

        return configTask.find(baseData);
    }

    /**
     * Find the first instance of the class with the keyname specified
     *
     * @param baseDataType the BaseData class to query
     * @param baseDataKeyName the value of the keyname to locate
     * @return the first class matching the query specofied
     */
    public BaseData findFirst(final Class<? extends BaseData> baseDataType, final String baseDataKeyName)
            throws Exception {
        final BaseData rv = findFirstIfExists(baseDataType, baseDataKeyName);

        // Also throws when the first result is marked with the BD_NULL code, not only when nothing
        // is found.
        if (Util.isBlank(rv)) {
            throw new Exception("Failed to locate classes of type '" + baseDataType.getName() + "' with a KeyName of '" + baseDataKeyName + "'");
        }

        return rv;
    }

    /**
     * Find the first instance of the class with the keyname specified
     *
     * @param baseDataType the BaseData class to query
     * @param baseDataKeyName the value of the keyname to locate
     * @return the first class mathcing the query specofied - or null if it does not exist
     */
    public BaseData findFirstIfExists(final Class<? extends BaseData> baseDataType, final String baseDataKeyName)
            throws Exception {
        final BaseData[] baseDatas = find(baseDataType, baseDataKeyName);

        if (Util.isBlank(baseDatas)) {
            return null;
        }

        return baseDatas[0];
    }

    /**
     * Locate the first BaseData from the BaseData criteria given
     * @param baseDataCriteria the type in question
     * @return the first BaseData matching the given criteria
     * @throws Exception thrown if the BaseData cannot be found
     */
    public BaseData findFirst(final BaseData baseDataCriteria)
            throws Exception {
        final BaseData rv = findFirstIfExists(baseDataCriteria);

        if (Util.isBlank(rv)) {
            throw new Exception("Failed to locate BaseData with criteria: " + baseDataCriteria);
        }

        return rv;
    }

    /**
     * Locate the first BaseData from the BaseData criteria given
     * @param baseDataCriteria the type in question
     * @return the first BaseData matching the given criteria - or null if it does not exist
     * @throws Exception
     */
    public BaseData findFirstIfExists(final BaseData baseDataCriteria)
            throws Exception {
        final BaseData[] baseDatas = configTask.find(baseDataCriteria);
        if (Util.isBlank(baseDatas)) {
            return null;
        }

        return baseDatas[0];
    }

    /**
     * Locate all "hidden" users defined for a class.
     * @param baseDataID the ID of the class to locate users for
     * @return all users defined for the class.
     * @throws Exception thrown if the query cannot be executed.
     */
    public BaseData[] findHiddenUsers(final String baseDataID)
            throws Exception {
        return configTask.findHiddenUsers(baseDataID);
    }

    /**
     * Locate all "hidden" users defined for a class.
     * @param baseData the class to locate users for
     * @return all users defined for the class.
     * @throws Exception thrown if the query cannot be executed.
     */
    public BaseData[] findHiddenUsers(final BaseData baseData)
            throws Exception {
        // Throws NullPointerException on a null baseData, unlike the canRead family of methods.
        return findHiddenUsers(baseData.getKeyID());
    }

    /**
     * Given the ID of a BaseData, locate the first hidden user of that class
     * @param baseDataID the ID of the class query
     * @return the first hidden user
     * @throws Exception  thrown if there is no hidden user found.
     */
    public BaseData findFirstHiddenUser(final String baseDataID)
            throws Exception {
        final BaseData[] aBaseData = findHiddenUsers(baseDataID);

        if (Util.isBlank(aBaseData)) {
            throw new Exception("Failed to locate a user of the class with a keyID of: " + baseDataID);
        }

        return aBaseData[0];
    }

    /**
     * Given a BaseData, locate the first hidden user of that class
     * @param baseData the class to query
     * @return the first hidden user
     * @throws Exception  thrown if there is no hidden user found.
     */
    public BaseData findFirstHiddenUser(final BaseData baseData)
            throws Exception {
        return findFirstHiddenUser(baseData.getKeyID());
    }

    /**
     * Determine whether we have read access to the BaseData provided
     * @param baseData the baseData instance to perform security checks on
     * @return true if the baseData is marked as readable by the current username
     * @throws Exception thrown if something goes wrong
     */
    public boolean canRead(final BaseData baseData)
            throws Exception {
        if (baseData == null) {
            return false;
        }

        // Sends only a leaf copy that carries the key ID, not the full object.
        return configTask.canRead(Util.createLeaf(baseData), null, -1);
    }

    /**
     * Determine whether we have write access to the BaseData provided
     * @param baseData the baseData instance to perform security checks on
     * @return true if the baseData is marked as writable by the current username
     * @throws Exception thrown if something goes wrong
     */
    public boolean canWrite(final BaseData baseData)
            throws Exception {
        if (baseData == null) {
            return false;
        }

        return configTask.canWrite(Util.createLeaf(baseData), null, -1);
    }

    /**
     * Determine whether we have create access to the BaseData provided
     * @param baseData the baseData instance to perform security checks on
     * @return true if the baseData is marked as creatable by the current username
     * @throws Exception thrown if something goes wrong
     */
    public boolean canCreate(final BaseData baseData)
            throws Exception {
        if (baseData == null) {
            return false;
        }

        return configTask.canCreate(Util.createLeaf(baseData), null, -1);
    }

    /**
     * Determine whether we have delete access to the BaseData provided
     * @param baseData the baseData instance to perform security checks on
     * @return true if the baseData is marked as deletable by the current username
     * @throws Exception thrown if something goes wrong
     */
    public boolean canDelete(final BaseData baseData)
            throws Exception {
        if (baseData == null) {
            return false;
        }

        return configTask.canDelete(Util.createLeaf(baseData), null, -1);
    }
}
