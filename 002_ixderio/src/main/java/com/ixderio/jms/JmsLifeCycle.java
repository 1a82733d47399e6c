package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.APIThread;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.ICallbackDispatcher;
import com.ixderio.soapstation.db.IListener;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.db.Transports;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Handle the life cycle for JMS consumers.<P>
 * 
 * <ul>
 *  <li>init: bind in the consumer manager and register for callbacks
 *  <li>start: start the consumers
 *  <li>stop: stop the consumers
 * </ul>
 */
public class JmsLifeCycle {
	
	/** 
	 * Create the consumer manager, add the consumers and register for callbacks<P>
	 */
	public static void init()
		throws APIException {
		// Not synchronized, so init is meant to be called from one thread, and a second call does
		// nothing.
		if (itIsInitialized) {
			return;
		}
		// The flag is set before any work, so if init throws partway, later calls still skip it.
		itIsInitialized = true;
		// ensure that Transports exist in the db
		//    this is used to store the setting for the number of listeners to start
		//    per destination.
		Transports transports = (Transports)Shared.designConfigMgr().findByKey("Config.Transports");
		// The Transports record is created on first run, with a default of 1 listener per
		// destination.
		if (transports == null) {
			transports = (Transports)Shared.designConfigMgr().set(createTransports());
		}
		// The global default is cached, and consumers without their own count read it.
		Transports.setDefaultJmsListenersPerDest(transports.getJmsListenersPerDest());
		
		// cache listeners
		JmsConsumerManager.setDefault(new JmsConsumerManager());

		// Consumers are added but not started, and start() starts them later.
		for (Iterator<JmsConsumer> i = nonEquivalentConsumers().iterator(); i.hasNext();) {
			JmsConsumer consumerBd = i.next();
			try {
				JmsConsumerManager.getDefault().add(consumerBd, false);
			}
			catch (Exception ex) {
				// do not want to prevent the others from being added due to a single listener failing
				Log.log(ApplicationMessages.EXCEPTION, ex);
			}
		}

		// register for callbacks
		ICallbackDispatcher dispatcher = CallbackDispatcher.getDefault();
		CallbackHandler handler = new CallbackHandler();
		// One handler gets changes to every JMS-related type, because a change to any of them can
		// alter which consumers should run.
		dispatcher.register(DynamicClassLoaderEnvironment.class, handler);
		dispatcher.register(Jndi.class, handler);
		dispatcher.register(JmsConnectionFactory.class, handler);
		dispatcher.register(JmsDestination.class, handler);
		dispatcher.register(JmsConsumer.class, handler);
		dispatcher.register(JmsTransport.class, handler);
		dispatcher.register(Transports.class, handler);
	}

	/** 
	 * Start all consumers
	 */
	public static void start()
		throws APIException {
		if (itIsInitialized == false) {
			init();
		}

		// Consumers start on a separate thread so that slow JMS connections do not block the
		// caller.
		new APIThread("JmsConsumerManager") {
			public void doRun() {
				JmsConsumerManager.getDefault().start();
			}
		}
			.start();
	}

	/** 
	 * Stop all consumers.<P>
	 */
	public static void stop() {
		if (itIsInitialized == false) {
			return;
		}

		JmsConsumerManager.getDefault().stop();
	}

	public static Transports createTransports() throws APIException {
		Transports transports = new Transports();
		transports.setKeyID("Config.Transports");
		transports.setJmsListenersPerDest(new Integer(1));
		return transports;
	}

	/** 
	 * Return the non-disabled non-equivalent consumers
	 * 
	 * @throws APIException Thrown if an error occurs retrieving the Consumers
	 */
	private static List<JmsConsumer> nonEquivalentConsumers() throws APIException {
		// retrieve the known consumers
		List<JmsConsumer> result = new ArrayList<JmsConsumer>();

		Transports transports = (Transports)Shared.designConfigMgr().get(
				"Config.Transports");
		IListener[] consumers = transports.retrieveListeners(JmsConsumer.class);
		int length = BaseUtil.length(consumers);
		// The first consumer of each equivalence group is kept, in configuration order, so later
		// equivalents share its listener.
		for (int index=0; index < length; index++) {
			// Ignore disabled consumers
			if (consumers[index]._isDisabled()) continue;
			
			// Ignore equivalent consumers
			// And consumers pointing to temp jms destinations
            JmsDestination dest = ((JmsConsumer)consumers[index]).getDestination();
            // Temporary destinations are never given a managed consumer.
            if(dest != null && BaseData.booleanValue(dest.getIsTemporary())) continue;
			boolean equivalent = false;
			for (Iterator<JmsConsumer> j = result.iterator(); !equivalent && j.hasNext();) {
				equivalent = consumers[index]._isEquivalent(j.next());
			}
			
			// If we got to here then it's a non equivalent consumer
			if (!equivalent) {
				result.add((JmsConsumer)consumers[index]);
			}
		}
		return result;
	}

