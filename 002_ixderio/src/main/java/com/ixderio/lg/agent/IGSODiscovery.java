/*
 * Remote contract that takes an agent configuration and a list of LTIDs in initialize, and returns
 * an LGNode from discover.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;

import java.rmi.Remote;

public interface IGSODiscovery extends Remote 
{

	void initialize(AgentConfig config, VectorOfString ltids) throws APIException;
	
	LGNode discover() throws APIException;
}
