package com.ixderio.lg.interceptor;

import com.ixderio.APIException;
import com.ixderio.lg.db.LGNode;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * Discovery output that is not well-formed XML fails the parse instead of leaving a partial node.
 */
public class GSOParserTest
{
    @Test(expected = APIException.class)
    public void malformedOutputFails() throws Exception
    {
        new GSOParser(new LGNode()).parse(new ByteArrayInputStream("<group id=\"g\" name=\"g\">".getBytes("UTF-8")));
    }
}
