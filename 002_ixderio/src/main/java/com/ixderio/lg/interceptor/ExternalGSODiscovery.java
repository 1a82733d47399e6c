package com.ixderio.lg.interceptor;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.lg.agent.IGSODiscovery;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;
import com.ixderio.util.Util;

import java.io.IOException;

/**
 * This class runs an external child process which outputs the gSO designs, then parses
 * the output and eventually builds and returns the node composite.
 */
public class ExternalGSODiscovery extends RMIUnicastRemoteObject implements IGSODiscovery {

	String itsModuleName;
	AgentConfig itsAgentConfig;
	
	
	/**
	 * Initialize.  discoveryParameters will be name-value pairs.
	 * @param aAgentConfig
	 * @param discoveryParameters
	 */
	public void initialize(AgentConfig aAgentConfig, VectorOfString discoveryParameters) throws APIException{
		if (discoveryParameters != null) {
			//if there are parameters, we must have pairs
			if (discoveryParameters.size() % 2 != 0) {
				throw new APIException("discoveryParameters are name-value pairs.");
			}
			for (int i = 0; i < discoveryParameters.size(); i++) {
				// i is advanced here and again by the loop, so names sit at even indexes and
				// values at odd ones.
				String thisParamName = discoveryParameters.typedGet(i++).toLowerCase();
				// Names are lowercased, so "Executable" also matches; if the name repeats, the
				// last value wins.
				if (thisParamName.equals("executable")) {
					itsModuleName = discoveryParameters.typedGet(i);
				}
			}
		}
		// Also thrown when discoveryParameters is null, so a discovery without an executable never
		// starts.
		if (itsModuleName == null) {
			throw new APIException("Could not find parameter 'executable'.");
		}
	}

	
	public LGNode discover() throws APIException{
		// Run the process.
		Runtime rt = Runtime.getRuntime();
		LGNode composite = new LGNode();
    	GSOParser parser = new GSOParser(composite);
    	Process child;
		try {
			child = rt.exec(itsModuleName);
		} catch (IOException e) {
			throw new APIException(e.getMessage());
		}
		// stderr is drained on its own thread so a child that fills that pipe cannot stall while
		// stdout is parsed.
		Util.StreamToStringThread errorStreamToStringThread = new Util.StreamToStringThread(child.getErrorStream());
		errorStreamToStringThread.start();
    	// Parse the results.
    	parser.parse(child.getInputStream());
    	// The stderr text goes only to the debug log and never fails the discovery.
    	if (! BaseUtil.isBlank(errorStreamToStringThread.getOutputString())) {
    		// child process wrote to stderr
    		Log.debug(LgserverMessages.CATALOG, new Object[] {"Child process wrote to error stream:\n", errorStreamToStringThread.getOutputString()});
    	}
    	
    	return composite;
    
    }

}
