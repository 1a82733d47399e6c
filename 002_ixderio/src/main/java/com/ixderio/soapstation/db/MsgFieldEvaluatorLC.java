/*
 * Loader configuration for message-field evaluator plug-ins. It blocks deletion while the
 * configuration is in use, updates older configurations of one plug-in class when they are read,
 * and decides whether the plug-in needs the message payload.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;

import java.util.Collection;

public class MsgFieldEvaluatorLC
    extends
    		JavaPluginLC
{
    public static class VectorOf
        extends TypedVector<MsgFieldEvaluatorLC>
    {
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf() { }
        public VectorOf(Collection<? extends MsgFieldEvaluatorLC> c) { super(c); }
        public MsgFieldEvaluatorLC typedGet(int index) { return get(index); }
    }

    @Override
	protected final void doCanDelete() throws APIException
    {
        // Deletion is refused while any MsgFieldEvaluator refers to this configuration; otherwise
        // the base class checks run.
        MsgFieldEvaluator p = (MsgFieldEvaluator) inUseBy( MsgFieldEvaluator.class );
        if ( !Util.isBlank( p ) )
        {
            throw new APIException( IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_IN_USE
                                  , new Object[]{getKeyName(), "one or more message fields"} );
        }
        super.doCanDelete();
    }

    public final ConfigReader updatePlugin(ConfigReader rdr) throws APIException
    {
        // Applies only when the configuration being read has a version that compares lower than
        // the given one; a read-only instance of the named class is marked invalid and
        // unpublished, and other instances are left unchanged.
        if (rdr.compareVersion("6.1100") < 0)
        {
            if ("com.ixderio.soapstation.plugin.MsgFieldCheckpointNameEvaluator".equals(getClassName()))
            {
                if (_isReadOnly())
                {
                    itsInvalidMsg = "In 6.X there are multiple checkpoints so the plugin no longer knows which checkpoint to pick up. " +
                        "This plugin is obsolete and will be cleaned up.";
                    _setIsPublished(false);
                }
            }
        }
        return rdr;
    }

    @Override
	protected final Object pluginRequiresPayload(PluginProperty.VectorOf pluginProperties) throws APIException
    {
        // A Boolean true for the payload property is returned at once; otherwise the parts
        // property value is returned as it is, so payload false with parts true yields true.
        Object requires = propertyValue("_REQUIRES_PAYLOAD", pluginProperties);
        // Parts are also payloads.
    	if ( requires instanceof Boolean && ((Boolean)requires).booleanValue() ) {
    		return requires;
    	}
    	return propertyValue("_REQUIRES_PARTS", pluginProperties);
    }
}