	/** start any new or changed consumers, stop removed ones and change the listeners started per destination if required
	 * @throws APIException 
	 */
	private static void handleJmsConfigChange(Object changedObject) throws APIException {
		if (changedObject instanceof Transports) {
			// if the listeners per destination changed, restart the consumers that use the default
			JmsConsumerManager consumerManager = JmsConsumerManager.getDefault();
			Transports transports = (Transports)changedObject;
			int listenersPerDest = BaseData.intValue(transports.getJmsListenersPerDest());
			// A restart happens only when the value really changes, and only for consumers whose
			// own count is null.
			if (listenersPerDest != Transports.getDefaultJmsListenersPerDest()) {
				// the number has changed...restart the consumers with the new default
				Transports.setDefaultJmsListenersPerDest(listenersPerDest);
				for (Iterator<JmsConsumer> iter = consumerManager.getConsumers().iterator(); iter.hasNext();) {
					JmsConsumer consumer = iter.next();
					// ignore those that have a listeners count set ONLY set those that will use the
					// global default
					if (consumer.getListenersCount() == null) {
						consumerManager.remove(consumer.getKeyID());
						consumerManager.add(consumer, true);
					}
				}
			}
			return;
		}
		
		// the consumers to keep
		List<JmsConsumer> keepConsumers = nonEquivalentConsumers();
		// remove any consumers that are no longer valid - either the destination was deleted or they
		// were disabled
		stopConsumers(keepConsumers);
		// add the consumers that have no equivalent among the current ones
		List<JmsConsumer> currentConsumers = JmsConsumerManager.getDefault().getConsumers();
		for (Iterator<JmsConsumer> iter = keepConsumers.iterator(); iter.hasNext();) {
			JmsConsumer consumer = iter.next();
			// does this already exist?
			boolean doAdd = true;
			// A consumer is added only if no running consumer is equivalent to it, so existing
			// connections are left as they are.
			for (Iterator<JmsConsumer> iter2 = currentConsumers.iterator(); doAdd && iter2.hasNext();) {
				JmsConsumer current = iter2.next();
				if (consumer._isEquivalent(current)) {
					doAdd = false;
				}				
			}
			if (doAdd) {
				try {
					JmsConsumerManager.getDefault().add(consumer, true);
				}
				catch (Throwable t) {
					// do not prevent other consumers from being added
					Log.log(ApplicationMessages.EXCEPTION, t);
				}
			}
		}	
	}
	
	/** For listeners that are not in the keep list: stop them */
	private static void stopConsumers(List<JmsConsumer> keepConsumers) throws APIException {
		// remove any consumers that are no longer valid - either the destination was deleted or they
		// were disabled/etc....		
		for (Iterator<JmsConsumer> iter = JmsConsumerManager.getDefault().getConsumers().iterator();
			iter.hasNext();
			) {
			JmsConsumer current = iter.next();
			// is this still valid?
			boolean remove = true;
			for (Iterator<JmsConsumer> keepIter = keepConsumers.iterator(); remove && keepIter.hasNext();) {
				JmsConsumer keep = keepIter.next();
				if (current._isEquivalent(keep)) {
					remove = false;
				}								
			}
			if (remove) {
				try {
					JmsConsumerManager.getDefault().remove(current.getKeyID());
				}
				catch (Throwable t) {
					// do not prevent other consumers from stopping
					Log.log(ApplicationMessages.EXCEPTION, t);
				}
			}
		}
	}
	
	/** register callbacks for changes to JMS consumer and destinations */
	private static class CallbackHandler implements ICallback {
		public void isChanged(Object changedObject) throws APIException {
			handleJmsConfigChange(changedObject);
		}

		public void isDeleted(String deletedObjKey, Class<? extends BaseData> type) throws APIException {
			// we only care if consumers have been deleted
			if (JmsConsumer.class.isAssignableFrom(type)) {
				// stop the removed consumers and remove them from the manager
				List<JmsConsumer> keepConsumers = nonEquivalentConsumers();
				stopConsumers(keepConsumers);
			}
		}

		public void isNew(Object newObject) throws APIException {
			if (newObject instanceof JmsConsumer) {
				handleJmsConfigChange(newObject);
			}
			//Other new objects are ignored
		}
	}
	
	/** indicate that we have been initialized */
	private static boolean itIsInitialized;
}
