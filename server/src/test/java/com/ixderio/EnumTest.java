package com.ixderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Finding the constants of the server's enumerations by their stored value.
 */
public class EnumTest
{
    @Test
    public void storedValueGivesBackTheConstant()
    {
        assertSame(LogLevel.WARNING, Enum.fromValue(LogLevel.class, "WARNING"));
        assertSame(LogLevel.ERROR, LogLevel.fromString("error"));
        assertNull(LogLevel.fromValue(null));
        assertEquals(4, new ArrayList<LogLevel>(Enum.getValues(LogLevel.class)).size());
        assertSame(LogLevel.DEBUG, new ArrayList<LogLevel>(Enum.getValues(LogLevel.class)).get(0));
    }

    @Test
    public void unknownValueIsRefused()
    {
        try {
            LogLevel.fromValue("LOUD");
            fail("no constant has the value LOUD");
        }
        catch (IllegalStateException expected) {
        }
    }

    @Test
    public void deserializedConstantIsTheRegisteredOne() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(LogLevel.INFO);
        out.close();
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSame(LogLevel.INFO, back);
    }
}
