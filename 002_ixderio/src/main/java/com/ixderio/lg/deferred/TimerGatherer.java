package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.APIThread;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.util.ThreadPool;

import java.util.Collection;
import java.util.Iterator;

/**
 * Thread in charge of fetching all timers to execute during the next time slice. 
 * This thread will first take care of scheduling timers already gathered, then fetch new ones. If this can not be done,
 * immediately, this thread will wait for an interval of the greater interval, or until it is interrupted (so it can
 * scan for timers immediately).
 */
class TimerGatherer extends APIThread 
{
    /**
     * Both the gatherer and its executor pool threads belong to this group.
     */
    private static ThreadGroup THREAD_GROUP =
        new ThreadGroup(GROUP, "Deferred Actions");
    
    private static final long MINIMUM_RESOLUTION;
    
    ThreadPool itsThreadPool;
    
    /**
     * Monitor used to wait and interrupts
     */
    Object itsMonitor = new Object();

    /**
     * Timers already fetched and to execute between now and {@link #itsNextGather}
     */
    Collection itsTimersToExecute;
    

    /**
     * Time at which all timers will be gathered again
     */
    long itsNextGather  ;         
    
    static
    {
        /*
         * minimum resolution of the deferred actions queuing. new timers can be
         * added to the queue with any resolution, but this value governs the
         * time the new action can wait for execution because removal to the
         * occurs in delays equal to or greater than this. Defaults to 60000.
         */
        MINIMUM_RESOLUTION = Long.getLong(
                    "com.ixderio.deferred.minResolution", 60000);
    }
    
    TimerGatherer() 
    {
        super(THREAD_GROUP,"TimerGatherer");
        // The timers run on a separate pool of 1 to 4 threads, so a slow behavior does not stall
        // gathering.
        itsThreadPool = new ThreadPool("TimerExecutioner", 1, 4);
        itsThreadPool.setPoolParentThreadGroup(THREAD_GROUP);
        itsThreadPool.start();
    }

    protected void doRun() 
    {
        // The first gather happens one resolution period after start, not immediately.
        itsNextGather = System.currentTimeMillis() + MINIMUM_RESOLUTION;

        try 
        { 
            while (!mustShutdown()) 
            {
                try        {_doRun();}
                catch (Throwable t) 
                { Log.log(ApplicationMessages.RUNTIME_EX, t);
                  // The pause after an unexpected failure keeps a repeating error from spinning
                  // the loop.
                  try   { Thread.sleep(1000); }
                  catch (InterruptedException e) {}
                }
            }
        } 
        finally {
            try
            { if ( itsThreadPool != null )
                itsThreadPool.stop();
            }
            catch (InterruptedException e){Log.log(ApplicationMessages.INTERRUPTED_EX, e);}
        }
    }

    private void _doRun() 
    { long now = System.currentTimeMillis()                                   ;
      if (now < itsNextGather) 
      { if ( BaseUtil.size(itsTimersToExecute) > 0 ) 
        { for (Iterator i = itsTimersToExecute.iterator(); i.hasNext(); ) 
          { Timer timer = (Timer)i.next();
            // Timers are awaited in iteration order. A HashSet gives no expiry order, so a later
            // timer can delay an earlier one behind it.
            long delta = timer.getExpiry()-System.currentTimeMillis();
            // waits until the timer is up
            if ( delta > 0 ) 
            { try          {synchronized(itsMonitor){itsMonitor.wait(delta);}}
              catch (InterruptedException e){if (mustShutdown()) {return;}}
            }
            
            // runs the timer on the thread pool when there is one
            try 
            { if ( itsThreadPool == null )   
                  timer.run();
              else
                  itsThreadPool.run(timer);
            }
            catch (Throwable e){Log.log(ApplicationMessages.RUNTIME_EX, e);}
          }
          // The batch is dropped once dispatched, and the next gather replaces it.
          itsTimersToExecute = null;
          now = System.currentTimeMillis();
        }
        if (now < itsNextGather)
        { try          {synchronized(itsMonitor){itsMonitor.wait(itsNextGather-now);}}
          catch (InterruptedException e){if (mustShutdown()){return;}}
        }
      }
      else   
      { itsNextGather+=MINIMUM_RESOLUTION;
        try 
        { if ( ClusterManager.SINGLETON.isMaster() )                          
          {itsTimersToExecute = PersistenceStore.itsInstance._gatherTimers(itsNextGather);  }
        }
        catch (APIException e) {Log.log(e);}
        catch (Throwable t)
        { Log.log(ApplicationMessages.RUNTIME_EX, t)                          ;
          return;
        }
        finally
        { // resynchronizes if necessary
          // After a long stall the horizon skips forward in whole resolution steps until it is in
          // the future, instead of gathering once for each missed period.
          while (System.currentTimeMillis() > itsNextGather)
          { itsNextGather += MINIMUM_RESOLUTION;  }
        }
      }    
    }
    
    /**
     * Wakes any wait on the monitor so the loop can check mustShutdown and exit promptly.
     */
    protected void shutdownNotification()
    { synchronized(itsMonitor) {itsMonitor.notifyAll();} }
    
}
