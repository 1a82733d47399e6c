/*
 * Provides task classes with shared CRUD helpers over the design configuration store. Each write
 * helper validates its argument, runs a subclass hook, pushes an audit message naming
 * getAuditType(), marks the object published when the flag set at construction is on, and then
 * stores or deletes; the audit message is popped in finally. Subclasses customize this through
 * modifyAdd, modifyUpdate and getAuditType.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.util.Shared;

import java.util.List;

/**
 * Base for task classes, providing standardized CRUD methods.
 */
public abstract class BaseTask extends RMIUnicastRemoteObject
{
    /**
     * Set by the subclass constructor; it decides whether add, addMany and update mark objects as
     * published.
     */
    private boolean publish;
    
    protected BaseTask(boolean publish) throws APIException
    {
        setPublish(publish);
    }
    
    /**
     * Add requires a blank key ID, so a preset key is rejected.
     */
    protected void validateAddParam(BaseData param, String name) throws APIException
    {
        validateParam(param, name);
        if (!BaseUtil.isBlank(param.getKeyID()))
        {
            throw new APIInvalidParamException(name + ".getKeyID()", "<<not blank>>");
        }
    }
    
    protected void validateUpdateParam(BaseData param, String name) throws APIException
    {
        validateParam(param, name);
        if (BaseUtil.isBlank(param.getKeyID()))
            {
                throw new APIInvalidParamException(name + ".getKeyID()", "<<blank>>");
            }
    }

    protected void validateStringParam(String param, String name) throws APIException
    {
        if (BaseUtil.isBlank(param))
        {
            throw new APIInvalidParamException(name, "<<blank>>");
        }
    }

    protected void validateParam(Object param, String name) throws APIException
    {
        if (BaseUtil.isBlank(param))
        {
            throw new APIInvalidParamException(name, "<<blank>>");
        }
    }

    /**
     * These hooks do nothing here; a subclass can override them to adjust an object after
     * validation and before the audit push and the store.
     */
    protected void modifyAdd(BaseData obj) throws APIException
    {
    }
    
    protected void modifyUpdate(BaseData obj) throws APIException
    {
    }
    
    protected String getAuditType()
    {
        return "Base";
    }

    protected boolean isPublish()
    {
        return publish;
    }
    
    protected void setPublish(boolean publish)
    {
        this.publish = publish;
    }
    
    protected void setPublishIfRequired(BaseData obj)
    {
        if (isPublish())
        {
            obj._setIsPublished(true);
        }
    }

    private String store(BaseData obj) throws APIException
    {
       return getConfigMgr().put(obj);
    }
    
    protected static IConfigMgr getConfigMgr()
    {
        return Shared.designConfigMgr();
    }

    protected String add(BaseData obj, String paramName) throws APIException
    {
        return add(obj, paramName, true);
    }
    
    /**
     * Passing false for validateKey lets a caller add an object that already carries a key ID.
     */
    protected String add(BaseData obj, String paramName, boolean validateKey) throws APIException
    {
        if (validateKey)
        {
            validateAddParam(obj, paramName);
        }
        else
        {
            validateParam(obj, paramName);
        }
        modifyAdd(obj);
        AuditChanges.pushMsg("Adding ", getAuditType(), ": ", obj.getKeyName());
        try
        {
            setPublishIfRequired(obj);
            return store(obj);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    protected void addMany(List<? extends BaseData> objs, String paramName) throws APIException
    {
        if (BaseUtil.isBlank(objs))
        {
            throw new APIInvalidParamException(paramName, "<<blank>>");
        }
        // Every item is validated before any hook runs or anything is stored, so one invalid item
        // rejects the whole batch with nothing written.
        for (int i = 0, N = objs.size(); i < N; i++)
        {
            validateAddParam(objs.get(i), paramName);
        }
        for (int i = 0, N = objs.size(); i < N; i++)
        {
            modifyAdd(objs.get(i));
        }
        AuditChanges.pushMsg("Adding ", Integer.toString(objs.size()), " ", getAuditType());
        try
        {
            for (int i = 0, N = objs.size(); i < N; i++)
            {
                setPublishIfRequired(objs.get(i));
            }
            // All items are stored together in one putMany call.
            getConfigMgr().putMany(new BaseData.VectorOf(objs));
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    protected void update(BaseData obj, String paramName) throws APIException
    {
        validateUpdateParam(obj, paramName);
        modifyUpdate(obj);
        AuditChanges.pushMsg("Updating ", getAuditType(), " configuration: ", obj.getKeyName());
        try
        {
            setPublishIfRequired(obj);
            store(obj);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }
    
    protected void delete(String keyID, String paramName) throws APIException
    {
        validateStringParam(keyID, paramName);
        // findByKey is used so an unknown key returns quietly; deleting the same key twice is not
        // an error.
        BaseData obj = getConfigMgr().findByKey(keyID);
        if (null == obj)
        {
            // already deleted or never existed
            return;
        }
        AuditChanges.pushMsg("Deleting ", getAuditType(), ": ", obj.getKeyName());
        try
        {
            // If canDelete throws, the delete is skipped and the audit message is still popped.
            obj.canDelete();
            getConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    protected void deleteMany(VectorOfString keyIDs, String paramName) throws APIException
    {
        if (BaseUtil.isBlank(keyIDs))
        {
            throw new APIInvalidParamException(paramName, "<<blank>>");
        }
        // The bulk delete skips the per-object lookup and the canDelete check that single delete
        // performs.
        AuditChanges.pushMsg("Deleting manys for ", getAuditType(), ": ", keyIDs);
        try
        {
            getConfigMgr().deleteMany(keyIDs);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * get and findByKey differ only in the store call they make; both reject a blank key first.
     */
    protected BaseData get(String keyID, String paramName) throws APIException
    {
        validateStringParam(keyID, paramName);
        return getConfigMgr().get(keyID);
    }
    
    protected BaseData findByKey(String keyID, String paramName) throws APIException
    {
        validateStringParam(keyID, paramName);
        return getConfigMgr().findByKey(keyID);
    }
    
    protected BaseData.VectorOf findAll(BaseData keyObject) throws APIException
    {
        return getConfigMgr().find(keyObject);
    }
    
    protected boolean keyExists(String keyID) throws APIException
    {
        return getConfigMgr().keyExists(keyID);
    }
}
