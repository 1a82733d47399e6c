/*
 * Sets up auditing for a call from node settings that choose the request body, the reply body,
 * attachments, named request and reply message fields, and whether audit data is preserved. While
 * the request or reply is handled, a cached AuditRuntimeInfo snapshot of these settings fills
 * AuditCallContext objects in the call's scratch pad, and reply-side settings also go into the
 * round-trip scratch pad. Under "HAS_AUDIT_POLICY" it leaves a flag that the static doAudit looks
 * for later. doAudit then marks the call "LOG_AUDITED" and merges reply-only contexts for inbound
 * calls. It reconciles preserved against regular settings and hands the result to
 * AuditUtil.doAudit. If doAudit finds no flag, the call is completed without an audit.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.audit.AuditCallContext;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.audit.AuditUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.MessageContentTypes;

public class AuditBehavior
extends NodeBehavior 
implements IPolicyFiltering {

	// IPolicyFiltering methods
	public boolean usesPayload ()
	throws APIException {
		// Loads the settings before they are read; only the three boolean switches count here, not
		// the request or reply field lists.
		load ();

		if (booleanValue (itsRequest))
			return true;
		if (booleanValue (itsReply))
			return true;
		if (booleanValue (itsAttachment))
			return true;
		return false;
	}

	public java.lang.Boolean getRequest () 
	throws APIException 
	{
		get ();
		return itsRequest;
	}

	public void setRequest (java.lang.Boolean a_Request)
	throws APIException
	{
		preSet ();
		itsRequest = a_Request;
		postSet ();
	}

	public MsgField.VectorOf getRequestVars () 
	throws APIException
	{
		get ();
		return itsRequestVars;
	}

	public void setRequestVars (MsgField.VectorOf a_RequestVars)
	throws APIException
	{
		preSet ();
		itsRequestVars = a_RequestVars;
		postSet ();
	}

	public java.lang.Boolean getReply () 
	throws APIException 
	{
		get ();
		return itsReply;
	}

	public void setReply (java.lang.Boolean a_Reply)
	throws APIException
	{
		preSet ();
		itsReply = a_Reply;
		postSet ();
	}

	public MsgField.VectorOf getReplyVars () 
	throws APIException
	{
		get ();
		return itsReplyVars;
	}

	public void setReplyVars (MsgField.VectorOf a_ReplyVars)
	throws APIException
	{
		preSet ();
		itsReplyVars = a_ReplyVars;
		postSet ();
	}

	public java.lang.Boolean getAttachment () 
	throws APIException 
	{
		get ();
		return itsAttachment;
	}

	public void setAttachment (java.lang.Boolean a_Attachment)
	throws APIException
	{
		preSet ();
		itsAttachment = a_Attachment;
		postSet ();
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

	protected java.lang.Boolean itsRequest;
	protected MsgField.VectorOf itsRequestVars;

	protected java.lang.Boolean itsReply;
	protected MsgField.VectorOf itsReplyVars;

	protected java.lang.Boolean itsAttachment;
	protected Boolean itPreservesAuditData;
	/**
	 * Transient cache, filled on first use by fetchAuditRuntimeInfo and reused by every later
	 * request and reply this node handles.
	 */
	private transient AuditRuntimeInfo itsRuntimeInfo;

	static final FieldInfo itsRequestVarsInfo = new FieldInfo (
			128,
			FieldInfo.kDeleteSelfAbort);

	static final FieldInfo itsReplyVarsInfo = new FieldInfo (
			128,
			FieldInfo.kDeleteSelfAbort);

	protected
	IDestination doHandleRequest (IExecutionCtx a_ExecCtx)
	throws APIException {
		AuditRuntimeInfo info = fetchAuditRuntimeInfo ();
		// Request handling counts as outbound, so request settings fill the context and reply
		// settings may be staged in the round-trip pad.
		updateScratchPad (a_ExecCtx, info, true);
		return IDestination.DESTINATION_DEFAULT;
	}

	protected 
	IDestination doHandleReply (IExecutionCtx a_ExecCtx) 
	throws APIException {
		AuditRuntimeInfo info = fetchAuditRuntimeInfo ();
		// Reply handling counts as inbound, so only the reply settings are written and no
		// round-trip context is created.
		updateScratchPad (a_ExecCtx, info, false);
		return null;
	}

	// Convert a list of MsgFields to an array.
	private static MsgField[] convertToArray (MsgField.VectorOf a_Collection)
	{
		// Empty or zero-size collections give an empty array, so populateContext can loop over
		// .length without a null check.
		int size = BaseUtil.size (a_Collection);
		if (size == 0) return new MsgField[0];
		return a_Collection.toArray (new MsgField[size]);
	}

	public static void doAudit (IExecutionCtx a_ExecCtx, boolean a_IsOutbound)
	throws APIException
	{
		// The execution context is asked for the call policy interface and cast to the
		// per-instance one that the scratch-pad helpers need.
		IAnalyzerCallInstancePolicyCtx policyCtx = (IAnalyzerCallInstancePolicyCtx )a_ExecCtx.getInstanceOf (IAnalyzerCallPolicyCtx.class);
		// Inbound calls also check the round-trip pad, where the request side left the flag if it
		// staged reply data.
		if (fetchHasAuditPolicy (policyCtx, !a_IsOutbound) == false) {
			// If there isn't any audit data to be logged.
			AuditServiceMgr auditMgr = AuditServiceMgr.getInstance ();

			auditMgr.callCompleteNoAudit (policyCtx, a_IsOutbound);
			return;
		}

		ICommonCtx common = a_ExecCtx.getInstanceOf (ICommonCtx.class);
		// The assertion runs only with assertions enabled; the flag is then set anyway, so each
		// call normally reaches AuditUtil.doAudit once.
		assert common.getScratchPad ().get ("LOG_AUDITED") == null : "The call has already been audited.";
		common.getScratchPad().put ("LOG_AUDITED", Boolean.TRUE);

		// Get the audit settings that we should use.
		AuditUtil.AuditContexts auditContexts = AuditUtil.getAuditContexts(common.getScratchPad ());
		// On the inbound leg, reply settings staged in the round-trip pad during the request are
		// folded into this leg's contexts.
		if (a_IsOutbound == false) {
			// Merge in any reply-only settings.
			mergeInReplyOnlyContexts (auditContexts, AuditUtil.getAuditContexts(policyCtx.getRoundTripScratchPad ()), policyCtx);
		}

		// Overlapping or LTID-affected settings must be reconciled before the contexts are passed
		// to AuditUtil.doAudit.
		refactorSettings (auditContexts, policyCtx);
		AuditUtil.doAudit(auditContexts, a_ExecCtx, true, a_IsOutbound);
	}

	private static void mergeInReplyOnlyContexts (
			AuditUtil.AuditContexts a_Contexts, 
			AuditUtil.AuditContexts a_ReplyContexts,
			IAnalyzerCallInstancePolicyCtx a_PolicyCtx)
	throws APIException {
		// Regular and preserved settings are merged separately with the same steps, so neither
		// kind leaks into the other.
		AuditCallContext auditSettings = (AuditCallContext)a_Contexts.getAuditSettings ();
		AuditCallContext replyAuditSettings = (AuditCallContext)a_ReplyContexts.getAuditSettings ();
		// A missing round-trip context leaves the current one untouched; a missing current one is
		// created as inbound so the reply data has a target.
		if (replyAuditSettings != null) {
			if (auditSettings == null) {
				auditSettings = new AuditCallContext (false, a_PolicyCtx);
			}

			auditSettings.merge (replyAuditSettings);

			a_Contexts.setAuditSettings (auditSettings);
		}

		AuditCallContext preservedSettings = (AuditCallContext)a_Contexts.getPreservedSettings ();
		AuditCallContext replyPreservedSettings = (AuditCallContext)a_ReplyContexts.getPreservedSettings ();
		if (replyPreservedSettings != null) {
			if (preservedSettings == null) {
				preservedSettings = new AuditCallContext (false, a_PolicyCtx);
			}

			preservedSettings.merge (replyPreservedSettings);

			a_Contexts.setPreservedSettings (preservedSettings);
		}
	}

	private static void updateScratchPad (
		IExecutionCtx a_ExecCtx, 
		AuditRuntimeInfo a_Info,
		boolean a_IsOutbound)
	throws APIException {

		IAnalyzerCallInstancePolicyCtx  policyCtx = a_ExecCtx.getInstanceOf (IAnalyzerCallInstancePolicyCtx.class);

		// The round-trip pad is flagged only when reply data is audited and this is the request
		// leg, so the later reply leg passes fetchHasAuditPolicy.
		cacheHasAuditPolicy (policyCtx, a_Info.itAuditsReplyData && a_IsOutbound);

		// Create a log context, add it to the scratch pad, and
		// prepopulate it with information from the configure node.
		AuditCallContext context = null;
		AuditCallContext replyContext = null;

		// Preserving is honoured only while the policy does not require LTID auditing; otherwise
		// the regular "AUDIT_CONTEXT" key is used.
		if (a_Info.itPreservesAuditData && !policyCtx.mustAuditLTID ()) {
			context = (AuditCallContext)policyCtx.getScratchPad ().get ("PRESERVED_AUDIT_CONTEXT");
			// An existing context is reused, so several audit nodes on the same call add to one
			// context instead of replacing it.
			if (context == null) {
				context = new AuditCallContext (a_IsOutbound, policyCtx);
				context.setPreservesAuditData (true);
				policyCtx.getScratchPad ().put ("PRESERVED_AUDIT_CONTEXT", context);
			}

			// The reply-side context is staged on the request leg only, for
			// mergeInReplyOnlyContexts to pick up when the reply is audited.
			if (a_IsOutbound && a_Info.itAuditsReplyData) {
				replyContext = (AuditCallContext )policyCtx.getRoundTripScratchPad ().get ("PRESERVED_AUDIT_CONTEXT");
				if (replyContext == null) {
					replyContext = new AuditCallContext (false, null);
					replyContext.setPreservesAuditData (true);
					policyCtx.getRoundTripScratchPad ().put ("PRESERVED_AUDIT_CONTEXT", replyContext);
				}
			}
		} else {
			// The same reuse-or-create steps as the preserved branch, under the regular key.
			context = (AuditCallContext)policyCtx.getScratchPad ().get ("AUDIT_CONTEXT");
			if (context == null) {
				context = new AuditCallContext (a_IsOutbound, policyCtx);
				policyCtx.getScratchPad ().put ("AUDIT_CONTEXT", context);
			}

			if (a_IsOutbound && a_Info.itAuditsReplyData) {
				replyContext = (AuditCallContext )policyCtx.getRoundTripScratchPad ().get ("AUDIT_CONTEXT");
				if (replyContext == null) {
					replyContext = new AuditCallContext (false, null);
					replyContext.setPreservesAuditData (true);
					policyCtx.getRoundTripScratchPad ().put ("AUDIT_CONTEXT", replyContext);
				}
			}
		}

		// check for Optimized MTOM message
		boolean isOptimizedMessage = MessageContentTypes.isXop (a_ExecCtx.getInstanceOf (ICommonCtx.class).getMessage ().getContentType ());

		// The call context gets settings for this leg, while the staged reply context always gets
		// the reply settings.
		populateContext (a_Info, context, a_IsOutbound, isOptimizedMessage);
		if (replyContext != null) {
			populateContext (a_Info, replyContext, false, isOptimizedMessage);
		}
	}

	private static void populateContext (
			AuditRuntimeInfo a_Info, 
			AuditCallContext a_Context,
			boolean a_IsOutbound,
			boolean a_IsOptimizedMessage) {
		boolean auditMessageBody;
		MsgField[] messageFields;
		// Outbound picks request body and request fields; inbound picks reply body and reply
		// fields.
		if (a_IsOutbound) {
			auditMessageBody = a_Info.itsAuditRequest;
			messageFields = a_Info.itsRequestMessageFields;
		} else {
			auditMessageBody = a_Info.itsAuditReply;
			messageFields = a_Info.itsReplyMessageFields;
		}

		// Flags are only ever switched on, so a reused context that one node already turned on
		// stays on when another node's setting is off.
		if (auditMessageBody) {
			a_Context.setAuditMessageBody (auditMessageBody);
		}
		int numberOfMessageFields = messageFields.length;
		for (int i = 0; i < numberOfMessageFields; i++) {
			// Fields are added by key name; for example, request fields named a and b add "a" and
			// "b" to the context.
			a_Context.addMessageField (messageFields[i].getKeyName ());
		}
		// if we have optimized messages (MTOM), setAuditAttachments to true.
		boolean auditAttachments = a_Info.itsAuditAttachments || a_IsOptimizedMessage ;
		// An XOP (MTOM) content type forces attachment auditing even when the attachment setting
		// is off.
		if (auditAttachments) {
			a_Context.setAuditAttachments (auditAttachments);
		}
	}

	private static void cacheHasAuditPolicy (
		IAnalyzerCallInstancePolicyCtx a_PolicyCtx, boolean a_AlsoRoundTrip)
	{
		// The flag on the call's own pad is always set; the round-trip copy is what lets the reply
		// leg find it.
		a_PolicyCtx.getScratchPad ().put ("HAS_AUDIT_POLICY", Boolean.TRUE);
		if (a_AlsoRoundTrip) {
			a_PolicyCtx.getRoundTripScratchPad ().put ("HAS_AUDIT_POLICY", Boolean.TRUE);
		}
	}

	private static boolean fetchHasAuditPolicy (
		IAnalyzerCallInstancePolicyCtx a_PolicyCtx, boolean a_CheckRoundTrip)
	{
		Object boolObj = a_PolicyCtx.getScratchPad ().get ("HAS_AUDIT_POLICY");
		if (boolObj == null && a_CheckRoundTrip) {
			boolObj = a_PolicyCtx.getRoundTripScratchPad ().get ("HAS_AUDIT_POLICY");
		}
		// Comparing against Boolean.TRUE makes a missing or non-Boolean entry count as no audit
		// policy.
		return Boolean.TRUE.equals (boolObj);
	}

	public boolean fetchIsAuditRequestOnly ()
	throws APIException
	{
		// True only when reply auditing and attachment auditing are both off and no reply fields
		// are listed, whatever the request settings are.
		return
		!BaseData.booleanValue (getReply ()) &&
		!BaseData.booleanValue (getAttachment ()) &&
		BaseUtil.isBlank (getReplyVars ());
	}

	/**
	 * Reconcile the audit settings of a call with its preserved settings
	 * before auditing.
	 */
	private static void refactorSettings (
			AuditUtil.AuditContexts a_Contexts, IAnalyzerCallPolicyCtx a_PolicyCtx)
	throws APIException
	{
		AuditCallContext auditSettings = (AuditCallContext )a_Contexts.getAuditSettings ();
		AuditCallContext preservedSettings = (AuditCallContext )a_Contexts.getPreservedSettings ();

		// With an LTID node upstream, preserved data is not kept apart: it is either switched off
		// or folded into the regular settings.
		if (preservedSettings != null && a_PolicyCtx.mustAuditLTID ()) {
			// If a LTID node is upstream, then move all the preserved settings into the request
			// settings.
			if (auditSettings == null) {
				// No request settings; stop preserving.
				preservedSettings.setPreservesAuditData(false);
			} else {
				// Merge the preserved settings into the non-preserved settings.
				if (preservedSettings.getAuditMessageBody ()) {
					auditSettings.setAuditMessageBody (true);
				}
				// Preserved body, fields and attachments are copied into the regular settings, and
				// the preserved context is then removed from the contexts.
				java.util.Set preservedMessageFields = preservedSettings.getAuditMessageFields ();
				if (!BaseUtil.isBlank (preservedMessageFields)) {
					auditSettings.addMessageFields (preservedMessageFields);
				}
				if (preservedSettings.getAuditAttachments ()) {
					auditSettings.setAuditAttachments (true);
				}
				a_Contexts.setPreservedSettings (null);
			}

			preservedSettings = null;
		} else if (auditSettings != null && preservedSettings != null) {
			// Make sure we don't overlap any audit data.

			if (preservedSettings.getAuditMessageBody ()) {
				auditSettings.setAuditMessageBody (true);
				preservedSettings.setAuditMessageBody (false);
			}
			// Without LTID, fields already audited by the regular settings are removed from the
			// preserved set; for example, regular {a, b} and preserved {b, c} leave preserved {c}.
			java.util.Set messageFields = auditSettings.getAuditMessageFields ();
			if (!BaseUtil.isBlank (messageFields)) {
				java.util.Set preservedMessageFields = preservedSettings.getAuditMessageFields ();
				if (!BaseUtil.isBlank (preservedMessageFields)) {
					preservedMessageFields.removeAll (messageFields);
				}
			}
			// Attachments audited by the regular settings are switched off in the preserved
			// settings so the same data is not recorded twice.
			if (auditSettings.getAuditAttachments ()) {
				preservedSettings.setAuditAttachments (false);
			}
		}

	}

	private AuditRuntimeInfo fetchAuditRuntimeInfo ()
	throws APIException
	{
		// Asserts that it runs inside the runtime configuration manager; the snapshot is built
		// once and then served from itsRuntimeInfo.
		assert inRuntimeConfigMgr ();
		AuditRuntimeInfo info = itsRuntimeInfo;
		if (info == null) {
			info = new AuditRuntimeInfo (this);
			itsRuntimeInfo = info;
		}
		return info;
	}

	private static class AuditRuntimeInfo {
		AuditRuntimeInfo (AuditBehavior a_Behavior)
		throws APIException
		{
			// Loads the behavior and copies each setting into plain booleans and arrays, so the
			// request path does not go back to the getters.
			a_Behavior.load ();

			itsAuditRequest = booleanValue (a_Behavior.getRequest ());
			itsRequestMessageFields = convertToArray (a_Behavior.getRequestVars ());

			itsAuditReply = booleanValue (a_Behavior.getReply ());
			itsReplyMessageFields = convertToArray (a_Behavior.getReplyVars ());

			itsAuditAttachments = booleanValue (a_Behavior.getAttachment ());

			itPreservesAuditData = booleanValue (a_Behavior.getPreservesAuditData ());

			// Reply data is audited when reply body, any reply field or attachments are on; for
			// example, reply off, no reply fields and attachments on still gives true.
			itAuditsReplyData = itsAuditReply || itsReplyMessageFields.length > 0 || itsAuditAttachments;
		}

		private boolean itsAuditRequest;
		private MsgField[] itsRequestMessageFields;

		private boolean itsAuditReply;
		private MsgField[] itsReplyMessageFields;

		private boolean itsAuditAttachments;
		private boolean itPreservesAuditData;
		private boolean itAuditsReplyData;
	}

}
