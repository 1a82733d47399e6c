package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.IDObjectPatternHolder;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.MsgFilterAssignment;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.MsgFilterRule;
import com.ixderio.soapstation.db.MsgFilterRuleType;
import com.ixderio.soapstation.db.MsgFilterSettings;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupRevisions;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.plugin.inproc.EventType;
import com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.task.IMsgFilterRuleTask;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.ICache;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;
import com.ixderio.xml.FastInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
* Class to support message filtering.
* This class has APIs to fetch message filter rules based on request parameters,
* and to apply a list of filter rules to a message through <b>applyFilterRules</b>.
*/
public class MsgFilterEngine {
	private static final int CACHE_MIN = 512;
	private static final int CACHE_MAX = GeneralUtil.CACHE_SIZE;
	
	private static String MFA_LIST_KEY=	"MFA_LIST_KEY";		/* For caching filter assignments. */
	
	public interface IFilteringResult {
		String getResultBytesEncoding();
		String getResultContentType();
		byte[] getResultBytes();
		String getResultString();
	}
	
	/**
	* Implementation of the plugin context. 
	* The input message may be available as bytes, string or Document.
	* Missing representations are computed on demand from the available ones;
	* the DOM parser is invoked only if the plugin calls the <b>getDocument</b> API.
	* The result data is initially set to the input bytes, but may be changed by
	* invocations of <b>setResultBytes</b> and <b>setResultString</b> methods.
	*/
	private static final class ApplyFilterContext implements IMsgFilterPlugin.IApplyFilterContext, IFilteringResult
	{
		// input data
		private byte[] itsInputBytes;
		private String itsInputBytesCharset;
		private String itsInputContentType;
		private String itsInputString;
		private Document itsInputDocument;
		
		// control fields
		private final EventType itsEventType;
		
		// result data
		private String itsResultContentType;
		private String itsResultBytesCharset;
		private byte[] itsResultBytes;
		private String itsResultString;
		private boolean hasResultContentType;
		
		/**
		* Creates a new Context object.
		*
		* @param inputBytes	The raw bytes representation of the message, or null if unknown.
		* @param inputBytesCharset	The character set encoding of the bytes; defaults to ISO-8859-1
		* for printable content types when null.
		* @param inputDocument	The Document representation of the message, or null if unknown.
		* @param inputContentType	The content type of the message.
		* @param eventType	The event type.
		*/
		public ApplyFilterContext (byte[] inputBytes, String inputBytesCharset,
			Document inputDocument, String inputContentType, EventType eventType)
		{
			itsInputBytes = inputBytes;
			itsInputBytesCharset = inputBytesCharset;
			// Printable input with no charset gets ISO-8859-1, so the byte and string conversions
			// below never get a null charset for printable content.
			if (itsInputBytesCharset == null && MessageContentTypes.isPrintable(inputContentType))
				itsInputBytesCharset = "ISO-8859-1";
			itsInputDocument = inputDocument;
		
			itsInputContentType = inputContentType;
		
			itsEventType = eventType;
			
			// init result data values
			itsResultBytes = itsInputBytes;
			itsResultContentType = itsInputContentType;
			itsResultBytesCharset = itsInputBytesCharset;
		}
		
		public String getMessageEncoding()
		{
			return itsInputBytesCharset;
		}
		
		public String getMessageContentType()
		{
			return itsInputContentType;
		}
		
		public boolean hasBytes()
		{
			return itsInputBytes != null;
		}
		
		public byte[] getMessage() throws Exception
		{
			// A string is preferred over the Document as the source of the bytes; the Document
			// path, or a string with no charset, uses UTF-8.
			if (itsInputBytes == null && itsInputString != null) {
				if (itsInputBytesCharset == null)
					itsInputBytesCharset = "UTF-8";
				itsInputBytes = itsInputString.getBytes(itsInputBytesCharset);			
			}
			if (itsInputBytes == null && itsInputDocument != null) {
				itsInputBytes = DomUtilInternal.toStringAPIEx(itsInputDocument, false).getBytes("UTF-8");
				itsInputBytesCharset = "UTF-8";
			}
			return itsInputBytes;
		}

		public boolean hasString()
		{
			return itsInputString != null;
		}
		
