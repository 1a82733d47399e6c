package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.IListener;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.naming.NamingException;

/*
 * Keeps a ConsumerInfo for each controlled JMS consumer (JmsConsumer).<P>
 *
 * Also, allow for clean removing of ConsumerInfos and their stopping of threads and disposal
 */

public class JmsConsumerManager {
	public static JmsConsumerManager getDefault() {
		return itsDefault;
	}

	public static void setDefault(JmsConsumerManager value) {
		itsDefault = value;
	}

	public JmsConsumerManager() {
	}

	/** add a new consumer to those controlled */
	public void add(JmsConsumer consumerBd, boolean startReading)
		throws APIException {
		// When refreshing, the stored consumer is re-read from the design configuration by key, so
		// the passed object only supplies the key.
		ConsumerInfo status = new ConsumerInfo(consumerBd, true);
		synchronized (itsConsumersInfo) {
			// A second add with the same key replaces the map entry without stopping the earlier
			// ConsumerInfo, so callers remove first.
			itsConsumersInfo.put(consumerBd.getKeyID(), status);
		}
		// Starting happens outside the map lock, because a start opens a connection and may block
		// on the provider.
		if (startReading) {
			status.start();
		}
	}

	/**
	 * Returns a snapshot copy, so callers may add or remove consumers while iterating the result.
	 */
	public List<JmsConsumer> getConsumers() {
		List<JmsConsumer> result;
		synchronized (itsConsumersInfo) {
			result = new ArrayList<JmsConsumer>();			
			for (Iterator<ConsumerInfo> i = itsConsumersInfo.values().iterator(); i.hasNext();) {
				result.add(i.next().itsConsumerBd);
			}
		}
		return result;
	}

	public void remove(String consumerKey) {
		ConsumerInfo info;
		synchronized (itsConsumersInfo) {
			// The entry leaves the map under the lock, while the stop happens outside it.
			info = itsConsumersInfo.remove(consumerKey);
		}
		if (info != null) {
			info.stop();
			// The flag is set after stop so that a retry task, which may already be scheduled,
			// sees it and does not restart a removed consumer.
			info.itIsDiscarded = true;
		}
	}

	/**
	 * A start failure is recorded in each ConsumerInfo and never thrown, so one failing consumer
	 * does not block the rest.
	 */
	public void start() {
		synchronized (itsConsumersInfo) {
			for (Iterator<ConsumerInfo> i = itsConsumersInfo.values().iterator(); i.hasNext();) {
				ConsumerInfo consumerInfo = i.next();
				consumerInfo.start();
			}
		}
	}

	public void stop() {
		synchronized (itsConsumersInfo) {
			for (Iterator<ConsumerInfo> i = itsConsumersInfo.values().iterator(); i.hasNext();) {
				ConsumerInfo consumer = i.next();
				consumer.stop();
			}
		}
	}

