package com.ixderio.soapstation.engine;

import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Task;

import java.util.LinkedList;

/*----------------------------------------------------------------------------
 * 
 *       Class: ThreadWatcher
 * 
 * Description:
 *
 *   Periodically check to see if any threads need to be Interrupt()ed.
 *
 **---------------------------------------------------------------------------
 */
public class ThreadWatcher
{
	
	//--------------------------------------------------------------------------
	// Inner class used to state which thread to interrupt and at what
	// later time.
	//--------------------------------------------------------------------------

	private static class ThreadSetEntry
	{
		/**
		 * Entries are kept in ascending timeout order so the task only has to look at the head of
		 * the list.
		 */
		private Thread itsThread;
		private long   itsDelayMs;
		private long   itsTimeoutMs;
		private long   itsCookie;


		//----------------------------------------------------------------------

		public void setThread(Thread thread)
		{
			itsThread = thread;
		}
		public Thread getThread()
		{
			return itsThread;
		}

		//----------------------------------------------------------------------

		public void setDelayMs(long delay)
		{
			itsDelayMs = delay;
		}
		public long getDelayMs()
		{
			return itsDelayMs;
		}

		//----------------------------------------------------------------------

		public void setTimeoutMs(long timeoutMs)
		{
			itsTimeoutMs = timeoutMs;
		}
		public long getTimeoutMs()
		{
			return itsTimeoutMs;
		}

		//----------------------------------------------------------------------

		public void setCookie(long cookie)
		{
			itsCookie = cookie;
		}
		public long getCookie()
		{
			return itsCookie;
		}

		//----------------------------------------------------------------------

		public boolean equals(Object obj)
		{
			// Equality uses only the cookie, so unregisterThread can remove an entry with a probe
			// holding just that cookie.
			if (obj instanceof ThreadSetEntry)
				return (itsCookie == ((ThreadSetEntry)obj).getCookie());
			else
				return false;
		}

		//----------------------------------------------------------------------

		public String toString()
		{
			String result;

			StringBuffer tmpBuffer = new StringBuffer(128);

			synchronized(tmpBuffer)
			{
				tmpBuffer.append("Thread Name       : ")
						 .append(itsThread.getName())
						 .append('\n');

				tmpBuffer.append("    Delay after which to interrupt :");
				tmpBuffer.append(itsDelayMs).append('\n');

				tmpBuffer.append("    Time at which to interrupt     : ");
				tmpBuffer
					.append(DateTimeUtil.getTimeAsString(itsTimeoutMs));

				result = tmpBuffer.toString();
			}

			return result;
		}

		//----------------------------------------------------------------------
	}

	//--------------------------------------------------------------------------
	// Timeout Task that will check to see if any Threads have to be
	// interrupted.
	//--------------------------------------------------------------------------

	protected class TimeoutThreadTask extends Task
	{

		//----------------------------------------------------------------------

		protected void doRun()
		{
			synchronized (getThreadWatcherMonitor())
			{
				if (   itsThreadsList == null
					|| itsThreadsList.isEmpty())
				{
					return;
				}

				long currentTime = System.currentTimeMillis();

				do
				{
					ThreadSetEntry entry =
						itsThreadsList.getFirst();

					// The list is sorted, so the first entry that has not expired ends this pass.
					if (currentTime > entry.getTimeoutMs())
					{
						// Only interrupt threads that are alive and not
						// already interrupted, and log the interruption.
						Thread thread = entry.getThread();

						// Dead or already interrupted threads are not touched again, but their
						// entry is still removed.
						if (thread.isAlive() && !thread.isInterrupted()) {
							thread.interrupt();
							Log.log(RuntimeMessages.THREAD_WATCHER_INTERRUPT_THREAD, new Object[] { thread.getName(), Long.valueOf(entry.getDelayMs()) });
						}

						itsThreadsList.remove(entry);
					}
					else
					{
						return;
					}

				} while (!itsThreadsList.isEmpty());

			} // synchronized block
		} // doRun()
	}

	//--------------------------------------------------------------------------

    private LinkedList<ThreadSetEntry> itsThreadsList;
	private TimeoutThreadTask  itsTimeoutThreadTask = new TimeoutThreadTask();
	private int                itsCookieCounter;
	/**
	 * Public and non-volatile, so readers outside the lock may observe a partly built instance.
	 */
	public static ThreadWatcher itsInstance;


    //-------------------------------------------------------------------------

    public static ThreadWatcher getInstance()
    {
		if (itsInstance!=null) {
			return itsInstance;
		}

        synchronized (ThreadWatcher.class)
        {
            if (itsInstance==null) {
                itsInstance = new ThreadWatcher();
            }

            return itsInstance;
        }

    }

    //--------------------------------------------------------------------------
    // For synchronization purposes.
    //--------------------------------------------------------------------------

    public final Object getThreadWatcherMonitor()
    {
        return this;
    }

	//--------------------------------------------------------------------------

    public ThreadWatcher()
    {
        itsThreadsList = new LinkedList<ThreadSetEntry>();

		itsCookieCounter = 0;

		// Checks every 1000 ms, so an interrupt can come up to about a second after the timeout.
		PeriodicTask.maintenance.schedule(itsTimeoutThreadTask, 1000, false);
    }

    //--------------------------------------------------------------------------

	public void shutdown()
	{
		synchronized (getThreadWatcherMonitor())
		{
			if (itsTimeoutThreadTask != null)
				itsTimeoutThreadTask.cancel();
		}
	}

    //--------------------------------------------------------------------------

    public long registerThread(Thread thread, long delayMs)
    {
		// A non-positive delay registers nothing and returns -1, which unregisterThread ignores.
		if (delayMs <= 0)
			return -1;

		long timeout = System.currentTimeMillis() + delayMs;

 		// Fill in our thread info.
		ThreadSetEntry newEntry = new ThreadSetEntry();

		newEntry.setThread(thread);
		newEntry.setDelayMs(delayMs);
		newEntry.setTimeoutMs(timeout);

        synchronized (getThreadWatcherMonitor())
        {
			// Set our cookie.
			long cookie = itsCookieCounter++;
			newEntry.setCookie(cookie);

			// Reset the counter if it overflowed.
			if (itsCookieCounter < 0)
				itsCookieCounter = 0;

			// Search backwards from the end of the list for the insertion point.
			int listSize = itsThreadsList.size();

			// A simple LINEAR search for the proper place.
			while (listSize > 0)
			{
				// -1 to account for the fact Index counting from 0.
				ThreadSetEntry entry =
					itsThreadsList.get(listSize-1);

				// Is our timeout time greater than the one we are looking at.
				if (entry.getTimeoutMs() < timeout)
				{
					// Yes it is, so move our new entry past this entry.
					itsThreadsList.add(listSize, newEntry);

					return cookie;
				}

				--listSize;
			}

			// If we got here then we either added to an empty list
			// OR we are at the start of the list.
			itsThreadsList.addFirst(newEntry);

			return cookie;
        }
    }

	//--------------------------------------------------------------------------

    public void unregisterThread(long cookie)
    {
		if (cookie < 0)
			return;

		ThreadSetEntry testEntryForEqualsMethod = new ThreadSetEntry();

		testEntryForEqualsMethod.setCookie(cookie);

        synchronized (getThreadWatcherMonitor())
        {
			itsThreadsList.remove(testEntryForEqualsMethod);
        }
    }
} // ThreadWatcher
