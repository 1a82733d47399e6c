package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.rf.RFUtil;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.CCAssociation;
import com.ixderio.soapstation.db.CCAssociationInbound;
import com.ixderio.soapstation.db.CCAssociationOutbound;
import com.ixderio.soapstation.db.CorrelationConfig;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.task.to.CCAssociationInboundTO;
import com.ixderio.task.to.CCAssociationOutboundTO;
import com.ixderio.task.to.CCAssociationTO;
import com.ixderio.task.to.CorrelationConfigTO;

import java.util.Vector;

/**
 *  Tasks for manipulating Reconnecting Flow constructs:
 *  <ul>
 *  <li>CorrelationConfigs (parameter-correlation associations)
 *  <li>CorrelationConfigTOs (transfer objects for above)
 *  <li>CCAssociation (associations with SvcOp)
 *  <li>CCAssociationTOs (transfer objects for above)
 *  </ul>
 */
public class ReconnectingFlowsTask extends BaseTask implements IReconnectingFlowsTask {

  /** Default constructor */
  public ReconnectingFlowsTask() throws APIException { super(false); }


  /**
   * @return task/audit type for this class.
   */
  protected String getAuditType() { return "RF: "+itsAuditType; }


  /**
   * Validation check for add/insert.
   *
   * @param param  parameter value
   * @param name   name to reference parameter in error messages
   * @throws APIInvalidParamException if invalid
   */
  protected void validateAddParam(BaseData param, String name)
      throws APIException {

      if(BaseUtil.isBlank(param)) throw new APIInvalidParamException(name, "<<blank>>");
  }


  /**
   *  Add CorrelationConfig.
   *
   *  @param ccto  CorrelationConfig transfer object.
   *  @return      the generated key id for the new CorrelationConfig.
   *  @throws APIException
   */
  public String addCorrelationConfig(CorrelationConfigTO ccto) throws APIException {
      if(ccto == null) throw new APIInvalidParamException("ccto", "<<blank>>");
      validateStringParam(ccto.getName(), "ccto.itsName");      // require name
      // Key and creator must come in blank so convert() fills them with the name-derived key and
      // the default creator; a caller cannot plant a config that looks as if another instance made
      // it.
      if( !BaseUtil.isBlank(ccto.getKeyID()) )                  // disallow user-defined key
        throw new APIInvalidParamException("itsKeyID", ccto.getKeyID());
      if( !BaseUtil.isBlank(ccto.getCreator()) )                // disallow user-defined creator
        throw new APIInvalidParamException("itsCreator", ccto.getCreator());

      // fail if already exists
      String keyID = CorrelationConfig._getCCKeyID(ccto.getName());
      // Existence is checked against the key derived from the name, so two configs whose names map
      // to the same key are treated as duplicates.
      CorrelationConfig cc = (CorrelationConfig)findByKey(keyID, "ccKeyID");
      if(cc != null) throw new APIException(RflowMessages.CORRELATION_ALREADY_EXISTS,
                                            new Object[] { cc.getKeyName(),
                                                           cc.getKeyID() });

      // add it
      cc = convert(ccto);
      // getAuditType reports whatever class was last stored here, so each mutating path sets it
      // just before the add, update or delete it labels; a later call overwrites it.
      itsAuditType = cc.getClass().getName();
      // Marked published before the add so the stored row and the repository copy written next
      // agree.
      cc._setIsPublished(true);
      // The key returned is the one add() produced, not the one derived above, so callers should
      // use this value.
      keyID = add(cc, "cc");

      // repository
      RFUtil.addRFConfig(cc);

      return keyID;
  }


