package com.ixderio.lg.server;

import com.ixderio.APIException;
import com.ixderio.CRUDEnum;
import com.ixderio.IIxderioRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.status.ApplicationState;

import java.io.Serializable;

/**
 * Remote LG server interface; DEPENDENCIES lists the class names this interface relies on.
 */
public interface IServer extends IIxderioRemoteObject {
	public final static String[] DEPENDENCIES = new String[] {
		"com.ixderio.soapstation.db.Dimension",
		"com.ixderio.soapstation.db.MitigationVariable",
		"com.ixderio.soapstation.db.MitiVarInstance" };

	public ApplicationState getState()
	throws APIException; 
	
	public ServerConfig getConfig()
    throws APIException;
    
    public ServerConfig setConfig(ServerConfig config) 
    throws APIException;
	
	public void raiseAlert(LGAlert alert)
    throws APIException;
	
	/**
	 * Specified mitigation variable instance is set to the specified value
	 * or created if it does not exists.
	 */
	public boolean setMitigationVariableValue(String agentID, String mitiVar,
		Object value)
	throws APIException;

	
	/**
	 * Notify LG of a change to a value of a mitigation variable instance
	 * <code>varinstance</code>. This method may be called if variable instance
	 * is created or deleted or only if its value has changed.
	 *
	 *
	 * @param varinstance	Mitigation variable instance with updated value.
	 * @param crud			Type of change (create, update, delete).
	 * @deprecated	Use {@link #mitiVarChangeNotify(com.ixderio.lg.server.IServer.MitigationVarNotifyTO)}
	 */
	@Deprecated
	public void mitiVarNotify(BaseData varinstance, int crud)
	throws APIException;
	
	/**
	 * Notification of changes in mitigation variables instances on remote server (agent)
	 * @param varInstance to process on LG cluster
	 */
	public void mitiVarChangeNotify(MitigationVarNotifyTO varInstance) throws APIException;
	
	/**
     * Returns serializable transfer object with parameters and settings concerned
     * with LGServer / LGAgent alert keeping and transmission values/settings:
     * <ul>
     * <li>Maximum number of alerts kept from any LG agent  
     * <li>Agent alert rolling window minimum size 
     * <li>Agent alert rolling window maximum size 
     * <li>Maximum flow map
     * <li>Alert processing type
     * </ul>
     * @return alert concerned parameters and settings transfer object
     * @throws APIException
     */
    public AlertSettingsTO getAlertSettings() throws APIException;
    
    /**
     * Sets alert parameters and settings for LGServer / LGAgent alert keeping and transmission values/settings
     * @param aAlertSettingsTO alert parameters and settings transfer object
     * @throws APIException
     */
    public void setAlertSettings(AlertSettingsTO aAlertSettingsTO) throws APIException;
    
    /**
     * Encapsulates LGServer processing of mitigation variables/instances
     */
    public class MitigationVarNotifyTO implements Serializable {
    	/**
    	 * Mitigation variable instance whose change is being reported.
    	 */
    	private BaseData itsData;
    	/**
    	 * Kind of change applied to itsData: create, update or delete.
    	 */
    	private CRUDEnum itsAction;
    	
    	/** 
    	 * Identification of used agent configuration key 
    	 */
    	private String itsAgentConfigKeyID;

    	public BaseData getData() {
			return itsData;
		}
		public void setData(BaseData itsData) {
			this.itsData = itsData;
		}
		public CRUDEnum getAction() {
			return itsAction;
		}
		public void setAction(CRUDEnum itsAction) {
			this.itsAction = itsAction;
		}
		/**
		 * Accessor names keep the "Its" prefix; callers depend on these exact names.
		 */
		public String getItsAgentConfigKeyID() {
			return itsAgentConfigKeyID;
		}
		public void setItsAgentConfigKeyID(String itsAgentConfigKeyID) {
			this.itsAgentConfigKeyID = itsAgentConfigKeyID;
		}
    }
}
