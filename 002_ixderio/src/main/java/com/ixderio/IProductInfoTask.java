package com.ixderio;

/**
 * What product the server is.
 */
public interface IProductInfoTask extends ITask
{
    /** The version of the product this server runs. */
    ProductVersion getVersion() throws APIException;
}