  /**
   *  Update CorrelationConfig.
   *
   *  @param ccto  CorrelationConfig transfer object.
   *  @throws APIException
   */
  public void updateCorrelationConfig(CorrelationConfigTO ccto) throws APIException {
      if(ccto == null) throw new APIInvalidParamException("ccto", "null");
      validateStringParam(ccto.getName(), "ccto.itsName");      // require name
      validateStringParam(ccto.getKeyID(), "ccto.itsKeyID");    // require keyID
      validateStringParam(ccto.getCreator(), "ccto.itsCreator");// require creator

      // require existence
      CorrelationConfig cc = (CorrelationConfig)findByKey(ccto.getKeyID(), "ccto.itsKeyID");
      // Unlike add, update needs the caller to send back the key and creator it was given, and the
      // lookup is by that key, not by name.
      if(cc == null) throw new APIException(RflowMessages.CORRELATION_DOES_NOT_EXIST,
                                            new Object[] { ccto.getName(), ccto.getKeyID() });

      // require same creator
      if( !ccto.getCreator().equals(cc.getCreator()) )
        throw new APIInvalidParamException("cannot update: creators are different: "+
                                           cc.getCreator()+", "+ccto.getCreator());

      // save updates from TO
      cc = convert(ccto);
      // convert() builds a fresh object from the transfer object, so any field the caller left out
      // is written as null because explicit nulls are enabled in convert().
      itsAuditType = cc.getClass().getName();
      cc._setIsPublished(true);
      update(cc, "cc");

      // repository
      RFUtil.updateRFConfig(cc);

      // Logged only after both the table and the repository were updated; a failure in either
      // throws first and skips the log.
      Log.log(RflowMessages.CORRELATION_UPDATED, new Object[] { cc.getKeyName() });
  }


  /**
   *  Delete CorrelationConfig using key id.
   *
   *  @param keyID  key of CorrelationConfig to delete
   *  @throws APIException
   */
  public void deleteCorrelationConfig(String keyID) throws APIException {
      // if doesn't exist, nothing to do
      CorrelationConfig cc = (CorrelationConfig)findByKey(keyID, "ccKeyID");
      // Deleting a missing config is a no-op rather than an error, so repeated deletes succeed.
      if(cc == null) return;

      // allow delete only if created here
      if( !isCreator(keyID) )
        throw new APIInvalidParamException("Deletion not permitted: not created here: "+keyID);

      // The name is read from cc before the row is deleted, because the repository call after the
      // delete needs it.
      itsAuditType = cc.getClass().getName();
      delete(keyID, "ccKeyID");

      // repository
      RFUtil.deleteRFConfig(cc.getKeyName());
  }


  /**
   *  Is request from same creator? Different creator means config was
   *  created by some other server instance.
   *
   *  @param keyID  key id of CorrelationConfig
   *  @throws APIException
   */
  public boolean isCreator(String keyID) throws APIException {
      // get() is used here, unlike findByKey() elsewhere, so a missing key surfaces from get()
      // instead of a null being compared.
      CorrelationConfig ccConfig =
          (CorrelationConfig)get(keyID, "ccKeyID");
      // True only when the stored creator equals this instance's default creator; configs pulled
      // in from the repository with another creator cannot be deleted here.
      return CorrelationConfig._getDefaultCreator().equals(ccConfig.getCreator());
  }


  /**
   * Find all CorrelationConfigs.
   *
   * @return all CorrelationConfigs, or null if not found.
   * @throws APIException
   */
  public CorrelationConfigTO.VectorOf enumCorrelationConfigTOs()
      throws APIException {

      // update to get config from underlying repository, in case additional
      // CCs are configured there
      updateCorrelationConfigsFromDB();

      // The repository is synced first so configs created by other instances also appear in this
      // list.
      CorrelationConfig.VectorOf ccs = new CorrelationConfig.VectorOf();
      CorrelationConfig cc = new CorrelationConfig();
      getConfigMgr().find(cc, ccs);
      // Empty result gives null, not an empty vector; callers must check for null.
      if(BaseUtil.isBlank(ccs)) return null;
      else return convert(ccs);
  }


  /**
   * Find CorrelationConfig transfer object with matching name.
   *
   * @param name  name to match
   * @return CorrelationConfig transfer object with itsName equal name param.
   * @throws APIException
   */
  public CorrelationConfigTO getCorrelationConfigTOByName(String name)
      throws APIException {

      // define finder CorrelationConfig
      CorrelationConfig spec = new CorrelationConfig();
      // Lookup goes through the same name-to-key mapping used by add, so it matches configs by
      // their derived key.
      spec.setKeyID( CorrelationConfig._getCCKeyID(name));

      // find matches
      BaseData.VectorOf vec = findAll(spec);

      // use 1st
      CorrelationConfig cc=null;
      // Only the first match is used; with no match convert(null) returns null.
      if( BaseUtil.size(vec) > 0) cc = (CorrelationConfig)vec.get(0);

      // return if found
      return convert(cc);
  }


    /**
     * Find CorrelationConfig transfer object with matching key id.
     *
     * @param keyID key id of CorrelationConfig to find
     * @return CorrelationConfig transfer object with matching key id
     * @throws APIException
     */
    public CorrelationConfigTO findCorrelationConfigTO(String keyID)
        throws APIException {

        // A blank key is rejected before the lookup.
        validateStringParam(keyID, "ccKeyID");

        CorrelationConfig cc = (CorrelationConfig)get(keyID, "ccKeyID");
        return convert(cc);
    }


