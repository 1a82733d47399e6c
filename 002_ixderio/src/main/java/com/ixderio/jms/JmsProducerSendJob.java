package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.util.Job;

/**
 * A job that sends a message. <P>
 * Encapsulates the state for an individual send of a message and sends the message for the job.
 *
 */
public class JmsProducerSendJob extends Job {

	/** 
	 * Construct a Job that sends the message contained in this send params instance.
	 * @param aSendParams the send parameters
	 */
	public JmsProducerSendJob(JmsSendParams aSendParams) throws APIException {
		itsSendParams = aSendParams;
	}

	/**
	 * Send the message. If any exception occurs, it is wrapped, a producer-down alert is raised
	 * and the exception is not propagated up the stack.
	 */
	public void run() {
		
		// The clock is stopped only if it was started, so an early abort or trace failure does not
		// unbalance it.
		boolean sendStarted = false;
		try {
			//If the pool manager says so, stop processing the job
			if (JmsProducerSendPoolManager.shouldAbort())
				return;
			if  (JmsUtil.snoopSender()) {
				if  (itsSendParams.getTrc() == null) {
					itsSendParams.setTrc(new StringBuilder(512));
				}				
				itsSendParams.getTrc().append("JMS Producer Send Job: sending message.\n");
			}
			// time the send
			itsSendClock.start();					
			sendStarted = true;
			JmsUtil.sendEx(itsSendParams);
			if (JmsUtil.debugSendJobs()) {
				Log.debug(JmsMessages.CATALOG, "JMS message sent for job: ", Integer.toString(System.identityHashCode(this)));
			}
		}
		catch (Throwable t) {
			//If there is a failure, wrap the exception, report (below), and trap
			APIException ex = new APIException(t, JmsMessages.PRODUCER_JOB_SEND_FAILED);
							if (itsSendParams.getTrc() != null) {
								itsSendParams.getTrc().append(ex._getFormattedMessage());
							}
			//Raise an alert
			JmsProducerSendPoolManager.raiseJmsProducerDownAlert(ex);	
			if (JmsUtil.debugSendJobs()) {			
				Log.debug(JmsMessages.CATALOG, "Send of JMS message failed for job: ", Integer.toString(System.identityHashCode(this)), t);	
			}		
		}
		finally {
			if (sendStarted) {
				itsSendClock.stop();
			}
			// When tracing is active, the trace is force-logged whether the send succeeded or
			// failed.
			if (itsSendParams.getTrc() != null) {
				Log.forceDebug(JmsMessages.CATALOG, itsSendParams.getTrc());
			}
		}
	}

	/** the configuration to use to send the message */
	private final JmsSendParams itsSendParams;

	/**
	 * Shared by all jobs, so it times every send across the pool.
	 */
	private static ClockProfile itsSendClock =
		new ClockProfile("JmsProducerSendJob.send");	
	
}
