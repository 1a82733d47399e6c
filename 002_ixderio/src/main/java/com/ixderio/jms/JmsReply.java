/*
 * Carries the outcome of a JMS request: either a plain return value or an exception stored as
 * Java-serialized bytes. The throwable constructor wraps the cause in an APIException and
 * serializes it. The receiving side calls _getExceptionThrown to rebuild it through CLASS_FILTER.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApiMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * JmsReply class
 *
 * Reply to a JMS request: either a return value or a serialized exception.
 *
 */
public class JmsReply implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The classes a Java-serialized reply may hold: those the request side accepts too. */
    static final ObjectInputFilter CLASS_FILTER = ObjectInputFilter.Config.createFilter("com.ixderio.**;java.**;!*");

    private Object itsReturnValue;
    /**
     * Null unless the reply was built from a throwable.
     */
    private byte[] itsSerializedExceptionThrown;

    public JmsReply()
    {
    }

    public JmsReply(Object returnValue)
    {
        itsReturnValue = returnValue;
    }

    public JmsReply(Throwable throwable) throws IOException
    {
        // The original throwable becomes the cause, with the member ID and product info as message
        // arguments.
        APIException e = new APIException(throwable, ApiMessages.REMOTE_EXCEPTION, 
                                          new Object[] { ProductInfo.getMemberID(), ProductInfo.getProductInfo() });

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream    oos = new ObjectOutputStream(baos);
        oos.writeObject(e);
        // Closing flushes the object stream, so toByteArray sees the complete serialized form.
        oos.close();
        itsSerializedExceptionThrown = baos.toByteArray();
    }

    public Object getReturnValue()
    {
        return itsReturnValue;
    }

    public byte[] getExceptionThrown()
    {
        return itsSerializedExceptionThrown;
    }

    /**
     * Returns null when no exception was stored. Otherwise it rebuilds the exception, and a class
     * the filter rejects fails with InvalidClassException.
     */
    public Throwable _getExceptionThrown() throws IOException, ClassNotFoundException
    {
        Throwable throwable;
        if (itsSerializedExceptionThrown == null)
        {
            throwable = null;
        }
        else
        {
            ObjectInputStream ois;
            ois = new ObjectInputStream(new ByteArrayInputStream(itsSerializedExceptionThrown));
            // The filter must be set before readObject to apply to this read.
            ois.setObjectInputFilter(CLASS_FILTER);
            throwable = (Throwable) ois.readObject();
        }
        return throwable;
    }
}