  /**
   *  Validate CCAssociationTO, verifying that:
   *  <ul>
   *  <li>keyID of CCAssociationTO actually refers to a CorrelationConfig
   *  <li>keyID of CCAssociationTO actually refers to a SvcOperation
   *  <li>the SvcOperation belongs to an AccessPointNode
   *  </ul>
   *
   *  @param cctoa  CCAssociationTO to validate
   *  @param strict  whether or not to use strict or lazy validation
   *  @return vector describing validation errors, if any
   *  @throws APIException
   */
  public Vector validateCCAssociationTO(CCAssociationTO cctoa, boolean strict)
    throws APIException {

      // validate correlationConfig and operation keyIDs
      validateCCAndOpExist(cctoa);

      // get vector with validation problems, if any
      return validateCCAssociation(cctoa, strict);
  }


  /**
   * Validate whether or not CorrelationConfig and SvcOperation exist
   */
  private void validateCCAndOpExist(CCAssociationTO cctoa) throws APIException {
      // The TO is checked for null here as well as in validateCCAssociation, since this runs first
      // on every add and update path.
      if(cctoa == null) throw new APIInvalidParamException("ccato", null);

      // validate correlationConfig key - must refer to existing CC object
      String ccKeyID = cctoa.getCCKeyID();
      // The CC key is checked for blank and then fetched only to prove it exists; the result is
      // not kept.
      validateStringParam(ccKeyID, "ccato.itsCCKeyID");
      get(ccKeyID, "ccato.itsCCKeyID");

      // validate service operation key - must refer to existing SvcOp object
      String opKeyID = cctoa.getSvcOpKeyID();
      // The SvcOp key is not checked for blank before the fetch, unlike the CC key.
      SvcOperation op = (SvcOperation)get(opKeyID, "ccato.itsSvcOpKeyID");

      // SvcOp must belong to an AccessPointNode
      if( !(op._getSvcNode() instanceof AccessPointNode) ) {
        // Correlation associations are only allowed on operations of an access point node.
        throw new APIException(RflowMessages.SVCOP_MUST_BELONG_TO_AP);
      }
  }


  /**
   * Validate CCAssociationTO
   */
  private Vector validateCCAssociation(CCAssociationTO cctoa, boolean strict)
    throws APIException {

      // A null TO is rejected here so the public validate path fails with a parameter error, not
      // inside convert().
      if(cctoa == null) throw new APIInvalidParamException("ccato", "null");

      // convert transfer object to native object
      CCAssociation cca = convert(cctoa);

      // get vector with validation problems, if any
      return cca.validateCCAssociation(strict);
  }


  /**
   *  Add CCAssociationTO, verifying that:
   *  <ul>
   *  <li>keyID of CCAssociationTO actually refers to a CorrelationConfig
   *  <li>keyID of CCAssociationTO actually refers to a SvcOperation
   *  <li>the SvcOperation belongs to an AccessPointNode
   *  <li>and that:
   *  <li>there is no CCAssociation already
   *  <li>it is valid
   *  </ul>
   *
   *  @param cctoa   CCAssociationTO to validate
   *  @param strict  whether or not to use strict validation
   *  @return        the generated key id for the new CCAssociationTO
   *  @throws APIException
   */
  public String addCCAssociation(CCAssociationTO cctoa, boolean strict)
    throws APIException {

      // check for non-existent params
      validateCCAndOpExist(cctoa);

      // throw exception if already exists
      String ccaKeyID = _getCCAssociationKeyID(cctoa);
      // The association key is derived from the SvcOp key and direction, so each operation can
      // have at most one inbound and one outbound association.
      CCAssociation cca = (CCAssociation)findByKey(ccaKeyID, "keyID from ccato");
      if(cca != null) throw new APIException(RflowMessages.CCASSOCIATION_ALREADY_EXISTS,
                                             new Object[] { cca.getKeyID() });

      // get vector with validation problems, if any
      Vector validationProblems = validateCCAssociation(cctoa, strict);
      // Any non-empty problem list blocks the add; the problems are joined into the message by
      // enumInvalid.
      if( !BaseUtil.isBlank(validationProblems) )
        throw new APIInvalidParamException("ccato data invalid: "+
                                           enumInvalid(validationProblems));

      // update SvcOp with cca FK
      cca = convert(cctoa);
      // The operation is given the association before add() so the FK it holds points at the new
      // row.
      SvcOperation op = (SvcOperation)findByKey(cctoa.getSvcOpKeyID(), "ccato.itsSvcOpKeyID");
      op._setCCAssociation(cca);

      // add it
      itsAuditType = cca.getClass().getName();
      // Association row first, then the operation, so the operation's FK refers to a row that
      // already exists.
      ccaKeyID = add(cca, "cca");
      update(op, "op");

      return ccaKeyID;
    }


