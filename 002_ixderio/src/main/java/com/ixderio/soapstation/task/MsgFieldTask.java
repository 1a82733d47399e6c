/*
 * Creates, updates, deletes and lists message field definitions kept in the shared design config
 * manager, pushing an audit message around each change and popping it in finally. Creation goes
 * through _initMsgField, which derives the key from the name, refuses duplicates and resolves the
 * default evaluator's dependencies before the record is saved. Two static helpers build MsgField
 * objects for other callers: _findMsgField makes one from a name alone, while retrieveMsgField
 * requires a stored match and throws otherwise.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.db.MsgFieldEvaluator;
import com.ixderio.util.Shared;

public class MsgFieldTask extends RMIUnicastRemoteObject
    implements IMsgFieldTask
{

    public MsgFieldTask()
        throws APIException
    {
    }


    @Override
    public String createMsgField(MsgField msgField)
        throws APIException
    {
        AuditChanges.pushMsg(new Object[]{"Creating Message Field: ", msgField.getKeyName()});
        try {
            // Initialization runs inside the audit block, so a blank name or duplicate key throws
            // after the message is pushed and the finally still pops it.
            _initMsgField(msgField);
            return Shared.designConfigMgr().put(msgField);
        } finally {
            AuditChanges.popMsg();
        }
    }


    @Override
    public void updateMsgField(MsgField msgField)
        throws APIException
    {
    	// ensure the field exists before updating
    	Shared.designConfigMgr().get(msgField.getKeyID());
    	AuditChanges.pushMsg(new Object[]{"Updating Message Field: ", msgField.getKeyName()});
        try {
        	Shared.designConfigMgr().put(msgField);
		} finally {
			AuditChanges.popMsg();
		}
    }


    @Override
	public void deleteMsgField(String keyID)
        throws APIException
    {
        // The field is fetched first so canDelete can refuse a field still referenced, and so its
        // name is available for the audit message.
        MsgField mf = (MsgField)Shared.designConfigMgr().get(keyID);
        mf.canDelete();
        AuditChanges.pushMsg(new Object[]{"Deleting Message Field: ", mf.getKeyName()});
        try {
            Shared.designConfigMgr().delete(keyID);
        } finally {
            AuditChanges.popMsg();
        }
    }


    @Override
	public MsgField.VectorOf enumMsgFields()
        throws APIException
    {
        MsgField.VectorOf vov = new MsgField.VectorOf();
        Shared.designConfigMgr().find(new MsgField(), vov);
        return vov;
    }


    @Override
	public MsgField findMsgField(String keyName)
        throws APIException
    {
        return _findMsgField(keyName);
    }


    /**
     * Builds a MsgField from the name only, with the computed key and the published, leaf and
     * create-if-leaf flags set, without querying the config manager, so an unknown name still
     * returns an object.
     */
    public static MsgField _findMsgField(String keyName)
        throws APIException
    {
        MsgField mf = new MsgField();
        mf.setKeyID(MsgField._computeKeyID(keyName));
        mf.setKeyName(keyName);
        mf._setIsPublished(true);
        mf._setIsLeaf(true);
        mf._setCreateIfLeaf(true);
        return mf;
    }


    private static void _initMsgField(MsgField msgField)
        throws APIException
    {
        if (Util.isBlank(msgField.getKeyName()))
            throw new APIInvalidParamException("msgField.getKeyName()", "<<blank>>");
        // The key comes from the name, so any key ID the caller supplied is overwritten, and two
        // fields with the same name collide on the existence check below.
        msgField.setKeyID(MsgField._computeKeyID(msgField.getKeyName()));
        if (Shared.designConfigMgr().findByKey(msgField.getKeyID()) != null)
            throw new APIException(IntegrityMessages.MSGFIELD_EXISTS, new Object[]{msgField.getKeyName()});
        msgField._setIsPublished(true);
        
        MsgFieldEvaluator evaluator = (MsgFieldEvaluator)msgField.getDefaultEvaluator();
        if (!BaseUtil.isBlank(evaluator)) {
        	msgField.setDefaultEvaluator((MsgFieldEvaluator)JavaPlugInTask.doComputeDependencies(evaluator));
        }

    }

    public static MsgField retrieveMsgField(String msgFieldKeyName) throws
    APIException{
		MsgField item = new MsgField();
		item.setKeyName(msgFieldKeyName);
		// Lookup is by key name; when several records match, the first one returned becomes the
		// leaf's base.
		BaseData.VectorOf bdItems = Shared.designConfigMgr().find(item);
		int size = Util.size(bdItems);
		if (size == 0){
			throw new APIException(RuntimeMessages.FAILED_TO_RETRIEVE_MSGFIELD, new Object[]{msgFieldKeyName});
		}
		item.makeLeaf(bdItems.typedGet(0));
		return item;
	}



}