		public String getMessageString() throws Exception
		{
			// Serialising the Document sets the charset to UTF-8, which getMessage later uses for
			// any bytes it derives from this string.
			if (itsInputString == null && itsInputDocument != null) {
				itsInputString = DomUtilInternal.toStringAPIEx(itsInputDocument, false);
				itsInputBytesCharset = "UTF-8";
			}
			if (itsInputString == null && itsInputBytes != null) {
				// Non-printable content that is not Fast Infoset yields a null string.
				if (MessageContentTypes.isPrintable(itsInputContentType)) {
					itsInputString = new String(itsInputBytes, itsInputBytesCharset);
				}
				else if (MessageContentTypes.isFastInfoset(itsInputContentType)) {
					FastInfoset.FIConvertToXmlResult res = 
							FastInfoset.convertToXml(new ByteArrayInputStream(itsInputBytes), itsInputBytesCharset);
					itsInputString = new String(res.getXmlBytes(), res.getCharset());
				}
			}			
			return itsInputString;
		}

		public boolean hasDocument()
		{
			return itsInputDocument != null;
		}
		
		public Document getDocument() throws Exception
		{
			// Parsing happens only for XML or Fast Infoset content types; other types return null.
			// A parsed Document is kept for later calls.
			if (itsInputDocument == null) {
				if (MessageContentTypes.isTextXml(itsInputContentType) ||
						MessageContentTypes.isFastInfoset(itsInputContentType)) {
					XmlInfosetEncoding xct = 
						MessageContentTypes.isFastInfoset(itsInputContentType) ?
						XmlInfosetEncoding.FAST_INFOSET :
						XmlInfosetEncoding.XML; 
					if (itsInputBytes != null) {
						itsInputDocument = DomUtilInternal.createDocument(itsInputBytes, xct, false);
					}
					else if (itsInputString != null){
						// Without bytes the string is encoded as UTF-8 before parsing, whatever
						// the input charset.
						itsInputDocument = DomUtilInternal.createDocument(itsInputString.getBytes("UTF-8"), xct, false);
					}
				}
			}
			return itsInputDocument;
		}
		
		public EventType getEventType()
		{
			return itsEventType;
		}
		
		public void setResult(byte[] filterResult)
		{
			setResultBytes (filterResult, itsInputBytesCharset);
		}
		
		public void setResultBytes(byte[] filterResult, String resultCharset)
		{
			// Setting bytes discards any earlier string result, so the last setter called decides
			// the result.
			itsResultBytes = filterResult;
			itsResultBytesCharset = resultCharset;
			itsResultString = null;
		}
		
		public void setResultString(String filterResult)
		{
			itsResultString = filterResult;
			// Only when no plugin has called setResultContentType in this step; an explicit
			// content type always wins over this guess.
			if (!hasResultContentType && MessageContentTypes.isFastInfoset(itsInputContentType))
				// no explicit content-type set, assume text result
				itsResultContentType = MessageContentTypes.fastInfosetToXml(itsInputContentType);
			// Bytes and string results are kept exclusive, so a reader checks the string first
			// when the bytes are null.
			itsResultBytes = null;
			itsResultBytesCharset = null;
		}		
		
		public void setResultContentType (String contentType)
		{
			hasResultContentType = true;
			itsResultContentType = contentType;
		}
		
		// util method
		public void initFromResult()
		{
			// Resets the flag so each plugin in the chain starts without an explicit result
			// content type.
			hasResultContentType = false;
			itsInputBytes = itsResultBytes;
			itsInputBytesCharset = itsResultBytesCharset;
			itsInputString = itsResultString;
			itsInputContentType = itsResultContentType;
			itsInputDocument = null;
		}
		
		public String getResultBytesEncoding()
		{
			return itsResultBytesCharset;
		}

		public String getResultContentType()
		{
			return itsResultContentType;
		}
		
		public byte[] getResultBytes()
		{
			return itsResultBytes;
		}
		