  /**
   *  Update CCAssociationTO, verifying that:
   *  <ul>
   *  <li>keyID of CCAssociationTO actually refers to a CorrelationConfig
   *  <li>keyID of CCAssociationTO actually refers to a SvcOperation
   *  <li>the SvcOperation belongs to an AccessPointNode
   *  <li>and that:
   *  <li>the SvcOperation is not changed
   *  <li>it is valid
   *  </ul>
   *
   *  @param cctoa   CCAssociationTO to validate
   *  @param strict  whether or not to use strict validation
   *  @throws APIException
   */
  public void updateCCAssociation(CCAssociationTO cctoa, boolean strict)
    throws APIException {

      // check for non-existent params
      validateCCAndOpExist(cctoa);

      // disallow updating SvcOp
      CCAssociation cca = (CCAssociation)get(cctoa.getCCAssocKeyID(),
                                             "ccato.itsCCAssocKeyID");
      // The stored association's own operation is compared with the request, so an update cannot
      // move an association to another operation.
      SvcOperation svop = cca._getSvcOperation();
      String origKey = svop.getKeyID();
      String newKey = cctoa.getSvcOpKeyID();
      // newKey comes from the TO; a null SvcOp key fails with a NullPointerException here if it
      // got past the existence check.
      if( !newKey.equals(origKey) )
        throw new APIInvalidParamException("Updating SvcOperation not permitted: "+newKey);

      // get vector with validation problems, if any
      Vector validationProblems = validateCCAssociation(cctoa, strict);
      if( !BaseUtil.isBlank(validationProblems) )
        throw new APIInvalidParamException("ccato data invalid: "+
                                           enumInvalid(validationProblems));

      // update SvcOp with CCAssoc
      cca = convert(cctoa);
      SvcOperation op = (SvcOperation)findByKey(cctoa.getSvcOpKeyID(),
                                                "ccato.itsSvcOpKeyID");
      op._setCCAssociation(cca);

      // update it
      itsAuditType = cca.getClass().getName();
      // Same order as add: association row first, then the operation that refers to it.
      update(cca, "cca");
      update(op, "op");
    }


  /**
   * Delete CCAssociation TO
   *
   * @param ccaKeyID  key id of CCAssociationTO to delete
   * @throws APIException
   */
  public void deleteCCAssociation(String ccaKeyID) throws APIException {
      // No creator or existence check here; the operation's FK to this association is not cleared
      // by this method.
      delete(ccaKeyID, "ccaKeyID");
  }


  /**
   * Validate CCAssociation
   *
   * @param ccaKeyID  key ID of CCAssociation to validate
   * @param strict    whether or not to use strict validation
   * @return vector of invalidity descriptions
   * @throws APIException
   */
  public Vector validateCCAssociation(String ccaKeyID, boolean strict) throws APIException {
      // The label passed to get() is only used to name the parameter in errors.
      CCAssociation cca = (CCAssociation)get(ccaKeyID, "ccKeyID");
      return cca.validateCCAssociation(strict);
  }


  /**
   * Find CCAssociation TO
   *
   * @param ccaKeyID  key id of CCAssociationTO
   * @return CCAssociationTO from table with matching key id
   * @throws APIException
   */
  public CCAssociationTO findCCAssociationTO(String ccaKeyID) throws APIException {
      CCAssociation cca = (CCAssociation)get(ccaKeyID, "ccaKeyID");
      return convert(cca);
  }


