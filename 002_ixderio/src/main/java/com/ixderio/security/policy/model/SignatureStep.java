/*
 * One signing operation: the token assertion whose key signs, the part resolvers that select what
 * is signed, and the algorithm suite to use. Its toString indents each resolver by four spaces,
 * and the token assertion and suite by two.
 */
package com.ixderio.security.policy.model;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ITokenAssertion;

public class SignatureStep
{
    private ITokenAssertion itsTokenAssertion;
    private IMessagePartResolver[] itsPartResolvers;
    private AlgorithmSuite itsAlgorithmSuite;

    public IMessagePartResolver[] getPartResolvers()
    {
        return itsPartResolvers;
    }

    public void setPartResolvers(IMessagePartResolver[] partResolvers)
    {
        itsPartResolvers = partResolvers;
    }

    public ITokenAssertion getTokenAssertion()
    {
        return itsTokenAssertion;
    }

    public void setTokenAssertion(ITokenAssertion tokenAssertion)
    {
        itsTokenAssertion = tokenAssertion;
    }

    public void setAlgorithmSuite(AlgorithmSuite suite)
    {
        itsAlgorithmSuite = suite;
    }

    public AlgorithmSuite getAlgorithmSuite()
    {
        return itsAlgorithmSuite;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(128);
        // The buffer is local, so this lock guards nothing shared; it only wraps the appends.
        synchronized (sb)
        {
            sb.append("SignatureStep:");
            sb.append("\n  Message part resolvers:");
            int ii, len = BaseUtil.size(itsPartResolvers);

            for (ii = 0; ii < len; ++ii)
            {
                sb.append("\n");
                sb.append(BaseUtil.indent(itsPartResolvers[ii], "    "));
            }
            // The token assertion and suite are printed even when unset, through BaseUtil.indent
            // and string append.
            sb.append('\n').append(BaseUtil.indent(itsTokenAssertion, "  "));
            sb.append("\n  Algorithm Suite: ").append(itsAlgorithmSuite);
            return sb.toString();
        }
    }
}