		public String getResultString()
		{
			return itsResultString;
		}
		
	}
	
	
	private static class MsgFilterRuleMatcher
		extends BaseMatcher
	{
		private final String itsRuleId;
		private final MsgFilterRuleType itsRuleType; 
		public MsgFilterRuleMatcher(String rId, MsgFilterRuleType ruleType)
		{
			itsRuleId = rId;
			itsRuleType = ruleType;
		}
		
		public List<? extends BaseData> findMatches (BaseData target,
																		   IBaseDataMatcher.MatcherContext mctx)
			throws APIException
		{
			List<BaseData> rules = new ArrayList<BaseData>();
			// A rule ID takes priority over the rule type; an unknown or unreadable ID yields null
			// instead of an empty list.
			if (!BaseUtil.isBlank(itsRuleId)) {
				// rule ID is specified in the search parameters
				MsgFilterRule r = getBaseData(itsRuleId);
				if (r == null || !canRead(r)) 
					return null;
				rules.add(r);
			}
			else if (itsRuleType == MsgFilterRuleType.ALL) {
				// need to fetch all rules
				Iterator<MsgFilterRule> inst = getInstancesIterator(MsgFilterRule.class, mctx);
				if (inst != null) {
					while (inst.hasNext()) {
						MsgFilterRule r = inst.next();
						if (!canRead(r)) continue;
						rules.add(r);
					}
				}
			}
			else if (itsRuleType == MsgFilterRuleType.DEFAULT) {
				// default rule
				MsgFilterSettings msgFilterSettings = getBaseData("MsgFilterSettings_KEY_ID");
				if (!BaseUtil.isBlank(msgFilterSettings)) {
					MsgFilterRule r = msgFilterSettings.getDefaultRule();
					if (r != null && canRead(r))
						rules.add(r);
				}
			}
			else if (itsRuleType == MsgFilterRuleType.LOCAL || itsRuleType == MsgFilterRuleType.EXTERNAL) {
				Set<?> inst = getIndexMatches(MsgFilterRule.class, "itsRuleType", itsRuleType);
				if (inst == null) 
					return null;
				for (Object o : inst) {
					// Only exact MsgFilterRule instances are kept; subclasses found in the index
					// are skipped.
					if (o.getClass() != MsgFilterRule.class) continue;
					MsgFilterRule r = (MsgFilterRule) o;
					if (!canRead(r)) continue;
					rules.add(r);
				}
			}
			return rules;
		}
	}
	
