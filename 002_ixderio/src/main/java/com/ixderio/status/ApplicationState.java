package com.ixderio.status;

import com.ixderio.Enum;

/**
 * The state of the application (the engine of the intermediary, the server): what it is doing
 * now, set by the code that starts and stops it, and a description of it for the users.
 */
public class ApplicationState extends Enum
{
    private static final long serialVersionUID = 1L;

    public static final String _STARTING = "STARTING";
    public static final String _RUNNING = "RUNNING";
    public static final String _FAILED_START = "FAILED_START";
    public static final String _STOPPING = "STOPPING";
    public static final String _STOPPED = "STOPPED";

    public static final ApplicationState STARTING = new ApplicationState(_STARTING, "The application is starting.");
    public static final ApplicationState RUNNING = new ApplicationState(_RUNNING, "The application is running.");
    public static final ApplicationState FAILED_START = new ApplicationState(_FAILED_START, "The application failed to start.");
    public static final ApplicationState STOPPING = new ApplicationState(_STOPPING, "The application is stopping.");
    public static final ApplicationState STOPPED = new ApplicationState(_STOPPED, "The application is stopped.");

    /**
     * Volatile, so a state set on one thread is seen on the others; STARTING until set is first
     * called.
     */
    private static volatile ApplicationState itsState = STARTING;

    private final String itsDescription;

    protected ApplicationState(String _value, String _description)
    {
        super(_value);
        itsDescription = _description;
    }

    public String getDescription()
    {
        return itsDescription;
    }

    /** The state now. */
    public static ApplicationState value()
    {
        return itsState;
    }

    /** Sets the state (by the code that starts and stops the application). */
    public static void set(ApplicationState _state)
    {
        // Not checked: any state may follow any other.
        itsState = _state;
    }

    public static ApplicationState fromValue(String _value)
    {
        return (ApplicationState) fromValue(ApplicationState.class, _value);
    }

    public static ApplicationState fromString(String _value)
    {
        return (ApplicationState) fromString(ApplicationState.class, _value);
    }
}