  /**
   * Enumerate outbound associations for this access point.
   *
   * @param apID  key id of AccessPointNode to enumerate
   * @param cleanup  currently unused
   * @throws APIException
   */
  public CCAssociationOutboundTO.VectorOf enumCCAssociationOutboundTOs(String apID, boolean cleanup)
    throws APIException {

      // get AP node
      AccessPointNode ap = (AccessPointNode)get(apID, "apID");

      // for each svc op, if outbound correlation defined, add it
      CCAssociationOutbound.VectorOf vCCAs = null;
      // Both directions are collected by walking the node's operations, not by querying the
      // association tables.
      SvcOperation.VectorOf svcOps = ap.getSvcOps();
      int nbrOps = BaseUtil.size(svcOps);
      for(int i = 0; i < nbrOps; i++) {
        SvcOperation svc = svcOps.typedGet(i);
        CCAssociationOutbound cca = svc.getCCAssociationOutbound();
        if(cca != null) {
          if(vCCAs == null) vCCAs = new CCAssociationOutbound.VectorOf();
          vCCAs.add(cca);
        }
      }

      // Null when no operation has an outbound association, since vCCs stays null; convert()
      // passes that null through.
      return convert(vCCAs, cleanup);
  }


  /**
   * Enumerate inbound associations for this access point.
   *
   * @param apID  key id of AccessPointNode to enumerate
   * @throws APIException
   */
  public CCAssociationInboundTO.VectorOf enumCCAssociationInboundTOs(String apID, boolean cleanup)
    throws APIException {

      // get AP node
      AccessPointNode ap = (AccessPointNode)get(apID, "apID");

      // for each svc op, if inbound correlation defined, add it
      CCAssociationInbound.VectorOf vCCAs = null;
      SvcOperation.VectorOf svcOps = ap.getSvcOps();
      int nbrOps = BaseUtil.size(svcOps);
      for(int i = 0; i < nbrOps; i++) {
        SvcOperation svc = svcOps.typedGet(i);
        CCAssociationInbound cca = svc.getCCAssociationInbound();
        if(cca != null) {
          if(vCCAs == null) vCCAs = new CCAssociationInbound.VectorOf();
          vCCAs.add(cca);
        }
      }

      // Null when no operation has an inbound association.
      return convert(vCCAs, cleanup);
  }


  /**
   * Checks whether a given field is selected or not.
   *
   * @param cciTOKeyID  key id of CCAssociationInbound containing field
   * @param fieldName   name of field in MsgField table
   * @return whether or not field is selected
   * @throws APIException
   */
  public boolean isSelectedMsgFieldName(String cciTOKeyID, String fieldName)
    throws APIException {

      // findByKey may return null for an unknown key, and the next call would then throw a
      // NullPointerException.
      CCAssociationInbound cciTO =
          (CCAssociationInbound)findByKey(cciTOKeyID, "ccinKeyID");
      return cciTO._isSelectedMsgFieldName(fieldName);
  }


  /**
   * Gets the names of the fields that are selected.
   *
   * @param cciTOKeyID  key id of CCAssociationInbound containing field
   * @return names of fields
   * @throws APIException
   */
  public VectorOfString enumSelectedMsgFieldNames(String cciTOKeyID)
    throws APIException {

      CCAssociationInbound cciTO =
          (CCAssociationInbound)findByKey(cciTOKeyID, "ccinKeyID");
      return cciTO.getSelectedMsgFieldNames();
  }


  /**
   *  Obtain list of service operations for given access point that are
   *  configured for Reconnecting Flows according to given configuration type.
   *
   *  @param apID   key id of AccessPointNode to enumerate
   *  @param rfConfigType configuration type to filter for
   *  @return vector of configured SvcOps, or null if none
   */
  public SvcOperation.VectorOf enumRFConfiguredSvcOps(String apID,
                                                      IReconnectingFlowsTask.RFConfigType rfConfigType)
    throws APIException {

      // get AP node
      AccessPointNode ap = (AccessPointNode)findByKey(apID, "accessPointKeyID");

      // Stays null, not empty, when no operation matches the filter.
      SvcOperation.VectorOf vRFSvcOps = null;

      // loop over ops
      SvcOperation.VectorOf svcOps = ap.getSvcOps();
      int nbrOps = BaseUtil.size(svcOps);
      for(int i = 0; i < nbrOps; i++) {

        SvcOperation curSvcOp = svcOps.typedGet(i);

        CCAssociationOutbound ccao = curSvcOp.getCCAssociationOutbound();
        boolean outboundRFConfig = (ccao!=null);

        CCAssociationInbound ccai = curSvcOp.getCCAssociationInbound();
        boolean inboundRFConfig = (ccai!=null);

        // collect configured or not as specified
        if( (rfConfigType.equals(IReconnectingFlowsTask.RFConfigType.RF_ALL_CONFIGURED) &&
              (outboundRFConfig || inboundRFConfig) )             ||
            (rfConfigType.equals(IReconnectingFlowsTask.RFConfigType.RF_NO_OUTBOUND_CONFIG_ONLY) &&
                outboundRFConfig==false)                          ||
            (rfConfigType.equals(IReconnectingFlowsTask.RFConfigType.RF_NO_INBOUND_CONFIG_ONLY) &&
                inboundRFConfig==false) ) {

          if(vRFSvcOps == null) vRFSvcOps = new SvcOperation.VectorOf();
          vRFSvcOps.add(curSvcOp);
        }
      }

      return vRFSvcOps;
  }


