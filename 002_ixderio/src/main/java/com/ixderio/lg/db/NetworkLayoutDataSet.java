package com.ixderio.lg.db;

/**
 * Network layout data set; DEPENDENCIES lists the classes it depends on.
 */
public class NetworkLayoutDataSet extends com.ixderio.config.BaseData
{
   /**
    * This set's dependencies are LGFlowMap and StateDescriptor.
    */
   public static final Class<?>[] DEPENDENCIES = {LGFlowMap.class, StateDescriptor.class};
}
