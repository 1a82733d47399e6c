package com.ixderio.variable.evaluator;

import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.util.IMessageTemplateConstants;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.MsgFieldUtils;

/**
 * Resolves template parts against a call's message fields and context variables, substituting a
 * default text for missing values.
 */
public class AnalyzerMessageTemplateEvaluator implements MessageTemplate.IEvaluator {
  private ICallInfo itsCallInfo;
  private IMsgFields itsMsgFields;
  private String itsDefaultValue;

  public AnalyzerMessageTemplateEvaluator(ICallInfo callInfo) {
    this(callInfo, null);
  }
  
  public AnalyzerMessageTemplateEvaluator(ICallInfo callInfo, IMsgFields msgFields) {
    itsCallInfo = callInfo;
    
    itsMsgFields = msgFields;
    if (itsMsgFields == null) {
      // Falls back to the call's own fields; callInfo must be non-null for this.
      itsMsgFields = callInfo.getMsgFields();
    }
    
    setDefaultValue("[null]"); // note: user can override after construction
  }
  
  public void setDefaultValue(String dflt) {
    if (null == dflt) {
      // Null is rejected so eval never returns null for a missing value.
      throw new IllegalArgumentException("DefaultValue can't be null");
    }
    itsDefaultValue = dflt;
  }
  /**
   * Evaluates the given message part. Field parts, and generic parts starting with "field.",
   * are resolved from the message fields; all other names are looked up as variables
   * through VariableEvaluatorFactory.
   * If no value is found, the default value is returned.
   */
  public Object eval(MessageTemplate.IMsgPart msgPart) throws Exception {
    String value = null;
    
    // NOTE: key matching is case sensitive
    if (IMessageTemplateConstants.MSGFIELD_TYPE == msgPart.getType()) { // field part
      value = MsgFieldUtils.toString(itsMsgFields, msgPart.getValue());
    } else if ((MessageTemplate.GENERIC_TYPE == msgPart.getType()) && msgPart.getValue().startsWith("field.")) { // generic part: field.XXX
      String name = msgPart.getValue().substring("field.".length());
      value = MsgFieldUtils.toString(itsMsgFields, name);
    } else {
      IVariableEvaluator context = VariableEvaluatorFactory.get(msgPart.getValue());
      // Unknown variable names give null rather than an error, so the default value is returned
      // instead.
      value = (context == null) ? null : context.evaluate(itsCallInfo);
    }
    
    if (value == null) {
      return itsDefaultValue;
    }
    return value;
  }
}
