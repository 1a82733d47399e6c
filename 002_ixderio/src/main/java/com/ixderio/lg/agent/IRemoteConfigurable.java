/*
 * Task that accepts configuration and stabilizer settings as strings and answers with a string;
 * the nested Stub returns the same fixed marker text from each method instead of doing any work.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.RMIUnicastRemoteObject;

public interface IRemoteConfigurable extends ITask
{

	public abstract String noChange();

	public abstract String pushConfig(String tuple) throws APIException;

	public abstract String pushStabilizers(String tuple) throws APIException;

	public static class Stub extends RMIUnicastRemoteObject implements IRemoteConfigurable 
	{

		public Stub() 
		{
			super();
		}

		/**
		 * Ignores the tuple and never throws, despite the declared APIException.
		 */
		public String pushConfig(String tuple) throws APIException
		{
			return "STUB METHOD - DO NOT INVOKE";
		}
		/* (non-Javadoc)
		 * @see com.ixderio.lg.agent.IRemoteConfigurable#noChange()
		 */
		public String noChange() {
			return "STUB METHOD - DO NOT INVOKE";
		}
		/* (non-Javadoc)
		 * @see com.ixderio.lg.agent.IRemoteConfigurable#pushStabilizers(java.lang.String)
		 */
		public String pushStabilizers(String tuple) throws APIException {
			return "STUB METHOD - DO NOT INVOKE";
		}
	}
}