	private static class MsgFilterSvcGroupRuleMatcher
		extends BaseMatcher
	{
		private final MsgFilterRuleType itsRuleType; 
		private final String itsSvcGroupId;
		private final IDObjectTarget itsSGIdObjectHolder;
		private final boolean itIncludesAssignmentPaths;
		private final List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> itsResults;
		
		public MsgFilterSvcGroupRuleMatcher(MsgFilterRuleType ruleType, String svcGroupId, IDObjectTarget runtimeTarget, boolean includesAssignmentPaths)
		{
			itsRuleType = ruleType;
			itsSvcGroupId = svcGroupId;
			itsSGIdObjectHolder = runtimeTarget;
			itIncludesAssignmentPaths= includesAssignmentPaths;
			itsResults=	new ArrayList<IMsgFilterRuleTask.MsgFilterRuleCtxTO>();
		}
		public List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> getMsgFilterRules()
		{
			return itsResults;
		}
		public List<? extends BaseData> findMatches (BaseData target, IBaseDataMatcher.MatcherContext mctx) throws APIException
		{	
			// This matcher collects its results in itsResults and always returns null, so callers
			// read them through getMsgFilterRules.
			if (itsSvcGroupId == null) return null;
			SvcGroup svcGroup = getBaseData (itsSvcGroupId);
			if (svcGroup == null) return null;

			if ((itsRuleType == MsgFilterRuleType.ALL) || (itsRuleType == MsgFilterRuleType.EXTERNAL)){					
				// Assignment-based rules need the group's runtime target; without one this returns
				// before the service-group and default rules are checked.
				if (itsSGIdObjectHolder == null) return null;
				// fetch all assignments and corresponding rules
				
				Iterator<MsgFilterAssignment> inst = getInstancesIterator(MsgFilterAssignment.class, mctx);	
				if (inst != null) {
					while (inst.hasNext()) {
						MsgFilterAssignment o = inst.next();
						if (!canRead(o)) continue;
						IDObject loc = o.getLocation();
						
						if (MsgFilterEngine.matches(itsSGIdObjectHolder, loc, true)) {
							MsgFilterRule r = o.getMsgFilterRule();
							
							IMsgFilterRuleTask.MsgFilterRuleCtxTO rco= 
								new IMsgFilterRuleTask.MsgFilterRuleCtxTO(r, MsgFilterRuleType.EXTERNAL);
							String aPath= null;
							VectorOfString aElements= null;
							if (itIncludesAssignmentPaths) {
								if (!isAITarget(o))
									aPath= computePath(o.getLocation());
								else
									aElements= o.getLocation().Path();
							}
							addToResults(rco, aPath, aElements);							
						}					
					} // while
				} // if
			} // if
			
			//
			// Check for service-group rule ...
			//
			if (itsRuleType == MsgFilterRuleType.ALL || itsRuleType == MsgFilterRuleType.LOCAL || itsRuleType == MsgFilterRuleType.SVC_GROUP) {
					
				MsgFilterRule r = svcGroup.getMsgFilterRule();
				if (r != null) {
					IMsgFilterRuleTask.MsgFilterRuleCtxTO acl3= 
						new IMsgFilterRuleTask.MsgFilterRuleCtxTO(r, MsgFilterRuleType.SVC_GROUP);
					VectorOfString aElements= null;
					if (itIncludesAssignmentPaths) {
						aElements= VectorOfString.create(itsSGIdObjectHolder.pathAsArray()); 
					}
					addToResults(acl3, null, aElements);							
				}

				boolean skipDefaultRule = BaseData.booleanValue(svcGroup.getSkipsDefaultMsgFilterRule());

				MsgFilterSettings msgFilterSettings = getBaseData("MsgFilterSettings_KEY_ID");

				// The default rule is added only when the group has no rule of its own and does
				// not opt out of it.
				if (r == null && !skipDefaultRule && msgFilterSettings != null) {
					// use default rule
					r = msgFilterSettings.getDefaultRule();
					if (r != null) {
						IMsgFilterRuleTask.MsgFilterRuleCtxTO rcte =
							new IMsgFilterRuleTask.MsgFilterRuleCtxTO(r, MsgFilterRuleType.DEFAULT);
						addToResults(rcte, null, null);
					}
				}
			}
			return null;
		}

		private void addToResults
			(IMsgFilterRuleTask.MsgFilterRuleCtxTO rco, String aPath, VectorOfString aElements)
		{
			// Relies on MsgFilterRuleCtxTO equality, so a rule reached through several assignments
			// becomes one entry whose paths and targets accumulate.
			boolean add= !itsResults.contains(rco);
			if (add) {
				List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> results= itsResults;
				if (!BaseUtil.isBlank(aPath)) {
					VectorOfString aPaths= new VectorOfString();
					aPaths.add(aPath);
					rco.setAssignmentPaths(aPaths);
				}
				if (!BaseUtil.isBlank(aElements)) {
					List<VectorOfString> aTargets= new ArrayList<VectorOfString>();
					aTargets.add(aElements);
					rco.storeAssignmentTargets(aTargets);	
				}
				results.add(rco);
			} else {
				List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> results= itsResults;
				int index= results.indexOf(rco);
				if(index >= 0){
					IMsgFilterRuleTask.MsgFilterRuleCtxTO ecl= results.get(index);
					VectorOfString aPaths= ecl.getAssignmentPaths();
					if (aPaths == null) {
						aPaths= new VectorOfString();
						// Null paths or targets can be appended here when the duplicate came
						// without them.
						aPaths.add(aPath);
						ecl.setAssignmentPaths(aPaths);
					} else {
						aPaths.add(aPath);	
					}
					List<VectorOfString> list= ecl.retrieveAssignmentTargets();	
					if (list == null) {
						List<VectorOfString> aTargets= new ArrayList<VectorOfString>();
						aTargets.add(aElements);
						ecl.storeAssignmentTargets(aTargets);
					} else {
						list.add(aElements);	
					}
				}
			}
		}
		
		
	}
	
