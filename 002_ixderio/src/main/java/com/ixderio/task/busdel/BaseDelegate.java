/*
 * Abstract base for delegates that look up, store and bulk-delete configuration objects through
 * one config manager, which defaults to the shared design config manager and can be replaced by
 * overriding getConfigMgr. Lookups by id and stores reject blank arguments with an
 * invalid-parameter exception before the manager is touched. A subclass only supplies the audit
 * type that labels delete messages.
 */
package com.ixderio.task.busdel;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDelegate {
  /**
   * Text placed in the audit message that deleteMany pushes.
   */
  protected abstract String getAuditType();
  
  protected IConfigMgr getConfigMgr() {
    return Shared.designConfigMgr();
  }
  
  /**
   * Throws APIInvalidParamException naming pname when BaseUtil.isBlank reports the value blank, so
   * callers fail before any manager call.
   */
  protected void validateStringParam(String param, String pname) throws APIException {
    if (BaseUtil.isBlank(param))
      throw new APIInvalidParamException(pname);
  }
  protected void validateParam(Object param, String pname) throws APIException {
    if (BaseUtil.isBlank(param))
      throw new APIInvalidParamException(pname);
  }
  
  protected BaseData get(String id, String pname) throws APIException {
    validateStringParam(id, pname);
    return getConfigMgr().get(id);
  }
  protected BaseData findByKey(String id, String pname) throws APIException {
    validateStringParam(id, pname);
    return getConfigMgr().findByKey(id);
  }
  @SuppressWarnings("unchecked")
  protected <T extends BaseData> List<T> findAll(T qbe) throws APIException {
    List<T> dataList = new ArrayList<T>();
    getConfigMgr().find(qbe, dataList);
    return dataList;
  }
  protected String store(BaseData bd) throws APIException {
    validateParam(bd, "bd");
    return getConfigMgr().put(bd);
  }

  protected void deleteMany(VectorOfString manyIds) throws APIException {
    // The message is pushed before the delete and popped in finally, so the audit stack stays
    // balanced even when the delete throws.
    AuditChanges.pushMsg(new Object[]{ "Deleting manys for" + getAuditType() + ":", manyIds });
    try {
      getConfigMgr().deleteMany(manyIds);
    }
    finally {
      AuditChanges.popMsg();
    }
  }

}
