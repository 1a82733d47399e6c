package com.ixderio.soapstation.db;

import java.io.Serializable;

/**
 *
 * Represents the effective security debug options for an Application.
 */
public class SecurityDebugOptions implements Serializable, Cloneable
{

  /**
   * When true, effective polices should be inluded in tracing 
   * for every process rquest the node.
   */
  private boolean itsReportPolicies;  
  /**
   * When true, processing steps should be inluded in tracing 
   * for every process rquest the node.
   */
  private boolean itsReportPolicieProcessingSteps;
  /**
   * When true, established security tokens should be inluded in tracing 
   * for every process rquest the node.
   */
  private boolean itsReportTokensUsage;

  /**
   * Whether effective policies are included in tracing; false unless set.
   */
  public boolean getReportPolicies()
  {
    return itsReportPolicies;
  }

  public void setReportPolicies(boolean theReportPolicies)
  {
    this.itsReportPolicies = theReportPolicies;
  }

  /**
   * Whether policy processing steps are included in tracing; false unless set.
   */
  public boolean getReportPolicieProcessingSteps()
  {
    return itsReportPolicieProcessingSteps;
  }

  public void setReportPolicieProcessingSteps(boolean theReportPolicieProcessingSteps)
  {
    this.itsReportPolicieProcessingSteps = theReportPolicieProcessingSteps;
  }

  /**
   * Whether established security tokens are included in tracing; false unless set.
   */
  public boolean getReportTokensUsage()
  {
    return itsReportTokensUsage;
  }

  public void setReportTokensUsage(boolean theReportTokensUsage)
  {
    this.itsReportTokensUsage = theReportTokensUsage;
  }

}