	/**
	* Private class to support finding filter rules applicable to a particular filter target.
	* This matcher takes a runtime target and finds all filter assignments covered by the 
	* target. The associated filter rules are collected and returned as an array list.
	*/
	private static class MsgFilterRuleTargetMatcher
		extends BaseMatcher
	{
		private final IDObjectTarget itsTarget;
		private final IDObjectTarget itsAccessPointTarget;
		public MsgFilterRuleTargetMatcher(IDObjectTarget target, IDObjectTarget accessPointTarget)
		{
			itsTarget = target;
			itsAccessPointTarget= accessPointTarget;
		}
		
		public List<? extends BaseData> findMatches (BaseData target, IBaseDataMatcher.MatcherContext mctx) throws APIException
		{
			if (itsTarget == null) return null;

			List<MsgFilterRule> eRules = new ArrayList<MsgFilterRule>();
			Iterator<MsgFilterAssignment> inst = getInstancesIterator(MsgFilterAssignment.class, mctx);
			if (inst != null) {
				while (inst.hasNext()) {
					MsgFilterAssignment o = inst.next();
					if (!canRead(o)) continue;
					if (MsgFilterEngine.matches(itsTarget, o.getLocation(), true)) {
						MsgFilterRule r = o.getMsgFilterRule();
						// Rules are deduplicated by equality and kept in assignment order, so the
						// service group rule and then the default rule come after all assignment
						// rules.
						if (!eRules.contains(r)) eRules.add(r);
					}
				}
			}
			
			// Service group and default rules are added only in the intermediary product;
			// otherwise only assignment rules are returned.
			if(ProductInfo.isIxderioIntermediary()){
				// find applicable service group rules ...
			boolean useDefaultRule = true;
	
			SvcGroup serviceGroup = null;
			String svcGroupRevMgrId = null;
			// The access point target, when given, chooses the service group; the revision number
			// always comes from the main target.
			if (itsAccessPointTarget != null)
				svcGroupRevMgrId = ServiceTask.computeSGRevMgrId(itsAccessPointTarget);
			else
				svcGroupRevMgrId = ServiceTask.computeSGRevMgrId(itsTarget);
		
			if (svcGroupRevMgrId != null) {
				SvcGroupRevisions sgRevisions = getBaseData (svcGroupRevMgrId);
				if (sgRevisions != null) {
					serviceGroup = null;
					Integer revNumber = itsTarget.getRevision();
					// A blank revision means the active revision; a revision number that is not
					// found leaves no service group, so the default rule still applies.
					if (BaseUtil.isBlank(revNumber)) {
						serviceGroup = sgRevisions.getActiveRevision();
					} else {
					
						// Find revision with specified revision number
						
						SvcGroup.VectorOf revisions = sgRevisions.getRevisions();
						int cRevisions = BaseUtil.size(revisions);
						for (int i = 0; i < cRevisions && serviceGroup == null; i++) {
							SvcGroup candidateRevision = 
								revisions.typedGet (i);
							
							if (BaseUtil.equals(candidateRevision.getRevisionNumber(), revNumber)) {
								serviceGroup = candidateRevision;
							}
						}	
					}
		
					if (serviceGroup != null) {
						MsgFilterRule r = getSvcGroupRule(serviceGroup);
						if (r != null) {
							eRules.add(r);
							useDefaultRule = false;
						} else {
							// A group without its own rule still falls back to the default rule
							// unless it opts out.
							useDefaultRule = !BaseData.booleanValue(serviceGroup.getSkipsDefaultMsgFilterRule());
						}
					}
				} 
			} 

	 		if (useDefaultRule) {
				MsgFilterSettings msgFilterSettings = getBaseData("MsgFilterSettings_KEY_ID");
				if (!BaseUtil.isBlank(msgFilterSettings)) {
					MsgFilterRule r = msgFilterSettings.getDefaultRule();
					if (r != null && canRead(r))
						eRules.add(r);
				}				
			}
			}
		
			return eRules;
		}
	}
	
	
	/**
	* Private class to support finding all assignment targets associated with a filter rule.
	* For assignments without an ID reference target, the display paths are collected in
	* <b>getAssignmentPaths</b>. For assignments with an ID reference target, the path
	* elements are collected in <b>getAssignmentTargets</b>, from which the display path
	* can be built.
	*/
	private static class MsgFilterAssignmentMatcher extends BaseMatcher
	{
		private final MsgFilterRule itsRule;
		private final VectorOfString itsAssignmentPaths;
		private final List<VectorOfString>itsAssignmentTargets;
		
		public MsgFilterAssignmentMatcher(MsgFilterRule rule)
		{			
			itsRule = rule;
			itsAssignmentPaths = new VectorOfString();	
			itsAssignmentTargets = new ArrayList<VectorOfString>();	
		}
		
		public VectorOfString getAssignmentPaths()
		{
			return itsAssignmentPaths;
		}
		public List<VectorOfString> getAssignmentTargets()
		{
			return itsAssignmentTargets;
		}
		
		public List<? extends BaseData> findMatches(BaseData target, IBaseDataMatcher.MatcherContext mctx) throws APIException
		{
			Iterator<MsgFilterAssignment> inst = getInstancesIterator(MsgFilterAssignment.class, mctx);
			if (inst == null) return null;
			 
			while (inst.hasNext()) {
				MsgFilterAssignment o = inst.next();
				if (!canRead(o)) continue;
				// A null rule collects the assignments of every rule.
				if ((itsRule == null) || (o.getMsgFilterRule().equals(itsRule))) {
					// Assignments without an ID reference get a display path now; ID-reference
					// assignments keep raw path elements, which callers resolve to display paths.
					if (!isAITarget(o)) {
						String s = computePath(o.getLocation());
						if (!BaseUtil.isBlank(s) && !itsAssignmentPaths.contains(s))
							itsAssignmentPaths.add(s);
					} else {
						VectorOfString elements= o.getLocation().Path();
						if (!itsAssignmentTargets.contains(elements))
							itsAssignmentTargets.add(elements);						
					} 
				}			
			}
				
			return null;
		}
	}	

