package com.ixderio.lg.deferred;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.Job;

/**
 * A Job wrapping an internal {@link IBehavior}.
 */
abstract class Timer extends Job 
{
    String itsCorrelationID;
    long   itsExpiry            ;
    
    Timer(String correlationID, long expiry) 
    {
        itsCorrelationID = correlationID;
        itsExpiry         = expiry        ;
    }
    
    // ---------------------------------------------------------------------
    // overriden Job implementation
    // ---------------------------------------------------------------------

    /**
     * @see Runnable#run()
     */
    public final void run() 
    {   
        // Failures are logged and swallowed, so one timer's error never escapes to the pool or
        // gatherer thread.
        try        {doRunTimer();}
        catch (Throwable t){Log.log(ApplicationMessages.RUNTIME_EX, t);}
    }
    /**
     * Stopping is not supported; a running timer cannot be interrupted through this method.
     */
    public void stop(){}
    
    /**
     * @return the time, in Java time format (milliseconds), 
     * at which this timer shall be started
     */
    public long getExpiry(){return itsExpiry;}

    /**
     * @return the correlationID used for the underlying {@link IBehavior}.
     */
    public String getCorrelationID(){return itsCorrelationID;}

    // ---------------------------------------------------------------------
    // abtract methods
    // ---------------------------------------------------------------------
    
    /**
     * @return the actual unserialized behavior in memory
     */
    public abstract IBehavior getBehavior()  throws Throwable;

    /**
     * Starts the timer. Called by the {@link #run()} method.
     */
    public abstract void doRunTimer() throws Throwable;

}
