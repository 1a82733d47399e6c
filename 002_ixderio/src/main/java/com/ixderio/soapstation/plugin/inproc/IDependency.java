package com.ixderio.soapstation.plugin.inproc;

/**
 * One thing a plugin depends on: a message field, a mitigation variable, or any configuration
 * object by key.
 */
public interface IDependency
{
    /** A message field, by name. */
    public static class MsgField implements IDependency
    {
        /**
         * IDependency has no methods, so whoever reads the dependencies tells the three kinds
         * apart by their class.
         */
        private final String itsName;

        public MsgField(String name)
        {
            itsName = name;
        }

        public String getName()
        {
            return itsName;
        }
    }

    /** A mitigation variable, by name. */
    public static class MitigationVariable implements IDependency
    {
        private final String itsName;

        /**
         * Names a variable of the kind IMitigationMgr reads and sets.
         */
        public MitigationVariable(String name)
        {
            itsName = name;
        }

        public String getName()
        {
            return itsName;
        }
    }

    /** A configuration object, by key ID. */
    public static class BaseData implements IDependency
    {
        private final String itsKeyID;

        public BaseData(String keyID)
        {
            itsKeyID = keyID;
        }

        public String getKeyID()
        {
            return itsKeyID;
        }
    }
}
