package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObject;

import java.util.List;

/**
 * Resolves a pattern template, or its path, to the matching call sites
 * on any managed node.
 */

public interface IIDObjectPatternMatcherUtils {

    /**
     * An empty list is returned when nothing matches.
     */
    public List<IDObject> resolve(IDObjectPatternHolder pPattern)  throws APIException;
    
    public List<IDObject> resolve(VectorOfString pTemplatePath)  throws APIException;
}
