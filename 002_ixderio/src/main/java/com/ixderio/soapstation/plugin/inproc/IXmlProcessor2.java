/*
 * Adds to the processor contract a call that writes the schema of an operation's message. The
 * caller fills a GenerateOperationSchemaArgs with the body and header part names and the schema
 * namespaces and passes it to generateOperationSchema; since that method returns nothing, the
 * schema comes back on the same object through setSchema and getSchema.
 */
package com.ixderio.soapstation.plugin.inproc;

import java.util.List;

/**
 * A processor that also writes the schema of an operation's message.
 */
public interface IXmlProcessor2 extends IXmlProcessor
{
    /** The parts of an operation's message, and the schema written from them. */
    public static class GenerateOperationSchemaArgs
    {
        private final List<IQName> itsBodyPartsQNames;
        private final List<IQName> itsHeaderPartsQNames;
        private final List<String> itsSchemasNs;
        /**
         * The only field that is not final; it stays null until setSchema is called.
         */
        private String itsSchema;

        /**
         * The lists are stored as given, not copied, so later changes by the caller show through
         * the getters.
         */
        public GenerateOperationSchemaArgs(List<IQName> bodyPartsQNames, List<IQName> headerPartsQNames, List<String> schemasNs)
        {
            itsBodyPartsQNames = bodyPartsQNames;
            itsHeaderPartsQNames = headerPartsQNames;
            itsSchemasNs = schemasNs;
        }

        public List<IQName> getBodyPartsQNames()
        {
            return itsBodyPartsQNames;
        }

        public List<IQName> getHeaderPartsQNames()
        {
            return itsHeaderPartsQNames;
        }

        public List<String> getSchemasNs()
        {
            return itsSchemasNs;
        }

        public String getSchema()
        {
            return itsSchema;
        }

        public void setSchema(String schema)
        {
            itsSchema = schema;
        }
    }

    void generateOperationSchema(GenerateOperationSchemaArgs args) throws Exception;
}
