/*
 * Links a message filter rule to the IDObject location where it applies. Both references go
 * through get() on read and preSet()/postSet() on write. Validation reports each one that is
 * blank.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.MsgFilterRule;

import java.util.Collection;
import java.util.List;

/**
 * Assignment of a MsgFilterRule to an IDObject
 *
 * @see MsgFilterRule
 */

public class MsgFilterAssignment extends com.ixderio.config.BaseData 
   {
   private MsgFilterRule itsMsgFilterRule;
   /**
    * Protected, so subclasses can read the location directly without the get() call made by
    * getLocation.
    */
   protected IDObject itsLocation;
   
   public static class VectorOf extends TypedVector<MsgFilterAssignment>
      {
      public VectorOf() { }
      public VectorOf(int theSize) { super(theSize); }
      public VectorOf(Collection<? extends MsgFilterAssignment> theList) { super(theList); }
      public MsgFilterAssignment typedGet(int theIndex) { return  get(theIndex); }
      }

   public static final FieldInfo itsMsgFilterRuleInfo = new FieldInfo(128, FieldInfo.kDeleteSelfNullify);
   public static final FieldInfo itsLocationInfo = new FieldInfo(1, FieldInfo.kDeleteSelfNullify);

   public final MsgFilterRule getMsgFilterRule() throws APIException { get(); return itsMsgFilterRule; }
   public final void setMsgFilterRule(MsgFilterRule theValue) throws APIException { preSet(); itsMsgFilterRule = theValue; postSet(); }
   
   public IDObject getLocation() throws APIException { get(); return itsLocation;}
   public void setLocation(IDObject theLocation) throws APIException { preSet(); itsLocation = theLocation; postSet(); }

   public void subValidate(List<APIException> theList) throws APIException
      {
      // Each blank reference adds an APIException to theList rather than throwing. A record
      // missing both rule and location therefore yields two errors after the base checks.
      super.subValidate(theList);

      Util.validateNotIsBlank(theList, this, "msgFilterRule", itsMsgFilterRule, false);
      Util.validateNotIsBlank(theList, this, "location", itsLocation, false);
      }
   }
