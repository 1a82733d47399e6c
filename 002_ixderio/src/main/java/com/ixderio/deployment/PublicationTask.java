/*
 * Forwards uploadExportResult to an implementation class loaded by name in the constructor.
 * Construction fails with IllegalStateException outside the server product, and reflection
 * failures are wrapped in APIException with a matching catalog message, so a constructed instance
 * always has a delegate.
 */
package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;

/**
 * Delegates to the server-side PublicationTask implementation, which is only
 * available in the LookingGlass Server.
 */

public class PublicationTask implements IPublicationTask
{

    private IPublicationTask itsImpl;

    public PublicationTask() throws APIException
    {
        if (ProductInfo.isIxderioServer() == false)
        {
            throw new IllegalStateException("This task is only available in LookingGlass Server");
        }
        try
        {
            // Class.newInstance needs an accessible no-argument constructor on the loaded class.
            itsImpl = (IPublicationTask) Class.forName("com.ixderio.lg.server.deployment.PublicationTask").newInstance();
        }
        catch(ClassNotFoundException e)
        {
            throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX);
        }
        catch(InstantiationException e)
        {
            throw new APIException(e, ApplicationMessages.INSTANTIATION_EX);
        }
        catch(IllegalAccessException e)
        {
            throw new APIException(e, ApplicationMessages.ILLEGAL_ACCESS_EX);
        }

    }

    public void uploadExportResult(IPublicationTask.UploadInput input) throws APIException
    {
        itsImpl.uploadExportResult(input);
    }
}
