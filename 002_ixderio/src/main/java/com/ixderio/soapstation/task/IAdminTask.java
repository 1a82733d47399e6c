/*
 * Declares the administration calls: read and replace the product settings, the monitoring
 * settings and the IP filter, and manage consumer consoles. Each settings area pairs a no-argument
 * getter with an update that takes the whole object, so a caller reads one object, changes it and
 * writes it back.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.ConsumerConsole;
import com.ixderio.soapstation.db.IpFilter;
import com.ixderio.soapstation.db.MonitoringSettings;
import com.ixderio.soapstation.db.SoapStationSettings;

public interface IAdminTask extends ITask {
    // Product Settings
    public SoapStationSettings getProductSettings() throws APIException;
    public void updateProductSettings(SoapStationSettings i_settings) throws APIException;
    
    // Consumer Console
    public String addConsumerConsole(ConsumerConsole i_console) throws APIException;
    public void updateConsumerConsole(ConsumerConsole i_console) throws APIException;
    /**
     * Consoles are added from a full object, but they are deleted and resolved to a URL by a
     * String id.
     */
    public void deleteConsumerConsole(String i_id) throws APIException;
    public String getConsumerConsoleUrl(String i_id) throws APIException;
    public ConsumerConsole.VectorOf getAllConsumerConsoles() throws APIException;
    
    // Monitoring Settings
    public MonitoringSettings getMonitoringSettings() throws APIException; 
    public void updateMonitoringSettings(MonitoringSettings i_settings) throws APIException;
    
    // IP-Filter Settings
    public IpFilter getIpFilter() throws APIException;
    public void updateIpFilter(IpFilter i_ipFilter) throws APIException;
}
