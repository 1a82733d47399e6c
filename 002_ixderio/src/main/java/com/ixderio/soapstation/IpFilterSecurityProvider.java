package com.ixderio.soapstation;

import com.ixderio.AccessControlState;
import com.ixderio.Log;
import com.ixderio.axis.DefaultSecurityProvider;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.db.IpFilter;
import com.ixderio.util.Shared;

import javax.servlet.ServletRequest;

import org.apache.axis.MessageContext;
import org.apache.axis.security.AuthenticatedUser;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * A security provider which rejects requests if the caller IP address is not allowed.
 * If it is allowed, it delegates the operation to the default security provider.
 */
public class IpFilterSecurityProvider extends DefaultSecurityProvider {

  /**
   * Returns null to reject the caller both when the address is filtered out and when any step
   * throws, so failures deny access rather than fall through to the default provider.
   */
  @Override
  public AuthenticatedUser authenticate(MessageContext context) {
    try {
      // This cast assumes an HTTP servlet transport; on any other transport the property is absent
      // and the resulting exception is caught below as a rejection.
      ServletRequest request = (ServletRequest) context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
      String addr = request.getRemoteAddr();
      // If the caller IP address is not allowed, reject the request.
      if (isNotAuthorized(addr)) {
        return null;
      }

      return super.authenticate(context);
    }
    catch (Throwable e) {
      Log.log(ApplicationMessages.EXCEPTION, e);
      return null;
    }
  }

  ///////////////////////////////////////////////////////////////
  /// Private
  ///////////////////////////////////////////////////////////////
  /**
   * @param remoteAddr Caller IP address.
   * @return True if the caller IP address is not allowed.
   */
  private boolean isNotAuthorized(String remoteAddr) throws Exception {
    boolean rc;
    // Elevate privileges to read the filter definition.
    AccessControlState.startImpersonateSuperuser();
    try {
      // Find the Callers IP filter.
      IpFilter filter = (IpFilter) Shared.runtimeConfigMgr(1).findByKey(IpFilter.ADMIN_UI_FILTER_KEY_ID);

      // Evaluate if the caller IP address is authorized.
      // If the filter is undefined, allow all callers.
      rc = (filter != null && !filter.evalForAddress(remoteAddr));
    }
    finally {
      // Impersonation must end even if the lookup or evaluation throws, otherwise the thread keeps
      // superuser rights.
      AccessControlState.endImpersonate();
    }
    return rc;
  }

}
