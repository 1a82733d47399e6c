/*
 * Parses message templates in which %name% marks a variable and %% stands for one percent sign.
 * The templates are evaluated with an evaluator that returns each variable's name in upper case.
 * ValidatingMessageTemplate also gives each variable a type and refuses names it does not know.
 * Both template classes refuse an unclosed variable with APIException.
 */
package com.ixderio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixderio.APIException;

import org.junit.Test;

/**
 * The message templates of the alerts and faults: variables between percent signs.
 */
public class MessageTemplateTest
{
    /**
     * Replaces each variable with its own name upper-cased, so the result shows exactly which
     * parts were read as variables.
     */
    private static final MessageTemplate.IEvaluator UPPER = new MessageTemplate.IEvaluator() {
        public Object eval(MessageTemplate.IMsgPart part)
        {
            return part.getValue().toUpperCase();
        }
    };

    @Test
    public void variablesAreReplacedAndDoublePercentIsAPercent() throws Exception
    {
        MessageTemplate t = new MessageTemplate("Load of %service_name% is 100%% on %node_name%.");
        // Only two variables: the %% in 100%% is a literal percent sign, not the start of a third
        // variable.
        assertEquals(2, t.getVarMsgParts().length);
        assertEquals("service_name", t.getVarMsgParts()[0].getValue());
        assertEquals("Load of SERVICE_NAME is 100% on NODE_NAME.", t.evaluate(UPPER));
    }

    @Test
    public void validatingTemplateTypesItsVariablesAndRefusesUnknownOnes() throws Exception
    {
        ValidatingMessageTemplate t = new ValidatingMessageTemplate("%field.amount% by %principal_role%");
        // field.amount is typed as a message field and keeps only amount as its value, without the
        // prefix.
        assertEquals(IMessageTemplateConstants.MSGFIELD_TYPE, t.getVarMsgParts()[0].getType());
        assertEquals("amount", t.getVarMsgParts()[0].getValue());
        try {
            new ValidatingMessageTemplate("%no_such_variable%");
            fail("an unknown variable is refused");
        }
        catch (APIException expected) {
        }
        try {
            // The plain MessageTemplate also rejects a lone percent sign that is never closed.
            new MessageTemplate("unclosed %variable");
            fail("a variable that is not closed is refused");
        }
        catch (APIException expected) {
        }
    }
}
