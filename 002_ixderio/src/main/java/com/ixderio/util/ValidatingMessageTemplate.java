package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.IntegrityMessages;

/**
 * Message template whose %variable% names are checked against known variable kinds and,
 * optionally, a list of accepted type codes.
 */
public class ValidatingMessageTemplate extends MessageTemplate implements IMessageTemplateConstants
{
  //the acceptable template variable types; when null, every known variable type is accepted.
  private int[] itsValidTypes;

  public void setValidTypes(int[] validTypes)
  {
    itsValidTypes = validTypes;
  }

  /**
   * Construct the template from the supplied string.
   * 
   * @param template the message template to substitute.
   * @throws APIException on error.
   */
  public ValidatingMessageTemplate(String template) throws APIException
  {
    // This constructor leaves the valid types null, so every known variable kind is accepted.
    super(template);
  }

  /**
   * Construct the template from the supplied string.
   * 
   * @param template the message template to substitute.
   * @param validTypes the list of valid message types.
   * @throws APIException on error.
   */
  public ValidatingMessageTemplate(String template, int... validTypes) throws APIException
  {
    // The valid types must be set before init, because init parses the template and calls
    // createMsgPart for each variable.
    itsValidTypes = validTypes;
    init(template, '%', '%');
  }

  /**
   * Create a message part for the supplied variable.
   * 
   * @param variable to create a message part for.
   * @throws APIException if the variable is unknown or its type is not accepted.
   */
  protected IMsgPart createMsgPart(String variable) throws APIException
  {
    // 1 marks a variable that is not recognized
    int templateType = GENERIC_TYPE;
    // For prefixed variables the prefix is stripped, e.g. "field.amount" gives the name "amount"
    // with type 1026.
    String name = variable;
    if("service_group_name".equals(variable))
    {
      templateType = SERVICE_GROUP_NAME_TYPE;
    }
    else if("service_name".equals(variable))
    {
      templateType = SERVICE_NAME_TYPE;
    }
    else if("service_id".equals(variable))
    {
      templateType = SERVICE_ID_TYPE;
    }
    else if("service_endpoint".equals(variable))
    {
      templateType = SERVICE_ENDPOINT_TYPE;
    }
    else if("operation_name".equals(variable))
    {
      templateType = OPERATION_NAME_TYPE;
    }
    else if(variable.startsWith("field."))
    {
      templateType = MSGFIELD_TYPE;
      name = variable.substring("field.".length());
    }
    else if(variable.startsWith("trsp.prop."))
    {
      templateType = TRANSPORT_PROP_TYPE;
      name = variable.substring("trsp.prop.".length());
    }
    else if(variable.startsWith("auth.attributes."))
    {
      templateType = AUTHN_ATTRIBUTES_TYPE;
      name = variable.substring("auth.attributes.".length());
    }
    else if(variable.equals("principal_role"))
    {
      templateType = PRINCIPAL_ROLE_TYPE;
    }
    else if(variable.equals("origin_address"))
    {
      templateType = ORIGIN_ADDRESS_TYPE;
    }
    else if("node_name".equals(variable))
    {
      templateType = NODE_NAME_TYPE;
    }
    else if("group_name".equals(variable))
    {
      templateType = GROUP_NAME_TYPE;
    }
    else if(variable.startsWith("dimension."))
    {
      templateType = DIMENSION_TYPE;
      name = variable.substring("dimension.".length());
    }

    // a known variable is accepted when no valid types were given or its type is among them
    if(templateType != GENERIC_TYPE && (itsValidTypes == null || BaseUtil.contains(itsValidTypes, templateType)))
    {
      return new VariableMsgPart(name, templateType);
    }

    // Reached for an unrecognized variable or a type outside itsValidTypes.
    throw new APIException(IntegrityMessages.INVALID_MESSAGE_VARIABLE, new Object[] { variable });
  }
}