	/** Check whether a filter assignment has an ID reference target */
	private static boolean isAITarget(MsgFilterAssignment fa)
		throws APIException
	{
		IDObject loc = fa.getLocation();
		if (loc == null) return false;
		// The wildcard location, call sites and patterns are never ID-reference targets; an
		// IDObjectHolder counts only if it resolves in the design configuration.
		if (loc.equals(IDObject.MATCH_ANY)) return false;
		if (loc instanceof LGCallSite) return false;
		if (loc instanceof IDObjectPatternHolder) return false;
		if (loc instanceof IDObjectHolder) {
			return ServiceTask._resolveIDObject
				(loc, Shared.designConfigMgr(), true) != null;
		}
		return false;
	}

	/** Compute the operation path from an IDObject type of component */
	public static String computePath(IDObject idObj)
		throws APIException
	{
		// The wildcard location maps to "/" followed by the match-any segment; an unresolvable
		// holder or an unknown type yields null.
		if(IDObject.MATCH_ANY.equals(idObj)) {
			return "/".concat(IDObject.MATCH_ANY_SEGMENT);
		} else if (idObj instanceof LGCallSite) {
			LGCallSite cs = (LGCallSite) idObj;
			return cs.computeDisplayPathAsString();
		} else if (idObj instanceof IDObjectPatternHolder) {
			IDObjectPatternHolder pattern = (IDObjectPatternHolder) idObj;
			return pattern.computeDisplayPathAsString();
		}  else if (idObj instanceof IDObjectHolder) {
			if (ServiceTask._resolveIDObject
				(idObj, Shared.designConfigMgr(), true) != null) {
				return ServiceTask.computeDisplayPath(idObj);
			}
		}
		return null;
	}
	
	/** Get message filter rule for a service group */

	private static MsgFilterRule getSvcGroupRule(SvcGroup serviceGroup)
		throws APIException
	{
		if (serviceGroup == null) return null;
		
		return serviceGroup.getMsgFilterRule();
	}

	/**
	* Returns a list of the applicable filter rules for a particular runtime target.
	*/


	public static List<MsgFilterRule> getAssignedMsgFilterRules(IDObjectTarget target, IDObjectTarget accessPointTarget, IConfigTask task)
		throws APIException
	{
		// check if we've already fetched it.
		Map<Object, Object> cache = AgentConfig.getCache();
		ICache<Object, List<MsgFilterRule>> mfaListCache = 
		    (ICache<Object, List<MsgFilterRule>>) cache.get(MFA_LIST_KEY);
		if (mfaListCache == null) {
		    // Create a new cache and put it in the session. 
		    mfaListCache = UBCache.create(true, CACHE_MIN, CACHE_MAX);
		    cache.put (MFA_LIST_KEY, mfaListCache);
		}
		// The runtime target and the access point target together form the cache key, so rules
		// are shared by every call whose targets are equal to them.
		List<IDObjectTarget> cacheKey = Arrays.asList(target, accessPointTarget);
		cacheKey.hashCode();
		Object cacheObj = mfaListCache.get (cacheKey);
		if (cacheObj != null) {
		    // Was cached.
		    return BaseUtil.uncheckedCast(cacheObj);
		}
		
		MsgFilterRuleTargetMatcher matcher = new MsgFilterRuleTargetMatcher(target, accessPointTarget);
		List<MsgFilterRule> rules = new ArrayList<MsgFilterRule>();

		Shared.designConfigMgr().executeMatcher(matcher, rules);
		
		if (BaseUtil.isBlank(rules))
			rules = Collections.emptyList();
		
		// An empty result is stored as an empty list rather than null, so a target with no rules
		// is still a cache hit next time instead of re-running the matcher.
		mfaListCache.put(cacheKey, rules);
		
		return rules;
	}	

	
	/** Evaluate rule targets against a particular runtime target.
	*
	* @return true if the rule target is null (wildcard) or matches the
	* runtime target, otherwise false.
	*/
	private static boolean matches
		(IDObjectTarget target, IDObject ruleTarget, 	boolean decend)
		throws APIException
	{
		// A null rule target is a wildcard and matches even a null runtime target.
		if (ruleTarget == null)
			return true;		// wildcard match.
		
		if (target == null)
			return false;		// no match, *need* querytarget to do the comparison

		// Only the runtime target is asked whether it covers the rule target, descending into
		// children when decend is true.
		boolean match = target.matches(ruleTarget, decend);		//no need to check the reverse in this particular case
			
		if (match) 
		{
			return true;
		} 

		return false;
	}	

