package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.soapstation.plugin.inproc.IDependency;

/** 
 * A librairy facility to extract information from a {@link MessageTemplate}.  
 */
public class MessageTemplateUtil
{
    /** 
     * Get the dependencies for various things that template looks up.
     * 
     * @return an array of the discovered dependencies, can be null if there aren't any.
     */
    public static IDependency[] computeDependencies(MessageTemplate template) throws APIException
    {
        // Create the appropriate dependencies creator.
        IDependenciesCreator depCreator = new DefaultDependenciesCreator(false);
        
        // Get the variable parts from the template and let the dependency creator process each one.
        computeDependencies(template, depCreator);
                
        // Get the dependencies for that template from the dependency creator.
        return depCreator.getDependencies();
    }
    
    /**
     * Get the dependencies for various things that template looks up.
     * @param tmpl the message template whose dependencies are being calculated.
     * @param depCreator the dependency creator that creates the dependencies.
     * @throws APIException 
     * 
     * @see IDependenciesCreator#processVariableMessagePart(com.ixderio.util.MessageTemplate.IMsgPart)
     */
    public static void computeDependencies(MessageTemplate tmpl, IDependenciesCreator depCreator)
        throws APIException
    {
        // Parts are handed on in template order, so a creator that throws stops at the first
        // unknown part.
        final MessageTemplate.IMsgPart[] parts = tmpl.getVarMsgParts();

        for (int i = 0; i < parts.length; i++)
        {
            // Every part goes to the creator, which decides which parts give dependencies.
            depCreator.processVariableMessagePart(parts[i]);
        }
    }
}