  /**
   *  Updates table of configured correlation configurations from corresponding
   *  RF-related entries in the underlying repository.
   *
   */
  public static void updateCorrelationConfigsFromDB() throws APIException {
      // Syncs using this instance's default creator, the same value isCreator() compares against.
      RFUtil.updateCorrelationConfigs(CorrelationConfig._getDefaultCreator());
  }


  /**
   * Returns string enumerating invalid entities.
   */
  private static String enumInvalid(Vector vec) {
      StringBuffer sb = null;
      int nbr = BaseUtil.size(vec);
      for(int i = 0; i < nbr; i++) {
        // The buffer is created on the first pass, so an empty or null vector yields "".
        if(sb == null) sb = new StringBuffer();
        Object o = vec.get(i);
        if(o != null) {
          if(o instanceof String) sb.append((String)o);
          else if(o instanceof BaseData) sb.append(((BaseData)o).getKeyName());
          else sb.append(o.toString());
          // The separator is skipped after the last index, but null entries are skipped without
          // appending; a null in last place leaves a trailing ", ".
          if(i < nbr-1) sb.append(", ");
        }
      }
      return (sb==null?"":sb.toString());
  }


  /**
   * Returns the key id of the CCAssociation for the given transfer object.
   */
  private String _getCCAssociationKeyID(CCAssociationTO ccto) throws APIException {
      // Inbound and outbound keys come from different derivations of the same SvcOp key, which is
      // what lets one operation carry one of each.
      if( ccto instanceof CCAssociationOutboundTO )
          return CCAssociationOutbound._getCCAssocOutboundKeyID(ccto.getSvcOpKeyID());
      else if( ccto instanceof CCAssociationInboundTO )
          return CCAssociationInbound._getCCAssocInboundKeyID(ccto.getSvcOpKeyID());
      else throw new APIException(ApplicationMessages.UNEXPECTED_CLASS,
                                  new Object[] { ccto.getClass().getName() });
  }


  /**
   * Converts CorrelationConfigTO transfer object to CorrelationConfig native object.
   */
  private CorrelationConfig convert(CorrelationConfigTO ccto) throws APIException {
      if(ccto == null) return null;

      CorrelationConfig cc = new CorrelationConfig();

      // set name
      cc.setKeyName( ccto.getName() );

      // find and associate MsgFields
      MsgField.VectorOf msgFields = _getMsgFieldsForNames(ccto.getMsgFieldNames());
      // Field names that are blank are dropped, so the config keeps only the named fields found.
      cc.setMsgFields(msgFields);

      // keyID
      if( BaseUtil.isBlank(ccto.getKeyID()) )
        cc.setKeyID( CorrelationConfig._getCCKeyID(ccto.getName()) );
      else cc.setKeyID(ccto.getKeyID());

      // creator
      if( BaseUtil.isBlank(ccto.getCreator()) )
        cc.setCreator( CorrelationConfig._getDefaultCreator() );
      else cc.setCreator( ccto.getCreator() );

      // must allow null for these fields to allow explicit FK and field
      // nullification when doing updates, but allow no-arg update
      cc._setExplicitNull(true);

      return cc;
  }


  /**
   *  Return FK MsgField objects for given names.
   */
  private MsgField.VectorOf _getMsgFieldsForNames(VectorOfString msgFieldNames) throws APIException {

      // The vector is created up front, so the null check in the loop never fires and an empty
      // vector is returned when there are no names.
      MsgField.VectorOf msgFields = new MsgField.VectorOf();

      int nbr = Util.size(msgFieldNames);
      for(int i = 0; i < nbr; i++) {

        String name = msgFieldNames.typedGet(i);
        if( Util.isBlank(name) ) continue;

        // find msg field
        MsgField msgField = MsgFieldTask._findMsgField(name);

        // Each field is written back before it is linked, so the config refers to a stored field.
        update(msgField, "msgField");

        // add
        if(msgFields==null) msgFields = new MsgField.VectorOf(msgFieldNames.size());
        msgFields.add(msgField);
      }

      return msgFields;
  }


