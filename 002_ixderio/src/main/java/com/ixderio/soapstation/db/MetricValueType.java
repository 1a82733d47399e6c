/*
 * Lists four ways a metric value is produced (averaged, counted, rate and computed) as singleton
 * instances on the shared Enum base, each named by its string constant. Both lookup methods pass
 * this class to the base-class lookups and cast the result.
 */
package com.ixderio.soapstation.db;

public class MetricValueType extends com.ixderio.Enum
{
    public final static String _AVERAGED =   "AVERAGED";
    public final static String _COUNTED =    "COUNTED";
    public final static String _RATE =       "RATE";
    public final static String _COMPUTED =   "COMPUTED";
    
    public final static MetricValueType AVERAGED  = new MetricValueType( _AVERAGED);
    public final static MetricValueType COUNTED   = new MetricValueType( _COUNTED);
    public final static MetricValueType RATE      = new MetricValueType( _RATE);
    public final static MetricValueType COMPUTED  = new MetricValueType( _COMPUTED);
    
    /**
     * Protected, so new instances come only from the constants above or from subclasses.
     */
    protected MetricValueType( String n)
    {
        super( n);   
    }
    
    public static MetricValueType fromValue( String value)
    {
        return (MetricValueType) fromValue( MetricValueType.class, value);
    }
    
    public static MetricValueType fromString( String value)
    {
        return (MetricValueType) fromString( MetricValueType.class, value);
    }
}
