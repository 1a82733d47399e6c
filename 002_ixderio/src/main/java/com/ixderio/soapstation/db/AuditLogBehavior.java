package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.audit.AuditLogContext;
import com.ixderio.audit.AuditUtil;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.lg.engine.IAnalyzerLogPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

public class AuditLogBehavior
extends NodeBehavior 
implements IPolicyFiltering {

	// IPolicyFiltering methods
	public boolean usesPayload ()
	throws APIException {
		// This node never needs the message payload.
		return false;
	}

	public java.lang.Boolean getPreservesAuditData ()
	throws APIException 
	{
		get ();
		return itPreservesAuditData;
	}

	public void setPreservesAuditData (java.lang.Boolean a_PreservesAuditData)
	throws APIException 
	{
		preSet ();
		itPreservesAuditData = a_PreservesAuditData;
		postSet ();
	}

	protected Boolean itPreservesAuditData;

	protected
	IDestination doHandleRequest (IExecutionCtx a_ExecCtx)
	throws APIException {
		load ();

		updateScratchPad (a_ExecCtx);
		return IDestination.DESTINATION_DEFAULT;
	}

	protected 
	IDestination doHandleReply (IExecutionCtx a_ExecCtx) 
	throws APIException {
		return null;
	}

	protected void updateScratchPad (IExecutionCtx a_ExecCtx)
	throws APIException {
		ICommonCtx common = a_ExecCtx.getInstanceOf (ICommonCtx.class);

		// Only messages of type 2 are handled.
		IMessage mesg = common.getMessage ();
		// Only type 2 messages are handled; a null message or any other type leaves the scratch
		// pad untouched.
		if (mesg == null || mesg.getType () != 2) {
			return;
		}

		// Mark the call as having an audit policy.
		if (common.getScratchPad ().get ("HAS_AUDIT_POLICY") == null) {
			common.getScratchPad ().put ("HAS_AUDIT_POLICY", Boolean.TRUE);
		}

		// Create a log context and add it to the scratch pad.
		IAnalyzerLogPolicyCtx policyCtx = a_ExecCtx.getInstanceOf (IAnalyzerLogPolicyCtx.class);

		// A required LTID audit overrides preserving, so the plain AUDIT_CONTEXT is used; a null
		// preserve flag counts as false.
		if (booleanValue (itPreservesAuditData) && !policyCtx.mustAuditLTID ()) {
			// An existing context is reused so repeated nodes on one call share a single log
			// context.
			AuditLogContext context = (AuditLogContext )common.getScratchPad ().get ("PRESERVED_AUDIT_CONTEXT");
			if (context == null) {
				context = new AuditLogContext (policyCtx);
				context.setPreservesAuditData (true);
				common.getScratchPad ().put ("PRESERVED_AUDIT_CONTEXT", context);
			}
		} else {
			AuditLogContext context = (AuditLogContext )common.getScratchPad ().get ("AUDIT_CONTEXT");
			if (context == null) {
				context = new AuditLogContext (policyCtx);
				common.getScratchPad ().put ("AUDIT_CONTEXT", context);
			}
		}
	}

	public static void doAudit (IExecutionCtx a_ExecCtx)
	throws APIException
	{
		ICommonCtx common = a_ExecCtx.getInstanceOf (ICommonCtx.class);

		// Only messages of type 2 are handled.
		IMessage mesg = common.getMessage ();
		if (mesg == null || mesg.getType () != 2) {
			return;
		}

		// Make sure we've got the flag.
		if (common.getScratchPad ().get ("HAS_AUDIT_POLICY") == null) {
			return;
		}

		// LOG_AUDITED is set before the audit runs so the assertion catches a second audit of the
		// same call.
		assert common.getScratchPad ().get ("LOG_AUDITED") == null : "The call has already been audited.";
		// Mark the call as audited.
		common.getScratchPad().put ("LOG_AUDITED", Boolean.TRUE);

		// Get the audit settings that we should use.
		AuditUtil.AuditContexts auditContexts = AuditUtil.getAuditContexts(common.getScratchPad ());

		refactorSettings (auditContexts, a_ExecCtx.getInstanceOf (IAnalyzerLogPolicyCtx.class));
		AuditUtil.doAudit(auditContexts, a_ExecCtx, false, false);
	}

	/**
	 * Reconcile the audit settings of a call with its preserved settings
	 * before auditing.
	 */
	private static void refactorSettings (
			AuditUtil.AuditContexts a_Contexts, IAnalyzerLogPolicyCtx a_PolicyCtx)
	throws APIException
	{
		AuditLogContext auditSettings = (AuditLogContext )a_Contexts.getAuditSettings ();
		AuditLogContext preservedSettings = (AuditLogContext )a_Contexts.getPreservedSettings ();

		// Plain settings take precedence; preserved settings only apply when no plain settings
		// exist.
		if (auditSettings != null) {
			// We've got non-preserved settings to use. We don't care if there
			// are preserved settings.
			preservedSettings = null;
		} else if (preservedSettings != null && a_PolicyCtx.mustAuditLTID ()) {
			// If a LTID node is upstream, then turn off preserved settings.
			preservedSettings.setPreservesAuditData(false);

			preservedSettings = null;
		}
	}

}
