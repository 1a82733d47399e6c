/*
 * Keeps the UDDI endpoint refresh interval in minutes and drives one shared background thread from
 * it. apply starts, retunes or stops that thread from a binding's value, and each tick runs
 * UpdateTask, which asks a design-session IUDDITask to refresh endpoints. The thread is a static
 * field, so every binding passed to apply controls the same single thread.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.FixedRateThread;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.task.IUDDITask;
import com.ixderio.util.Shared;

import java.util.List;

/**
 * UDDI information that is synchronized. The data is checked for
 * changes every refreshRateMin.
 */
public class UDDIDynamicBinding extends BaseData
{
    public final static String KEY_ID = "Config.UDDIDynamicBinding";

    /**
     * Minutes to wait betwen updating the endpoints from UDDI.
     * Use 0 to do it never.
     */
    protected Integer itsRefreshRateMin;
    public Integer getRefreshRateMin() throws APIException
    {
        get();
        return itsRefreshRateMin;
    }
    public void setRefreshRateMin(Integer aRate) throws APIException
    {
        preSet();
        itsRefreshRateMin = aRate;
        postSet();
    }

    protected void subValidate(List<APIException> pErrors) throws APIException
    {
        // keyID must equal KEY_ID, and the rate is range-checked with 0 as the lower limit and
        // null as the upper; lightValidate differs only in the keyID check's flag.
        Util.validateOneOf(pErrors, this, "keyID", itsKeyID, false, new Object[] { KEY_ID });
        Util.validateInRange(pErrors, this, "refreshRateMin", itsRefreshRateMin, true, new Integer(0), null);
    }

    protected void lightValidate(List<APIException> pErrors) throws APIException
    {
        Util.validateOneOf(pErrors, this, "keyID", itsKeyID, true, new Object[] { KEY_ID });
        Util.validateInRange(pErrors, this, "refreshRateMin", itsRefreshRateMin, true, new Integer(0), null);
    }

    private static FixedRateThread itsRefreshThread;

    /**
     * Synchronized and static, so calls are serialized over the one thread field. A rate of 0
     * stops and drops any running thread; otherwise the minutes become milliseconds, e.g. 15 gives
     * 15 * 60000 = 900000, and a new thread is started with that period or the existing one is
     * given it.
     */
    public synchronized static void apply(UDDIDynamicBinding pBinding) throws APIException
    {
        int refreshMin = intValue(pBinding.getRefreshRateMin());
        if (refreshMin == 0)
        {
            if (itsRefreshThread != null)
            {
                // Clearing the field after shutdown lets a later nonzero apply start a fresh
                // thread.
                itsRefreshThread.shutdown(false);
                itsRefreshThread = null;
            }
            return;
        }
        else if ((itsRefreshThread != null) && (refreshMin == itsRefreshThread.getFixedRate()))
        {
            return;
        }
        int refreshMs = refreshMin * (60*1000);

        if (itsRefreshThread == null)
        {
            itsRefreshThread = new FixedRateThread("UDDI refresh", refreshMs, new UpdateTask());
            itsRefreshThread.start();
        }
        else
        {
            itsRefreshThread.setFixedRate(refreshMs);
        }
    }
    private static class UpdateTask
        implements Runnable
    {
        public void run()
        {
            try
            {
                IUDDITask udditask = Shared.designSession().create(IUDDITask.class);
                // Passes null as the argument; the catch logs any Exception so none escapes run.
                udditask.refreshEndpointsForUDDIServer(null);
            }
            catch (Exception e)
            {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }
}