	public static List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> getRulesByType(MsgFilterRuleType ruleType, String ruleId, boolean doFetchPaths) throws APIException
	{
		MsgFilterRuleMatcher matcher = new MsgFilterRuleMatcher(ruleId, ruleType);
		List<MsgFilterRule> matches = new ArrayList<MsgFilterRule>();
		
		Shared.designConfigMgr().executeMatcher(matcher, matches);

		// Returns null rather than an empty list when no rule matches.
		List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> results = null;
		int n = BaseUtil.size(matches);
		for (int i = 0; i < n; i++) {
			MsgFilterRule r = matches.get(i);
			IMsgFilterRuleTask.MsgFilterRuleCtxTO rco = 
			    new IMsgFilterRuleTask.MsgFilterRuleCtxTO(r, r.getRuleType());
			
			if (doFetchPaths) {
				MsgFilterAssignmentMatcher assignmentMatcher = new MsgFilterAssignmentMatcher(r);
				Shared.designConfigMgr().executeMatcher(assignmentMatcher, null);								
				VectorOfString paths = assignmentMatcher.getAssignmentPaths();
				
				List<VectorOfString> vPaths = assignmentMatcher.getAssignmentTargets();				
				int cPaths = BaseUtil.size(vPaths);
				for (int x= 0; x < cPaths; x++) {
					IDObjectHolder ioh= new IDObjectHolder();					
					ioh.setPath(vPaths.get (x));
					String dPath = ServiceTask.computeDisplayPath(ioh);
					if (dPath != null) {
						if (paths == null) paths = new VectorOfString();
						paths.add(dPath);	
					}
				}				
				rco.setAssignmentPaths(paths);
			} 
			
			if (results == null) {
				results = new ArrayList<IMsgFilterRuleTask.MsgFilterRuleCtxTO>();
			}

			// With paths fetched, EXTERNAL rules that have no assignment path are left out.
			if ((ruleType == MsgFilterRuleType.EXTERNAL) && doFetchPaths) {					
				if (BaseUtil.isBlank(rco.getAssignmentPaths())) continue;
			}
			
			results.add(rco);
		}
		return results;
	}
	
	public static List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> getSGRules(MsgFilterRuleType ruleType, String serviceGroupId, boolean doFetchPaths) throws APIException
	{
		// A group that cannot be resolved gives a null target, which stops the matcher before the
		// external and service-group rules.
		IDObjectHolder sgHolder = ServiceTask.computeIDObjectHolder(serviceGroupId);
		IDObjectTarget sgTarget = (sgHolder != null) ? sgHolder.buildRuntimeTarget() : null;			
		MsgFilterSvcGroupRuleMatcher matcher = new MsgFilterSvcGroupRuleMatcher(ruleType, serviceGroupId, sgTarget, doFetchPaths);

		Shared.designConfigMgr().executeMatcher(matcher, null);

		List<IMsgFilterRuleTask.MsgFilterRuleCtxTO> results= matcher.getMsgFilterRules();
		if (doFetchPaths) {	
			int size= BaseUtil.size(results);
			for (int i= 0; i < size; ++i) {				
				IMsgFilterRuleTask.MsgFilterRuleCtxTO rco= results.get(i);
				VectorOfString aPaths= rco.getAssignmentPaths();
				List<VectorOfString> list= rco.retrieveAssignmentTargets();
				int cElements= BaseUtil.size(list);
				for(int index= 0; index < cElements; ++index){
					IDObjectHolder ioh= new IDObjectHolder();		
					ioh.setPath(list.get(index));
					String dPath= ServiceTask.computeDisplayPath(ioh);
					if(dPath != null){
						if(aPaths == null) {
							aPaths= new VectorOfString();
							rco.setAssignmentPaths(aPaths);
						}
						aPaths.add(dPath);	
					}
				}
			}
		}
		
		return results;
	}
	
	
	//------------------------------------------------------------------------		
	
	/**
	* Apply the filter rules to the message, in order.
	* The result of each filter is the input of the next one. If a filter
	* fails, the error is logged and the result is set to an error message.
	* If Fast Infoset encoding is to be preserved and the filters turned a
	* Fast Infoset message into XML, the result is converted back to Fast Infoset.
	*/
	