  /**
   * Converts CorrelationConfig native object to CorrelationConfigTO transfer object.
   */
  private CorrelationConfigTO convert(CorrelationConfig cc) throws APIException {

      if(cc == null) return null;

      CorrelationConfigTO cto = new CorrelationConfigTO();

      // name
      cto.setName( cc.getKeyName() );

      // keyID
      cto.setKeyID( cc.getKeyID() );

      // creator
      cto.setCreator( cc.getCreator() );

      // MsgFields
      cto.setMsgFieldNames( cc._getMsgFieldNames() );

      return cto;
  }


  /**
   * Converts Vector of CorrelationConfig objects to a vector of CorrelationConfigTO objects.
   */
  private CorrelationConfigTO.VectorOf convert(CorrelationConfig.VectorOf vCCs) throws APIException {

      if(vCCs == null) return null;

      CorrelationConfigTO.VectorOf vcctos = null;

      int nbr = BaseUtil.size(vCCs);
      for(int i = 0; i < nbr; i++) {
        CorrelationConfigTO cctoa = convert( vCCs.typedGet(i) );
        if(cctoa != null) {
          if(vcctos == null) vcctos = new CorrelationConfigTO.VectorOf();
          vcctos.add(cctoa);
        }
      }
      
      return vcctos;
  }


  /**
   * Converts CCAssociationOutbound native object to CCAssociationOutboundTO transfer object.
   */
  private CCAssociationOutboundTO convert(CCAssociationOutbound cca) throws APIException {

      if(cca == null) return null;

      CCAssociationOutboundTO cctoa = new CCAssociationOutboundTO();

      // cca key id
      cctoa.setCCAssocKeyID( cca.getKeyID() );

      // cc key id
      CorrelationConfig cc = cca.getCorrelationConfig();
      // Assumes every stored association has a config and an operation; a missing one throws a
      // NullPointerException.
      cctoa.setCCKeyID( cc.getKeyID() );

      // retention time
      cctoa.setRetentionTime( cca.getRetentionTime() );

      // sop key id
      SvcOperation sop = cca._getSvcOperation();
      cctoa.setSvcOpKeyID( sop.getKeyID() );

      return cctoa;
  }


  /**
   * Converts CCAssociationOutboundTO transfer object to CCAssociationOutbound
   * native object.
   */
  private CCAssociationOutbound convert(CCAssociationOutboundTO ccaotoa) throws APIException {

      if(ccaotoa == null) return null;

      validateStringParam(ccaotoa.getCCKeyID(), "ccato.itsCCKeyID");
      CorrelationConfig cc=null;
      // Any lookup failure is swallowed and leaves cc null, so the check on the next line reports
      // a missing config in a single way.
      try { cc = (CorrelationConfig)findByKey(ccaotoa.getCCKeyID(), "ccaoto.itsKeyID"); }
      catch(Throwable ignore) {}
      validateUpdateParam(cc, "CorrelationConfig");

      CCAssociationOutbound cca = new CCAssociationOutbound();

      // cc fk
      cca.setCorrelationConfig(cc);

      // retention time
      cca.setRetentionTime( ccaotoa.getRetentionTime() );

      // must allow null for these fields to allow explicit FK and field
      // nullification when doing updates, but allow no-arg update.
      cca._setExplicitNull(true);

      return cca;
  }


  /**
   * Converts CCAssociationInbound native object to CCAssociationInboundTO transfer object.
   */
  private CCAssociationInboundTO convert(CCAssociationInbound cca) throws APIException {

      if(cca == null) return null;

      CCAssociationInboundTO cctoa = new CCAssociationInboundTO();

      // cca key id
      cctoa.setCCAssocKeyID( cca.getKeyID() );

      // cc key id
      CorrelationConfig cc = cca.getCorrelationConfig();
      cctoa.setCCKeyID( cc.getKeyID() );

      // deletes only on expiration
      cctoa.setDeletesOnlyOnExpiration( cca.getDeletesOnlyOnExpiration() );

      // ignores message LG headers
      cctoa.setIgnoresMessageLGHeaders( cca.getIgnoresMessageLGHeaders() );

      // selected fields
      cctoa.setSelectedMsgFieldsNames( cca.getSelectedMsgFieldNames() );

      // sop key id
      SvcOperation sop = cca._getSvcOperation();
      cctoa.setSvcOpKeyID( sop.getKeyID() );

      return cctoa;
  }


