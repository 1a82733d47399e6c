/*
 * Holds one value of a mitigation variable for an agent, along with a lock flag and references to
 * an AgentConfig and a MitigationVariable. Its accessors follow the get/preSet/postSet pattern.
 * When reading configurations older than 6.0000, finishConversion marks the instance unpublished
 * and upgrades two obsolete string fields into references: hostName becomes an AgentConfig, found
 * by key or through a node endpoint alias, and mVKey becomes the MitigationVariable.
 * obsoleteFieldType tells the reader that those two obsolete fields are strings. Validation
 * requires both references.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.ILGServerBaseData;
import com.ixderio.lg.db.LGNode;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MitiVarInstance extends BaseData
    implements ILGServerBaseData
{
    /**
     * Typed as Object, so the stored value can be of any type.
     */
    protected Object itsMVValue;

    protected Boolean itsMVLocked;
    
    private AgentConfig itsAgentConfig;
    
    private MitigationVariable itsMitigationVariable;

    // Define VectorOf (relative name!) in every class
    public static class VectorOf
        extends TypedVector<MitiVarInstance>
    {
        public VectorOf()
            {}
        
        public VectorOf(int capacity)
            { super(capacity); }
        
        public VectorOf(Collection<? extends MitiVarInstance> c)
            { super(c); }
        
        public MitiVarInstance typedGet(int i)
            { return get(i); }
    }
    
    /**
     * Derived from the referenced variable rather than stored, so it returns null until a
     * mitigation variable is set.
     */
    public String getMVKey() throws APIException
    {
        get();
        return (this.getMitigationVariable() != null)? this.getMitigationVariable().getKeyID() : null;
    }

    public Object getMVValue() throws APIException
    {
        get();

        return itsMVValue;
    }

    public void setMVValue( Object value) throws APIException
    {
        preSet();

        itsMVValue = value;

        postSet();
    }
    
    public Boolean getMVLocked() throws APIException
    {
        get();

        return itsMVLocked;
    }

    public void setMVLocked( Boolean value) throws APIException
    {
        preSet();

        itsMVLocked = value;

        postSet();
    }
    
    public AgentConfig getAgentConfig() throws APIException
    {
        get();

        return itsAgentConfig;
    }

    public void setAgentConfig( AgentConfig value) throws APIException
    {
        preSet();

        itsAgentConfig = value;

        postSet();
    }
    
    /**
     * Derived from the referenced agent config, and null when none is set.
     */
    public String extractAgentConfigKeyID() throws APIException
    {
        get();
        
        return (this.getAgentConfig() != null)? this.getAgentConfig().getKeyID() : null;
    }
    
    public MitigationVariable getMitigationVariable() throws APIException
    {
        get();

        return itsMitigationVariable;
    }

    public void setMitigationVariable( MitigationVariable value) throws APIException
    {
        preSet();

        itsMitigationVariable = value;

        postSet();
    }

    // FieldInfo
    static final FieldInfo itsMVValueInfo = new FieldInfo( false, true);

    static final FieldInfo itsMVLockedInfo = new FieldInfo( false, true);
    
    static final FieldInfo itsAgentConfigInfo = new FieldInfo( "itsMitiVarInstances"); //$NON-NLS-1$
    
    static final FieldInfo itsMitigationVariableInfo
        = new FieldInfo( null, false, true, FieldInfo.kDeleteSelfNullify, 0);

    @Override
    public void finishConversion( ConfigReader cr, Map<String, Object> baseValues) throws APIException
    {
        super.finishConversion( cr, baseValues);
        
        // Only configurations whose version compares below 6.0000 go through this upgrade.
        if( cr.compareVersion( "6.0000") < 0 )
        {
            // mark the converted instances as not published
            this._setIsPublished( false);

            // Without base values, the instance is still marked unpublished, but neither reference
            // is set.
            if( baseValues == null) return;
            
            //  convert the hostName to agentConfig 
            String oldHostNameRef = ((String)baseValues.get( "hostName")); //$NON-NLS-1$
            
            // A blank hostName skips the agent-config lookup, but mVKey is still resolved below.
            if( !BaseUtil.isBlank( oldHostNameRef))
            {
                AgentConfig agentConfig = (AgentConfig) cr.getBaseData( oldHostNameRef);
                
                // Fallback: the host name is treated as a node endpoint alias, and that node's
                // agent config is used.
                if( agentConfig == null)
                {
                    // the old host name may be an endpoint alias of a node;
                    // use the agent config of that node
                    
                    List<?> childNodes = cr.getAllAssignableToType( LGNode.class);
                    int numNodes = BaseUtil.size( childNodes);
                    
                    // The first node with a matching alias wins, and both loops stop. For example,
                    // if hostName equals an alias on the third node, that node's agent config
                    // reference is used.
                    for( int i = 0; i < numNodes; ++i)
                    {
                        LGNode node = (LGNode) childNodes.get( i);
                        if( node != null)
                        {
                            VectorOfString aliases = node.getEndpoints();
                            int numAliases = BaseUtil.size( aliases);
                            
                            for( int j = 0; j < numAliases; ++j)
                            {
                                if( oldHostNameRef.equals( aliases.get( j)))
                                {
                                    agentConfig = node.getAgentConfigRef();
                                    break;
                                }
                            }
                            
                            if( agentConfig != null)
                                break;
                        }
                    }
                }               
                
                // This may set null when neither the key lookup nor the alias search found an
                // agent config.
                this.setAgentConfig( agentConfig);
            }
            
            MitigationVariable mv = (MitigationVariable) cr.getBaseData(( String) baseValues.get( "mVKey")); //$NON-NLS-1$
            
            this.setMitigationVariable( mv);
        }
    }
    
    // Associate deprecated attribute names with their compiled types
    
    @Override
    public Class<?> obsoleteFieldType( String fieldName) throws Exception
    {
        // Declares both obsolete fields as String so the reader can load them for
        // finishConversion.
        if( "mVKey".equals( fieldName) || "hostName".equals( fieldName)) //$NON-NLS-1$ //$NON-NLS-2$
            return String.class;

        return super.obsoleteFieldType( fieldName);
    }
    
    @Override
    protected void subValidate( List<APIException> errs) throws APIException
    {
        super.subValidate( errs);
       
        // Both references must be present; each check adds its finding to errs rather than
        // throwing.
        Util.validateNotIsBlank( errs, this, "agentConfig", itsAgentConfig, false); //$NON-NLS-1$
        
        Util.validateNotIsBlank( errs, this, "mitigationVariable", this.itsMitigationVariable, false); //$NON-NLS-1$
    }
}
