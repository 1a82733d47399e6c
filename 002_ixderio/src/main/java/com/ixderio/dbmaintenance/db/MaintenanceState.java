/*
 * Holds the status and the last start and end times of a maintenance run as a BaseData record.
 * Every getter calls get() before it reads its field. Every setter wraps its assignment in
 * preSet() and postSet(), so changes go through BaseData. The underscore-prefixed accessors build
 * on those getters to return primitive times and a display string.
 */
package com.ixderio.dbmaintenance.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

public class MaintenanceState extends BaseData
{
   /**
    * Lists DBMaintenanceState, the subclass declared in this package, as this class's one
    * dependency entry.
    */
   public static final Object DEPENDENCIES[] = { DBMaintenanceState.class };

   public static class VectorOf extends TypedVector<MaintenanceState>
   {
      public VectorOf() {}
      public VectorOf(int theCapacity) {super(theCapacity);}

      public VectorOf(Collection<? extends MaintenanceState> theC) {super(theC);}

      public MaintenanceState typedGet(int theIndex)
      {
         return get(theIndex);
      }
   }

   /**
    * The times are boxed Longs, so they can be null until a run records them; the underscore
    * getters convert them through longValue.
    */
   protected Long itsLastStartTime;
   protected Long itsLastEndTime;
   protected MaintenanceStatusType itsStatus;

   public Long getLastStartTime() throws APIException
   {
      get();
      return itsLastStartTime;
   }

   public void setLastStartTime(Long theLastStartTime) throws APIException
   {
      preSet();
      itsLastStartTime = theLastStartTime;
      postSet();
   }

   public Long getLastEndTime() throws APIException
   {
      get();
      return itsLastEndTime;
   }

   public void setLastEndTime(Long theLastEndTime) throws APIException
   {
      preSet();
      itsLastEndTime = theLastEndTime;
      postSet();
   }

   public MaintenanceStatusType getStatus() throws APIException
   {
      get();
      return itsStatus;
   }

   public void setStatus(MaintenanceStatusType theStatus) throws APIException
   {
      preSet();
      itsStatus = theStatus;
      postSet();
   }

   /**
    * Goes through getLastStartTime, so get() still runs before the conversion.
    */
   public long _getLastStartTime() throws APIException
   {
      return longValue(getLastStartTime());
   }

   public long _getLastEndTime() throws APIException
   {
      return longValue(getLastEndTime());
   }

   /**
    * Returns the status's display text rather than its stored value, for example "HAS NEVER RUN"
    * for NEVER_RUN; it needs a non-null status, because it dereferences the result of getStatus()
    * directly.
    */
   public String _getStatus() throws APIException
   {
      return getStatus()._getDisplayMessage();
   }
}