  /**
   * Converts CCAssociationInboundTO transfer object to CCAssociationInbound
   * native object.
   *
   * @param   ccaitoa  transfer object
   * @throws  APIException
   */
  private CCAssociationInbound convert(CCAssociationInboundTO ccaitoa) throws APIException {

      if(ccaitoa == null) return null;

      CCAssociationInbound cca = new CCAssociationInbound();

      // cc fk
      cca.setCorrelationConfig((CorrelationConfig)findByKey(ccaitoa.getCCKeyID(), "ccaoto.itsKeyID"));

      // deletes only on expiration
      cca.setDeletesOnlyOnExpiration( ccaitoa.getDeletesOnlyOnExpiration() );

      // ignores message LG headers
      cca.setIgnoresMessageLGHeaders( ccaitoa.getIgnoresMessageLGHeaders() );

      // selected fields
      VectorOfString vSelected = ccaitoa.getSelectedMsgFieldsNames();
      // A null list becomes an empty one, so an update clears all selected fields rather than
      // leaving them as they were.
      if(vSelected == null) vSelected = new VectorOfString();
      cca.setSelectedMsgFieldNames(vSelected);

      // must allow null for these fields to allow explicit FK and field
      // nullification when doing updates, but allow no-arg update.
      cca._setExplicitNull(true);

      return cca;
  }


  /**
   * Converts CCAssociationTO transfer object to CCAssociation
   * native object.
   */
  private CCAssociation convert(CCAssociationTO cctoa) throws APIException {

      CCAssociation cca=null;

      if(cctoa == null) return cca;

      if(cctoa instanceof CCAssociationOutboundTO)
          cca = convert((CCAssociationOutboundTO)cctoa);
      else if(cctoa instanceof CCAssociationInboundTO)
          cca = convert((CCAssociationInboundTO)cctoa);
      else throw new APIInvalidParamException("ccato.getClass()",
                                              cctoa.getClass().getName());

      // set key
      cca._setKeyID(cctoa.getSvcOpKeyID());

      // must allow null for these fields to allow explicit FK and field
      // nullification when doing updates, but allow no-arg update.
      cca._setExplicitNull(true);

      return cca;
  }


  /**
   *  Converts CCAssociation native object to CCAssociationTO transfer object.
   */
  private CCAssociationTO convert(CCAssociation cca) throws APIException {

      if(cca == null) return null;

      CCAssociationTO cctoa=null;

      // Only the two known subclasses convert; any other type is a parameter error.
      if(cca instanceof CCAssociationOutbound)
          cctoa = convert((CCAssociationOutbound)cca);
      else if(cca instanceof CCAssociationInbound)
          cctoa = convert((CCAssociationInbound)cca);
      else throw new APIInvalidParamException("cca.getClass()",
                                              cca.getClass().getName());

      return cctoa;
  }


  /**
   * Converts vector of outbound CCAssociation native objects to vector of CCAssociationOutboundTO transfer objects.
   */
  private CCAssociationOutboundTO.VectorOf convert(CCAssociationOutbound.VectorOf vCCs, boolean cleanup) throws APIException {

      if(vCCs == null) return null;

      CCAssociationOutboundTO.VectorOf vcctos = null;

      int nbr = BaseUtil.size(vCCs);
      for(int i = 0; i < nbr; i++) {
        CCAssociationOutboundTO cctos = convert( vCCs.typedGet(i) );
        if(cctos != null) {
          if(vcctos == null) vcctos = new CCAssociationOutboundTO.VectorOf();
          vcctos.add(cctos);
        }
      }
      
      return vcctos;
  }


  /**
   * Converts vector of inbound CCAssociation native objects to vector of CCAssociationInboundTO transfer objects.
   */
  private CCAssociationInboundTO.VectorOf convert(CCAssociationInbound.VectorOf vCCs, boolean cleanup) throws APIException {

      if(vCCs == null) return null;

      CCAssociationInboundTO.VectorOf vcctos = null;

      int nbr = BaseUtil.size(vCCs);
      for(int i = 0; i < nbr; i++) {
        CCAssociationInboundTO cctos = convert( vCCs.typedGet(i) );
        if(cctos != null) {
          if(vcctos == null) vcctos = new CCAssociationInboundTO.VectorOf();
          vcctos.add(cctos);
        }
      }
      
      return vcctos;
  }


  /**
   * Holds the class name for the last audited change; shared by all methods of one task instance.
   */
  private String itsAuditType;    // audit instrumentation
}