	public static IFilteringResult applyFilterRules (byte[] inputBytes, String encoding, Document inputDoc, String  inputContentType, List<MsgFilterRule> filters, EventType eType) throws APIException  
	{
		ApplyFilterContext filterContext =
			new ApplyFilterContext(inputBytes, encoding, inputDoc, inputContentType, eType);
		
		boolean firstEntry = true;
		int cRules = BaseUtil.size(filters);
		for (int i = 0; i < cRules; i++) {
			MsgFilterRule filter = filters.get(i);
			JavaPluginInstance filterPlugin = filter.getFilterPlugin();
			ClassLoader saved = DynamicClassLoader.setAsCurrent (
			    filterPlugin.getJavaPluginLC()._getClassLoader());
			try {
				IMsgFilterPlugin pluginInstance = (IMsgFilterPlugin) filterPlugin.initializedPluginInstance();
				if (pluginInstance != null) {
					// The first plugin that loads reads the original input; each later one first
					// moves the previous result into the input, so plugins whose instance is null
					// are skipped without consuming a result.
					if (firstEntry)
						firstEntry = false;
					else
						filterContext.initFromResult(); // result of a filter is base for next filter

					pluginInstance.applyFilter(filterContext);
				}
			}
			catch (Exception ex) {
				if (ex instanceof APIException)
					Log.log ((APIException) ex);
				else
					Log.log (ApplicationMessages.EXCEPTION, ex);
				
				String errMsg =  RuntimeMessages.FAILED_APPLY_MSG_FILTER.formatTextWithId (new Object[] { filter.getKeyName()});
			
				// Stops at the first failing plugin: later rules are not applied and the caller
				// gets the error text as the result string, with no result bytes.
				filterContext.setResultString(errMsg);
				return filterContext;
			}
			finally {
				// Runs on both the normal and the failure return, so the caller's context class
				// loader is always restored after each plugin.
				DynamicClassLoader.restoreClassLoader(saved);
			}
		} // end for
		
		// Converts back only when the original input was Fast Infoset and the filters left a
		// non-Fast-Infoset XML content type, as happens when a plugin sets a string result on Fast
		// Infoset input.
		if(AnalyzerCommonSettings.PRESERVE_XML_INFOSET_ENCODING.isTrue() &&
				MessageContentTypes.isFastInfoset(inputContentType) && 
				MessageContentTypes.isTextXml(filterContext.getResultContentType()) &&
				!MessageContentTypes.isFastInfoset(filterContext.getResultContentType())) {
			// convert back to FI
			InputSource is = null;

			// Bytes take priority over the string; if both are blank, the result is left as the
			// filters produced it.
			if(!BaseUtil.isBlank(filterContext.getResultBytes())) {
				is = new InputSource(new ByteArrayInputStream(filterContext.getResultBytes()));
			} else if(!BaseUtil.isBlank(filterContext.getResultString())) {
				is = new InputSource(new StringReader(filterContext.getResultString()));
			}

			if(is != null) {
				FastInfoset.FIConvertToXmlResult res = FastInfoset.convertToFastInfoset(is, filterContext.getResultBytesEncoding());
				filterContext.setResultBytes(res.getXmlBytes(), res.getCharset());
				filterContext.setResultContentType(MessageContentTypes.xmlToFastInfoset(filterContext.getResultContentType()));
			}			
		}
		
		return filterContext;
	}

	public static List<MsgFilterRule> getIntermediaryFilterRules(BusCtx bCtx, IConfigTask task, EventType et) throws APIException 
	{
		IDObjectTarget target = null;
		IDObjectTarget accpessPointTarget= null;
		SvcNode mSvc = null;
		// The runtime target depends on the call: connector services use the call target in the
		// scratch pad with the bus call target as access point; proxy or legacy assets use the
		// access point node; otherwise the access point operation.
		IDestination dest = bCtx.peekDest();
		if (dest != null)
			mSvc = dest.getNode();
		if (mSvc instanceof ManagedServiceNode) {	
			// Connector service
			target = (IDObjectTarget) bCtx.getScratchPad().get("LGExitInterceptor_CallTarget");
			
			accpessPointTarget = bCtx.getCallTarget();
		} else if (bCtx.getAccessPointOperation() == null) {
			// Proxy/legacy asset
			AccessPointNode aps = bCtx.getAccessPointNode();
			if (aps != null)
				target = aps.fetchRuntimeTarget();
		} else {
			// Access point operation
			target = bCtx.getAccessPointOperation().fetchRuntimeTarget();
		}
		// Return rules assigned to the target
		if(target == null)
			return null;
		else 
			return getAssignedMsgFilterRules(target, accpessPointTarget, task);
	}
	
}
