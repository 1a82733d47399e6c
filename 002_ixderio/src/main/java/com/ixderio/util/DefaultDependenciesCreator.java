package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.plugin.inproc.IDependency;

import java.util.HashSet;
import java.util.Set;

/**
 * This class is the default class for creating the dependencies.
 * It accounts for message field and dimension variables.
 */
public class DefaultDependenciesCreator implements IDependenciesCreator
{
    /** Flag to indicate if we should throw an exception for a variable we don't know what to do with. */
    private boolean itsThrowExceptionForUnknownPart;

    /** Set of discovered dependencies. */
    private Set<IDependency> itsDependencies;


    /** Construct a DefaultDependenciesCreator. */
    public DefaultDependenciesCreator(boolean throwException)
    {
        itsThrowExceptionForUnknownPart = throwException;
        itsDependencies = new HashSet<IDependency>();
    }


    /** Add dependencies that were discovered by examining the passed variable message part. */
    public void processVariableMessagePart(final MessageTemplate.IMsgPart varPart) throws APIException
    {
        // Typed parts are checked before prefixed names, so a part of MSGFIELD_TYPE is taken whole
        // even if its value starts with a prefix.
        if (varPart.getType() == IMessageTemplateConstants.MSGFIELD_TYPE)
        {
            itsDependencies.add(new IDependency.MsgField(varPart.getValue()));    
        }
        else if (varPart.getValue().startsWith(IMessageTemplateConstants.MSGFIELD_PREFIX))
        {
            // For "field.amount" this keeps "amount" as the message field name.
            final String fieldName = varPart.getValue().substring(IMessageTemplateConstants.MSGFIELD_PREFIX.length());
            itsDependencies.add(new IDependency.MsgField(fieldName));
        }
        else if (varPart.getType() == IMessageTemplateConstants.DIMENSION_TYPE)
        {
            final String cdId = computeDimensionID(varPart.getValue());
            // A dimension that cannot be found gives no dependency instead of a blank one.
            if (!BaseUtil.isBlank(cdId))
            {
                itsDependencies.add(new IDependency.BaseData(cdId));
            }
        }
        else if (varPart.getValue().startsWith(IMessageTemplateConstants.DIMENSION_PREFIX))
        {
            final String cdId = computeDimensionID(varPart.getValue().substring(IMessageTemplateConstants.DIMENSION_PREFIX.length()));
            if (!BaseUtil.isBlank(cdId))
            {
                itsDependencies.add(new IDependency.BaseData(cdId));
            }
        }
        else if (itsThrowExceptionForUnknownPart)
        {
            throw new APIException(IntegrityMessages.DEPENDENCY_UNKNOWN_VARIABLE, new Object[] {varPart.getValue()} );
        } 
    }


    /** Get the dependencies for that template. */
    public IDependency[] getDependencies()
    {
        // Null rather than an empty array when nothing was found, as the interface allows.
        if (itsDependencies.isEmpty())
        {
            return null;
        }
        else
        {
            // Duplicates were merged by the set, and the array order is not defined.
            return itsDependencies.toArray(new IDependency[itsDependencies.size()]);
        }
    }


    /**
     * Given a dimension name, this function returns the Id of the corresponding 
     * dimension, or null if none is found.
     */
    protected static String computeDimensionID(final String dimName)
    {
        final Dimension dim = new Dimension();
        dim.setKeyName(dimName);

        try 
        {
            // Only the first match is used when several dimensions share the key name.
            final BaseData.VectorOf found = Shared.designConfigMgr().find(dim);
            if (BaseUtil.isBlank(found))
            {
                return null;
            }

            return found.typedGet(0).getKeyID();
        }
        catch (APIException e)
        {
            // A lookup failure is treated the same as a missing dimension, so callers only see
            // null.
            return null;
        }
    }
}