	/** 
	 * Stop all consumers that are for a specific destination.
	 */
	public void stopByDestinationName(String destinationJndiName) {
		// A null name matches nothing.
		if (destinationJndiName == null) {
			return;
		}
		synchronized (itsConsumersInfo) {
			for (Iterator<ConsumerInfo> i = itsConsumersInfo.values().iterator(); i.hasNext();) {
				ConsumerInfo consumer = i.next();
				// A consumer whose destination cannot be read is skipped, and the loop goes on to
				// the others.
				try {
					// Stopped consumers stay in the map, so a later start() or retry task can
					// bring them back.
					if (destinationJndiName.equals(
							consumer.itsConsumerBd.getDestination().getJndiName())) {
						consumer.stop();						
					}
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Return the consumer info for this consumer, or null if there is none.
	 * This must have an exact match with respect to the key id.
	 * 
	 * @param consumerBd the consumer information
	 * @return consumer information
	 * @throws APIException
	 */
	public ConsumerInfo getConsumerStatus(JmsConsumer consumerBd)
		throws APIException {
		ConsumerInfo result;
		synchronized (itsConsumersInfo) {
			result = itsConsumersInfo.get(consumerBd.getKeyID());
		}
		return result;
	}

	/**
	 * Return the consumer info for this consumer.
	 * Return an exact match if one exists, otherwise return any equivalent one if found,
	 * otherwise null.
	 * 
	 * @param consumerBd the consumer information
	 * @return consumer information
	 * @throws APIException
	 */
	public ConsumerInfo getEquivalentConsumerStatus(JmsConsumer consumerBd)
		throws APIException {
		// The whole lookup, including the configuration scan, runs under the map lock so the map
		// stays stable while candidates are checked.
		synchronized (itsConsumersInfo) {
			ConsumerInfo status = itsConsumersInfo.get(consumerBd.getKeyID());
			if (status != null) {
				return status;
			}
			else {
				// try an equivalent
				Transports transports = (Transports) Shared.designConfigMgr().get(
						"Config.Transports");
				IListener[] consumers =
					transports.retrieveListeners(JmsConsumer.class);
				int length = BaseUtil.length(consumers);
				// The first equivalent consumer that has an entry in the map wins, and disabled
				// consumers are never matched.
				for (int i = 0; status == null && i < length; i++) {
					if (consumers[i]._isDisabled()) {
						continue;
					}
					JmsConsumer compare = (JmsConsumer) consumers[i];
					// The consumer passed in is excluded, because its own key was already looked
					// up above.
					if (!compare.equals(consumerBd) &&
						compare._isEquivalent(consumerBd)) {
						status = itsConsumersInfo.get(compare.getKeyID());
					}
				}
				return status;
			}
		}
	}

	public ITransportsTask.GetConsumerStatusReturn quickConnectionTest(JmsConsumer bd,
			ITransportsTask.GetConsumerStatusReturn result, JmsAuditConsumerSettings auditSettings, JmsTransport auditTransport)
			throws APIException {
		// Here the object is used as given, is not refreshed and is never added to the map, so the
		// test leaves the managed consumers alone.
		ConsumerInfo consumerInfo = new ConsumerInfo(bd, false);
		try {
			// If the start fails, the error lands in getLastError, and the test may also schedule
			// a retry task.
			consumerInfo.start(auditSettings, auditTransport);
			if (consumerInfo.getIsStarted()) {
				result.setIsValid(Boolean.TRUE);
				result.setDescription(TextMessages.JMS_STATUS_VALID.text());
				return result;
			}
			else if (consumerInfo.getLastError() == null) {
				result.setDescription(TextMessages.JMS_STATUS_UNKNOWN.text());
				return result;
			}
			else {
				// there was a last error when starting
				result.setIsValid(Boolean.FALSE);
				result.setDescription(TextMessages.JMS_STATUS_ERROR.formatText(new Object[]{consumerInfo.getLastError()}));
				return result;
			}
		}
		finally {
			// The finally block always tears down the test connection, even after a successful
			// start, and a failure there is only logged.
			consumerInfo.itIsDiscarded = true;
			try {
				consumerInfo.stop();
			}
			catch (Throwable t) {
				Log.log(JmsMessages.FAILED_TO_STOP_CONSUMER_INFO_AFTER_TEST, t);
			}			
		}
	}

	/** hold information about the status of the JMS consumer */
	public class ConsumerInfo implements ExceptionListener {

		public boolean getIsStarted() {
			return itIsStarted;
		}

		public Throwable getLastError() {
			return itsLastError;
		}

		protected ConsumerInfo(JmsConsumer bd, boolean refreshConsumer)
			throws APIException {
			itRefreshesConsumer = refreshConsumer;
			if (itRefreshesConsumer) {
				//Get the original
				itsConsumerBd =
					(JmsConsumer) Shared.designConfigMgr().get(bd.getKeyID());
			}
			else {
				itsConsumerBd = bd;
			}
			itsListeners = new ArrayList<AbstractJmsMessageListener>();			
		}

		public void onException(JMSException cause) {
			Log.log(JmsMessages.EX_REPORTED_TO_JMS_EXCEPTION_LISTENER, new Object[]{this}, cause);
			//Stop the listener listening as it can't be re-started 
			//after an exception occurs
			this.stop();
			//Start the listening task which will re-try after an interval
			startListeningTask();
		}

		/** start the consumer reading */
		public void start() {
			start(null, null);
		}

		private void start(JmsAuditConsumerSettings auditSettings, JmsTransport auditTransport) {
			// Calling this while already started does nothing, so a retry after a manual start is
			// harmless.
			if (itIsStarted) {
				return;
			}
			try {
				//Get the latest
				if (itRefreshesConsumer) {
					itsConsumerBd =
						(JmsConsumer) Shared.designConfigMgr().get(
							itsConsumerBd.getKeyID());
				}
				Log.debug(JmsMessages.CATALOG, "Getting a connection for ", itsConsumerBd.getConnectionFactory());
				
				IInitConnection init =
					new IInitConnection() {
						public void init(ConnectionFacade connection)
							throws APIException, JMSException {
							// The listener is registered before any consumers are created, so
							// failures that happen during setup are reported too.
							connection.setExceptionListener(ConsumerInfo.this);
							//Use the consumer's listener count, else the default, else 1
							int count =
								BaseData.intValue(itsConsumerBd.getListenersCount());
							// The count falls back in this order: the consumer's own count, then
							// the global default, then 1, so any value of zero or less ends up as
							// 1.
							if (count <= 0) {
								count = Transports.getDefaultJmsListenersPerDest();
							}
							if (count <= 0) {
								count = 1;
							}
							if (Log.debugOn()) {
								Log.debug(JmsMessages.CATALOG, "Starting JMS listeners(s) for ", ConsumerInfo.this, " (and logically equivalents)");
							}							
							int startedCount = 0;
							// A null listener does not count as started and uses up one slot of
							// the count.
							for (int ii = 0; ii < count; ii++) {
								try {
									AbstractJmsMessageListener listener =
										JmsMessageListenerFactory.createListener(itsConsumerBd, connection, auditSettings, auditTransport);
									if (listener != null) {
										startedCount++;
										itsListeners.add(listener);
										// A topic gets a single listener, because more listeners
										// would each receive a copy of every message.
										if (listener.isTopic()) {
											//If the JmsDestination is a topic, a single listener is used						
											break;
										}
									}
								}
								catch (APIException aex) {
									// APIException and JMSException are rethrown unchanged and
									// other exceptions are wrapped, so the catch below can pick
									// out retryable causes.
									throw aex;
								}
								catch (JMSException jex) {
									throw jex;
								}
								catch (Exception ex) {
									throw new APIException(
										ex,
										ApplicationMessages.EXCEPTION);
								}
							}
							if (Log.debugOn()) {
								Log.debug(JmsMessages.CATALOG, "Started ", startedCount, " JMS listeners(s) for ", ConsumerInfo.this, " (and logically equivalents)");
							}							
						}
					};
				// When init throws, the partly built listeners remain in itsListeners until stop()
				// in the catch clears them.
				itsConnection =
					ConnectionFacade.startConnection(
						itsConsumerBd.getJndi(),
						itsConsumerBd.getConnectionFactory(),
						itsConsumerBd.getDestination().getType(),
						init);
				itIsStarted = true;
				itsLastError = null;
				if (Log.debugOn()) {
					Log.debug(JmsMessages.CATALOG, "JMS consumer(s) for ", ConsumerInfo.this, " and equivalents startup finished");
				}				
			}
			catch (Throwable ex) {
				Log.log(JmsMessages.FAILED_TO_START_JMS_CONSUMERS, new Object[]{this}, ex);
				// Stopping first releases any partly opened connection and listeners before the
				// error is recorded.
				this.stop();
				
				if (ex instanceof APIException) {
					//See if it has a nested exceptions
					itsLastError = ((APIException)ex)._getNested();
					if (itsLastError == null) {
						//No nested exception; use the APIException
						itsLastError = ex;
					}
				}
				else {
					itsLastError = ex;
				}

				// Only JMS and naming failures are retried, while configuration or code errors
				// stay stopped until the next change or start.
				if (!(itsLastError instanceof JMSException) && !(itsLastError instanceof NamingException)) {
					//Don't restart on other exceptions
					if (itsLastError != null) {
						Log.debug(JmsMessages.CATALOG, "Not restarting the listener because of exception '", itsLastError, "' of class '", itsLastError.getClass().getName(), "'");
					}				
				}
				else {
					startListeningTask();					
				}
			}
		}

		/** Stop the consumer reading */
		public void stop() {
			if (Log.debugOn()) {
				Log.debug(JmsMessages.CATALOG, "Stopping any JMS consumer(s) for ", ConsumerInfo.this, " and equivalents.");
			}			
			// A stop without a connection still clears the listeners and the started flag.
			if (itsConnection != null) {
				try {
					Log.debug(JmsMessages.CATALOG, "Closing consumer on ", itsConsumerBd.getDestination().getJndiName());
				}
				catch (Throwable t) {
					
				}
				
				
				// Listeners are closed before the shared connection is stopped and closed, and the
				// later close steps are each guarded so that one failure does not block the rest.
				for (Iterator<AbstractJmsMessageListener> iter = itsListeners.iterator();
					iter.hasNext();
					) {
					AbstractJmsMessageListener listener = iter.next();
					listener.close();
				}
				try {
					itsConnection.stop();					
				}
				catch (Throwable ex) {
					Log.log(ApplicationMessages.EXCEPTION, ex);
				}
				try {

					itsConnection.close();
				}
				catch (Throwable ex) {
					Log.log(ApplicationMessages.EXCEPTION, ex);
				}
				itsConnection = null;
			}
			itsListeners.clear();
			itIsStarted = false;
			if (Log.debugOn()) {
				Log.debug(JmsMessages.CATALOG, "Any JMS consumer(s) for ", ConsumerInfo.this, " and equivalents were stopped");
			}			
		}

		/**
		 * Get the JMS provider name and version and return the result.
		 * 
		 * @return the name and version of the jms provider
		 * @throws Exception if something goes wrong
		 */
		public String fetchProviderInfo() throws Exception {
			// Returns null when not started, since there is no connection to query.
			if (itIsStarted == false) {
				return null;
			}
			// there is an active connection to the jms provider
			return JmsUtil.computeProviderInfo(itsConnection);
		}
		
		public String toString() {
			// Only APIException is caught, so other runtime failures still escape from toString.
			try {
				if (itsConsumerBd == null) {
					return "ConsumerInfo[<NULL>]";
				}

				String destinationName = "<<null>>";
				JmsDestination destBd = itsConsumerBd.getDestination();
				if (destBd != null) {
					destinationName = destBd.getJndiName();
				}
				String connectionFactoryName =
					Util.getKeyName(itsConsumerBd.getConnectionFactory());
				String jndiName = Util.getKeyName(itsConsumerBd.getJndi());
				String transport = Util.getKeyName(itsConsumerBd.inUseBy(JmsTransport.class));
				return "ConsumerInfo[" +
					"destinationJndiName='" + destinationName + "' " +
					"connectionFactoryName='" + connectionFactoryName + "' " +
					"jndiName='" + jndiName + "' " +
					"transportName='" + transport + "']";		
			}
			catch (APIException t) {
				return getClass().getName()+".toString(): caught exception '"+t+"'";
			}
		}

		/** schedule a task that restarts the consumer */
		public void startListeningTask() {
			if (itIsDiscarded) {
				Log.debug(JmsMessages.CATALOG, "Consumer", itsConsumerBd, " discarded: not starting a listening task");
				return;
			}
			// start a task that will re-start the connection after the following interval
			int secondsTillNextTry = CommonSettings.JMS_LISTENER_START_INTERVAL_SEC._getValue();
			
			try {
				Log.debug(JmsMessages.CATALOG, "Scheduling a task to start consuming on ", itsConsumerBd.getDestination().getJndiName(), " for execution in ", secondsTillNextTry, " seconds");
			}
			catch (APIException ex) {				
			}

			// The one-shot task fires after the configured number of seconds, so with an interval
			// of 30 it fires after 30000 ms.
			PeriodicTask.maintenance.scheduleOnce(new StartListeningTask(), secondsTillNextTry * 1000);
		}

		private JmsConsumer itsConsumerBd;
		private List<AbstractJmsMessageListener> itsListeners;
		private ConnectionFacade itsConnection;

		private boolean itIsStarted;

		/** set to true if this consumer is discarded */
		private boolean itIsDiscarded;

		/** if non-null and itIsStarted is false, this is the last error thrown. Otherwise null */
		private Throwable itsLastError;
		
		/** if true, refresh the consumer from the design configuration when it is started */
		private boolean itRefreshesConsumer;

		private class StartListeningTask extends Task {

			protected void doRun() {
				// The flag is checked again when the task runs, because remove may have happened
				// after scheduling.
				if (itIsDiscarded) {
					try {
						Log.debug(JmsMessages.CATALOG, "Discarding task to listen on ", itsConsumerBd.getDestination().getJndiName());
					}
					catch (APIException ex) {						
					}
					return;
				}
				// The restart runs on its own daemon thread, so a slow connection attempt does not
				// hold up the maintenance scheduler or block JVM exit.
				Thread t = new Thread() {
					public void run() {
						ConsumerInfo.this.start();
					}
				};
				t.setDaemon(true);
				t.start();
			}
		}
	}

	/** singleton */
	private static JmsConsumerManager itsDefault;

	/**
	 * All access to this map is synchronized on the map itself, and keys are consumer key IDs.
	 */
	private Map<String, ConsumerInfo> itsConsumersInfo =
		new HashMap<String, ConsumerInfo>();

}
