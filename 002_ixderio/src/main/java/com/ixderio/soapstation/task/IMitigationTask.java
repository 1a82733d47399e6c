package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.Enum;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.soapstation.db.MitigationVariable;

import java.io.Serializable;
import java.util.Collection;

/**
 * Remote task for mitigation variables, which are looked up by name.
 */
public interface IMitigationTask extends ITask {

    /* Mitigation Variables */

    public MitigationVariable createVariable(String name, Scope scope) throws APIException;

    public MitigationVariable findVariable(String name) throws APIException;

    public void updateVariable(MitigationVariable variable) throws APIException;

    public void deleteVariable(String name) throws APIException;

    /**
     * Returns every variable together with its scope and its set and checked flags.
     */
    public VariableInfo.VectorOf getVariablesInfo() throws APIException;

    /**
     * Typed enum over two string values, LG and SST. Adding a value needs both a _X string
     * constant and a matching Scope instance.
     */
    public static class Scope extends Enum
    {
        protected Scope(String value)
        {
            super(value);
        }

        public static final String _LG = "LG";
        public static final String _SST = "SST";
        
        public static final Scope LG = new Scope(_LG);
        public static final Scope SST = new Scope(_SST);

       /**
        * Return the Scope matching the given value.
        * 
        * @param value The value of the Scope
        * @return The Scope matching the value.
        */
       public static Scope fromValue(String value)
               throws IllegalStateException
       {
           // Looks up through the base Enum registry and throws IllegalStateException when no
           // Scope has this value.
           return (Scope) Enum.fromValue(Scope.class, value);
       }

       /**
        * Return the Scope matching the given value.
        * 
        * @param value The value of the Scope
        * @return The Scope matching the value.
        */
       public static Scope fromString(String value)
               throws IllegalStateException
       {
           return (Scope) Enum.fromString(Scope.class, value);
       }
    }
    
    /**
     * Serializable view of one mitigation variable for listing. Its fields are package-private and
     * are normally reached through the accessors.
     */
    public static class VariableInfo implements Serializable
    {
        static public class VectorOf extends TypedVector<VariableInfo>
        {
            public VectorOf()
            {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity)
            {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends VariableInfo> c)
            {
                super(c);
            }

            /* (non-Javadoc)
             * @see com.ixderio.TypedVector#typedGet(int)
             */
            public VariableInfo typedGet(int index)
            {
                return this.get(index);
            }

        }

        // constructor
        public VariableInfo()
        {
            super();
        }

        MitigationVariable itsVariable;
        /**
         * Boolean objects, so each flag has a third, null state when it was never set.
         */
        Boolean itIsSet;
        Boolean itIsChecked;
        Scope itsScope;

        /**
         * @return Returns the itIsChecked.
         */
        public Boolean getIsChecked()
        {
            return itIsChecked;
        }
        /**
         * @param itIsChecked The itIsChecked to set.
         */
        public void setIsChecked(Boolean itIsChecked)
        {
            this.itIsChecked = itIsChecked;
        }
        /**
         * @return Returns the itIsSet.
         */
        public Boolean getIsSet()
        {
            return itIsSet;
        }
        /**
         * @param itIsSet The itIsSet to set.
         */
        public void setIsSet(Boolean itIsSet)
        {
            this.itIsSet = itIsSet;
        }
        /**
         * @return Returns the itsScope.
         */
        public Scope getScope()
        {
            return itsScope;
        }
        /**
         * @param itsScope The itsScope to set.
         */
        public void setScope(Scope itsScope)
        {
            this.itsScope = itsScope;
        }
        /**
         * @return Returns the itsVariable.
         */
        public MitigationVariable getVariable()
        {
            return itsVariable;
        }
        /**
         * @param itsVariable The itsVariable to set.
         */
        public void setVariable(MitigationVariable itsVariable)
        {
            this.itsVariable = itsVariable;
        }
    }

}
