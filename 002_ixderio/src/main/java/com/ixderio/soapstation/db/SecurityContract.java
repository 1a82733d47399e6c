/*
 * Abstract persisted security contract that stores per-direction WS-Security configuration lists
 * and flags, and derives from them whether inbound or outbound message security applies. When the
 * WS-Policy flag is set, every signature and encryption check returns true without reading the
 * lists. Validity is recomputed in prepareForSave from two subclass-supplied checks, and deletion
 * is refused while an access point behavior or an application still references the contract.
 * Export gathers the keys named by every config's aliases plus any SSO manifest that uses this
 * contract for login or logout. The inbound, outbound and token answers are cached per instance in
 * transient fields.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.MsgField;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.policy.PoliciesBinder;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.model.MessageDirectionAndType;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class SecurityContract extends AbstractSecurityContract
{

  /**
   * Read by the inbound has-checks, by field collection and by export; fetchInputConfig returns
   * only element 0.
   */
  private WSSecurityInputConfig.VectorOf itsInputConfig;
  private WSSecurityOutputConfig.VectorOf itsOutputConfig;
  protected Boolean itRequiresTimestamp;
  protected Boolean itValidatesSchema;

  protected Boolean itFilterSecurityHeader;
  protected Boolean itPassProcessedSecurityHeader;

  // If true, then the input/output configuration is ignored.
  private Boolean itIsWsPolicyBased;

  /**
   * Transient, so Java serialization does not write this value.
   */
  protected transient String itsSecurityDetails;

  // -----------------------------------------------------------------------------
  // --             Constants                                                   --
  // -----------------------------------------------------------------------------
  public static final Class [] DEPENDENCIES = new Class [] 
  { 
    AccessPointSecurityContract.class, 
    ApplicationSecurityContract.class 
  };

        // -----------------------------------------------------------------------------
        // Getters & Setters                                                           --
        // -----------------------------------------------------------------------------

  public Boolean getRequiresTimestamp() throws APIException
  {
    get();
    return itRequiresTimestamp;
  }  
  
  /**
   * Like every setter here, the assignment sits between preSet() and postSet(), and each getter
   * calls get() before reading its field; new properties should keep the same pairing.
   */
  public void setRequiresTimestamp( Boolean theNewValue ) throws APIException
  {
    preSet();
    itRequiresTimestamp = theNewValue;
    postSet();
  }  

  public WSSecurityInputConfig.VectorOf getInputConfig() throws APIException
  {
    get();
    return itsInputConfig;
  }

  public void setInputConfig( WSSecurityInputConfig.VectorOf theConfig ) throws APIException
  {
    preSet();
    itsInputConfig = theConfig;
    postSet();
  }

  /**
   * Field metadata for itsInputConfig, built with the FieldInfo.kDeleteCascade flag;
   * itsOutputConfigInfo below uses the same arguments.
   */
  static final FieldInfo itsInputConfigInfo = new FieldInfo( 8,
                                                             FieldInfo.kDeleteCascade );
  public WSSecurityOutputConfig.VectorOf getOutputConfig() throws APIException
  {
    get();
    return itsOutputConfig;
  }

  public void setOutputConfig( WSSecurityOutputConfig.VectorOf theConfig ) throws APIException
  {
    preSet();
    itsOutputConfig = theConfig;
    postSet();
  }

  static final FieldInfo itsOutputConfigInfo = new FieldInfo( 8,
                                                              FieldInfo.kDeleteCascade );
  public Boolean getFilterSecurityHeader() throws APIException
  {
    get();
    return itFilterSecurityHeader;
  }
  
  public void setFilterSecurityHeader( Boolean theNewValue ) throws APIException
  {
    preSet();
    itFilterSecurityHeader = theNewValue;
    postSet();
  }

  public Boolean getPassProcessedSecurityHeader() throws APIException
  {
    get();
    return itPassProcessedSecurityHeader;
  }

  public void setPassProcessedSecurityHeader( Boolean theNewValue ) throws APIException
  {
    preSet();
    itPassProcessedSecurityHeader = theNewValue;
    postSet();
  }


	/**
	 * When this flag is true, the four has-signature and has-encryption checks return true before
	 * looking at any config list.
	 */
	public Boolean getIsWsPolicyBased() throws APIException 
	{
		get();
		return itIsWsPolicyBased;
	}


	public void setIsWsPolicyBased( Boolean theIsWsPolicyBased ) throws APIException 
	{
		preSet();
		itIsWsPolicyBased = theIsWsPolicyBased;
		postSet();
  }

  /**
   * This flag counts only through _supportsWsPolicyAdaptation, which also requires
   * itIsWsPolicyBased to be true.
   */
  private Boolean itSupportsWsPolicyAdaptation;
  public Boolean getSupportsWsPolicyAdaptation() throws APIException
  {
    get();
    return itSupportsWsPolicyAdaptation;
  }

  public void setSupportsWsPolicyAdaptation( Boolean theSupportsWsPolicyAdaptation ) throws APIException
  {
    preSet();
    itSupportsWsPolicyAdaptation = theSupportsWsPolicyAdaptation;
    postSet();
  }

  private Boolean itsReverseSubjectDNForKeyName;
  public Boolean getReverseSubjectDNForKeyName() throws APIException
  {
    get();
    return itsReverseSubjectDNForKeyName;
  }

  public void setReverseSubjectDNForKeyName( Boolean theNewValue ) throws APIException
  {
    preSet();
    itsReverseSubjectDNForKeyName = theNewValue;
    postSet();
  }

  public Boolean getValidatesSchema() throws APIException
  {
    get();
    return itValidatesSchema;
  }

  public void setValidatesSchema( Boolean theNewValue ) throws APIException
  {
    preSet();
    itValidatesSchema = theNewValue;
    postSet();
  }

  private CryptographicAlgorithms itsCryptogaphicAlgorithms;

  public CryptographicAlgorithms getCryptogaphicAlgorithms() throws APIException
  {
    get();
    return itsCryptogaphicAlgorithms;
  }

  public void setCryptogaphicAlgorithms( CryptographicAlgorithms theNewValue ) throws APIException
  {
    preSet();
    itsCryptogaphicAlgorithms = theNewValue;
    postSet();
  }

  // -----------------------------------------------------------------------------
  // --             Basic Methods                                               --
  // -----------------------------------------------------------------------------
  @Override
  protected void doCanDelete() throws APIException
  {
    BaseData sourceCandidate;

    get();
    // The access point check runs first; the AccessPointNode that uses the found behavior supplies
    // the name for the message, and apName stays null when no node is found.
    sourceCandidate = inUseBy( AccessPointSecurityBehavior.class );
    if ( !BaseUtil.isBlank( sourceCandidate ) )
    {
      String apName = null;

      BaseData comp = sourceCandidate.inUseBy( AccessPointNode.class );
      if ( !BaseUtil.isBlank( comp ) )
      {
        apName = comp.getKeyName();
      }
      throw new APIException( SecurityMessages.CONTRACT_STILL_IN_USE_BY_AP, new Object [] { apName } );
    }

    // Reached only when no access point behavior uses the contract, so the first blocking
    // reference decides which message is thrown.
    sourceCandidate = inUseBy( Application.class );
    if ( !BaseUtil.isBlank( sourceCandidate ) )
    {
      throw new APIException( SecurityMessages.CONTRACT_STILL_IN_USE_BY_APPLICATION, new Object [] { sourceCandidate
          .getKeyName() } );
    }


    // The base class check runs only after both usage checks have passed.
    super.doCanDelete(); 
  }

  @Override
  public boolean prepareForSave() throws APIException
  {
    // Both subclass checks must pass; because of the short-circuit, the encryption check is not
    // run once the signature check fails. Any exception, checked or unchecked, marks the contract
    // invalid instead of propagating.
    try
    {
      if ( validatesSignatureConfiguration() && _validatesEncryptionConfiguration() )
      {
        setIsValid( Boolean.TRUE );
      }
      else
      {
        setIsValid( Boolean.FALSE );
      }
    }
    catch ( Exception e )
    {
      setIsValid( Boolean.FALSE );
    }

    // Returns the stored flag, so the result always matches what was just written by setIsValid.
    return booleanValue( getIsValid() );
  }

  protected abstract boolean validatesSignatureConfiguration() throws APIException;
  protected abstract boolean _validatesEncryptionConfiguration() throws APIException;

  @Override
  public SecurityPolicyVersion version()
  {
    // Fixed at SecurityPolicy10 here; a subclass can override it.
    return SecurityPolicyVersion.SecurityPolicy10;
  }


  public boolean requiresTimestamp() throws APIException
  {
    return booleanValue( getRequiresTimestamp() );
  }

  public boolean passProcessedHeaders() throws APIException
  {
    return booleanValue( getPassProcessedSecurityHeader() );
  }

  /**
   * Inverted: when the filter flag is true, unprocessed headers are not passed on.
   */
  public boolean passUnprocessedHeaders() throws APIException
  {
    return !booleanValue( getFilterSecurityHeader() );
  }

  /**
   * The policy flag wins first; a null list gives false; otherwise the first non-null config that
   * requires a signature gives true, and null entries are skipped. Example: [null, no signature,
   * signature] returns true at index 2.
   */
  public boolean _hasOutboundSignature() throws APIException
  {
    if ( _isWsPolicyBased() )
    {
      return true;
    }
    WSSecurityOutputConfig.VectorOf configs = getOutputConfig();
    if ( configs == null )
    {
      return false;
    }

    for ( int i = 0; i < configs.size(); i++ )
    {
      WSSecurityOutputConfig config = configs.typedGet( i );
      if ( config != null && config._requiresSignature() )
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Same scan as _hasOutboundSignature, testing _requiresEncryption on the output configs.
   */
  public boolean _hasOutboundEncryption() throws APIException
  {
    if ( _isWsPolicyBased() )
    {
      return true;
    }
    WSSecurityOutputConfig.VectorOf configs = getOutputConfig();
    if ( configs == null )
    {
      return false;
    }

    for ( int i = 0; i < configs.size(); i++ )
    {
      WSSecurityOutputConfig config = configs.typedGet( i );
      if ( config != null && config._requiresEncryption() )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Same scan over the input configs, testing _requiresSignature.
   */
  public boolean _hasInboundSignature() throws APIException
  {
    if ( _isWsPolicyBased() )
    {
      return true;
    }

    WSSecurityInputConfig.VectorOf configs = getInputConfig();
    if ( configs == null )
    {
      return false;
    }

    for ( int i = 0; i < configs.size(); i++ )
    {
      WSSecurityInputConfig config = configs.typedGet( i );
      if ( config != null && config._requiresSignature() )
      {
        return true;
      }
    }
    return false;
  }

  public boolean _hasInboundEncryption() throws APIException
  {
    // Reads the flag directly rather than through _isWsPolicyBased(); both yield the same value.
    if ( booleanValue( getIsWsPolicyBased() ) )
    {
      return true;
    }

    WSSecurityInputConfig.VectorOf configs = getInputConfig();
    if ( configs == null )
    {
      return false;
    }
    for ( int i = 0; i < configs.size(); i++ )
    {
      WSSecurityInputConfig config = configs.typedGet( i );
      if ( config != null && config._requiresEncryption() )
      {
        return true;
      }
    }

    return false;
  }


  public boolean _isWsPolicyBased() throws APIException
  {
    return booleanValue( getIsWsPolicyBased() );
  }

  /**
   * Null means not computed yet; once set, each value is returned on every later call, and the
   * setters in this class do not clear it.
   */
  private transient Boolean itHasWSSecurityTokens;
  private transient Boolean itIsInboundWSSecurityContract;
  private transient Boolean itIsOutboundWSSecurityContract;

  public boolean fetchIsWSSecurityContract() throws APIException
  {
    // The outbound check is not evaluated when the inbound one is already true.
    return _isInboundWSSecurityContract() || _isOutboundWSSecurityContract();
  }

  public boolean _isInboundWSSecurityContract() throws APIException
  {
    if ( itIsInboundWSSecurityContract == null )
    {
      // Unlike the outbound check, a required timestamp alone makes the contract count as inbound
      // WS-Security.
      if ( !booleanValue( getIsWsPolicyBased() )
          && !requiresTimestamp()
          && !_hasInboundSignature()
          && !_hasInboundEncryption() )
      {
        itIsInboundWSSecurityContract = Boolean.FALSE;
      }
      else
      {
        itIsInboundWSSecurityContract = Boolean.TRUE;
      }
    }

    return itIsInboundWSSecurityContract;
  }


  public boolean _isOutboundWSSecurityContract() throws APIException
  {
    if ( itIsOutboundWSSecurityContract == null )
    {
      // No timestamp test here: only the policy flag, outbound signature or outbound encryption
      // makes it true.
      if ( !booleanValue( getIsWsPolicyBased() )
          && !_hasOutboundSignature()
          && !_hasOutboundEncryption() )
      {
        itIsOutboundWSSecurityContract = Boolean.FALSE;
      }
      else
      {
        itIsOutboundWSSecurityContract = Boolean.TRUE;
      }
    }
    return itIsOutboundWSSecurityContract;
  }


  public abstract List<ITokenDescription> fetchTokenDescriptions() throws APIException;

  public boolean _hasWSSecurityTokens() throws APIException
  {
    if ( itHasWSSecurityTokens == null )
    {
      // The second null check inside the lock keeps two threads that both saw null from computing
      // the value twice.
      synchronized ( this )
      {
        if ( itHasWSSecurityTokens == null )
        {
          Boolean value = Boolean.FALSE;
          List<ITokenDescription> tokens = fetchTokenDescriptions();
          int len = BaseUtil.size(tokens);
          for (int i = 0; i < len; i++) {
            // Stops at the first WS-Security token; with no tokens the cached answer is FALSE.
            if (TokenDescription.isWSSecurityToken(tokens.get(i))) {
              value = Boolean.TRUE;
              break;
            }
          }
          itHasWSSecurityTokens = value;
        }
      }
    }
    return itHasWSSecurityTokens;
  }
  
  public boolean _supportsWsPolicyAdaptation() throws APIException
  {
    return booleanValue( getIsWsPolicyBased() ) && booleanValue( getSupportsWsPolicyAdaptation() );
  }
    
  @Override
  public List<MsgField> fetchReferencedMessageFields() throws APIException
  {
    // Input fields come first, then output fields; nothing is de-duplicated, so a field that is
    // both signed and encrypted appears twice.
    List<MsgField> retVal = new ArrayList<MsgField>();
    
    WSSecurityInputConfig.VectorOf inputConfig = getInputConfig();
    fetchReferencedMessageFields( inputConfig, retVal );
    
    WSSecurityOutputConfig.VectorOf outputConfig = getOutputConfig();
    fetchReferencedMessageFields( outputConfig, retVal );

    return retVal;
 }

  private void fetchReferencedMessageFields( List<? extends WSSecurityConfig> theWSConfigs, List<MsgField> theFields ) throws APIException
  {
    Iterator iterator = BaseUtil.iterator( theWSConfigs );
    while ( iterator.hasNext() )
    {
      WSSecurityConfig conf = (WSSecurityConfig) iterator.next();
      // Null sign or encrypt lists are skipped rather than added.
      if( conf.getSignElements() != null )
      {
        theFields.addAll( conf.getSignElements() );
      }
      if( conf.getEncryptElements() != null )
      {
        theFields.addAll( conf.getEncryptElements() );
      }
    }
  }

  /**
   * Only the first input config is returned; a blank list raises the unchecked
   * IllegalStateException rather than APIException.
   */
  protected WSSecurityInputConfig fetchInputConfig() throws APIException
  {
    List<WSSecurityInputConfig> inputConfig = getInputConfig();
    if ( BaseUtil.isBlank( inputConfig ) )
    {
      throw new IllegalStateException( "There is no security on input messages" );
    }
    return inputConfig.get( 0 );
  }

  protected WSSecurityOutputConfig fetchOutputConfig() throws APIException
  {
    List<WSSecurityOutputConfig> outputConfigs = getOutputConfig();
    if ( BaseUtil.isBlank( outputConfigs ) )
    {
      throw new IllegalStateException( "There is no security on the output message" );
    }
    return outputConfigs.get( 0 );
  }

  
  @Override
  public PoliciesBinder fetchMessagePolicy( MessageDirectionAndType theMessageDirectionAndType, SvcOperation theOperation )
  throws APIException 
  {
    // Delegates with this contract's debug options, so policy tracing follows those settings.
    return SSTSecurityUtil.getMessagePolicy( theMessageDirectionAndType, theOperation, getDebugOptions() );
  }

  @Override
  public void computeAdditionalExportDependencies( Set<BaseData> theItems ) throws APIException
  {
    IConfigMgr configMgr = Shared.runtimeConfigMgr( 1 );

    // There are many certificates / keys references by policy. Look into all WSSecurityConfig to mark all of them as exportable.
    List<String> aarray = new ArrayList<String>();

    // Both aliases of every input config and then every output config are collected; blank ones
    // are dropped in the loop below and the rest are resolved by key and added to theItems.
    WSSecurityInputConfig.VectorOf inputConfig = getInputConfig();
    int size =BaseUtil.size( inputConfig ); 
    for( int i=0;i< size;i++  )
    {
      WSSecurityInputConfig inputConf = inputConfig.typedGet(i) ;
      aarray.add( inputConf.getEncryptionKeyAlias() );
      aarray.add( inputConf.getSignatureKeyAlias() );
    }

    WSSecurityOutputConfig.VectorOf outputConfig = getOutputConfig();
    size = BaseUtil.size( outputConfig );
    for( int i=0;i< size;i++  )
    {
      WSSecurityOutputConfig outputConf = outputConfig.typedGet(i);
      aarray.add( outputConf.getEncryptionKeyAlias() );
      aarray.add( outputConf.getSignatureKeyAlias() );
    }
    
    size = BaseUtil.size( aarray );
    for( int i=0;i< size;i++  )
    {
      String name = aarray.get(i);
      if (!BaseUtil.isBlank( name ) )
      {
        theItems.add( configMgr.findByKey( name ) );
      }
    }

    String keyId = this.getKeyID();

    //Adding also SSO Configuration 
    SSODeploymentManifest ssoMan = new SSODeploymentManifest();
    ssoMan.setLoginSecurityContract( keyId );
    BaseData ssoManifest = findSSOManifest( ssoMan , configMgr );
    if(ssoManifest != null)
    {
      theItems.add( ssoManifest );  
    }
    // Clearing the login value stops the second search from carrying the first search's criterion.
    ssoMan.setLoginSecurityContract( null );
    ssoMan.setLogoutSecurityContract( keyId );
    ssoManifest = findSSOManifest( ssoMan , configMgr );
    if(ssoManifest != null)
    {
      theItems.add( ssoManifest );  
    }

  }

  /**
   * Returns newLeaf() of the first match only, or null when find returns a blank result.
   */
  private static BaseData findSSOManifest( BaseData ssoManifest,IConfigMgr configMgr ) throws APIException 
  {
    BaseData.VectorOf theData = configMgr.find( ssoManifest );
    if(!BaseUtil.isBlank( theData ))
    {
      SSODeploymentManifest ssoMan = (SSODeploymentManifest) theData.get( 0 );
      return ssoMan.newLeaf();
    }
    return null;
  }
  
}
