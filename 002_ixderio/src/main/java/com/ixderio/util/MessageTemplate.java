package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * A text with variables written between two markers, "%name%" by default ("%%" is a literal
 * '%'). The text is split once into its constant and variable parts; {@link #evaluate} puts the
 * values of the variables in place, as an evaluator gives them.
 */
public class MessageTemplate
{
    /** A part of a template: its type (see {@link IMessageTemplateConstants}) and value. */
    public interface IMsgPart
    {
        /** 0 for a constant part, 1 for a variable the template does not know, else its type. */
        int getType();

        /** The text of a constant part, the name of a variable. */
        String getValue();
    }

    /** Gives the value of a variable part. */
    public interface IEvaluator
    {
        Object eval(IMsgPart msgPart) throws Exception;
    }

    /** The type of a constant part. */
    public static final int CONSTANT_TYPE = 0;
    /** The type of a variable that the template does not know. */
    public static final int GENERIC_TYPE = 1;

    private final List<IMsgPart> itsParts = new ArrayList<IMsgPart>();
    private IMsgPart[] itsVarParts = new IMsgPart[0];

    protected MessageTemplate()
    {
    }

    public MessageTemplate(String _template) throws APIException
    {
        init(_template, '%', '%');
    }

    /**
     * Splits the template into parts; each variable is made a part by {@link #createMsgPart}.
     * @throws APIException when a variable is not closed
     */
    protected void init(String _template, char _start, char _end) throws APIException
    {
        // init can run again on the same object, so the parts of an earlier text are dropped
        // first.
        itsParts.clear();
        List<IMsgPart> vars = new ArrayList<IMsgPart>();
        // A null template is taken as empty and gives no parts and no variables.
        String t = _template == null ? "" : _template;
        StringBuilder constant = new StringBuilder();
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i);
            if (c != _start) {
                constant.append(c);
                i++;
                continue;
            }
            // A doubled start marker is one literal marker, so "100%%" gives "100%". With equal
            // start and end markers, "%%" is never read as an empty variable name.
            if (i + 1 < t.length() && t.charAt(i + 1) == _start) {
                constant.append(c);
                i += 2;
                continue;
            }
            // The variable runs to the next end marker. For example, "Hi %user%!" gives the parts
            // "Hi ", user and "!".
            int end = t.indexOf(_end, i + 1);
            if (end < 0) {
                // An unclosed marker fails the whole template, and the message carries the text
                // from that marker on.
                throw new APIException(IntegrityMessages.INVALID_MESSAGE_VARIABLE, new Object[] { t.substring(i) });
            }
            // The constant before the variable is added first, so the parts keep the order of the
            // text.
            if (constant.length() > 0) {
                itsParts.add(new VariableMsgPart(constant.toString(), CONSTANT_TYPE));
                constant.setLength(0);
            }
            IMsgPart part = createMsgPart(t.substring(i + 1, end));
            itsParts.add(part);
            vars.add(part);
            i = end + 1;
        }
        if (constant.length() > 0) {
            itsParts.add(new VariableMsgPart(constant.toString(), CONSTANT_TYPE));
        }
        itsVarParts = vars.toArray(new IMsgPart[vars.size()]);
    }

    /** The part of a variable; a plain template knows no variable, so its type is generic. */
    protected IMsgPart createMsgPart(String _variable) throws APIException
    {
        return new VariableMsgPart(_variable, GENERIC_TYPE);
    }

    /** The variable parts, in the order of the text. */
    public IMsgPart[] getVarMsgParts()
    {
        // This returns a copy, so callers cannot change the variables of the template.
        return itsVarParts.clone();
    }

    public boolean hasVariables()
    {
        return itsVarParts.length > 0;
    }

    /**
     * The text with each variable replaced by its value (nothing for a null value).
     * @throws APIException when the evaluator fails
     */
    public String evaluate(IEvaluator _evaluator) throws APIException
    {
        StringBuilder sb = new StringBuilder();
        for (IMsgPart part : itsParts) {
            if (part.getType() == CONSTANT_TYPE) {
                sb.append(part.getValue());
            }
            else {
                Object value;
                try {
                    value = _evaluator.eval(part);
                }
                catch (APIException e) {
                    throw e;
                }
                catch (Exception e) {
                    throw new APIException(e, ApplicationMessages.EXCEPTION, new Object[] { BaseUtil.getMessage(e) });
                }
                if (value != null) {
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (IMsgPart part : itsParts) {
            if (part.getType() == CONSTANT_TYPE) {
                // Literal '%' signs are doubled again, so the result parses back to the same parts
                // with the default markers.
                sb.append(part.getValue().replace("%", "%%"));
            }
            else {
                sb.append('%').append(part.getValue()).append('%');
            }
        }
        return sb.toString();
    }
}
