/*
 * Defines a serializable unit of deferred work whose run may throw APIException.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;

import java.io.Serializable;

public interface IBehavior extends Serializable
{
    public void run() throws APIException;
}
