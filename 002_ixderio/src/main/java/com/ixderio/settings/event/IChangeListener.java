package com.ixderio.settings.event;

/**
 * Told when a setting has a new value.
 */
public interface IChangeListener
{
    /**
     * Called on the thread whose read found the change, after the setting's lock is released.
     */
    void valueChanged(ChangeEvent theEvent);
}
