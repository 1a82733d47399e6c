/*
 * Declares remote rule operations that come in pairs. decompose methods split a Rule or Rubric
 * into a definition object (access control, interceptor or complex). compose methods build a new
 * Rule from such a definition. Other methods list rules, produce descriptive or reference strings
 * for a rule, and convert namespace declarations between array and string form.
 */
package com.ixderio.soapstation.task;

import com.ixderio.db.Xmlns;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRuleTask extends Remote {

    AccessControlRuleDef decomposeACRule(Rule rule) throws RemoteException;

    InterceptorRuleDef decomposeIntRule(Rule rule) throws RemoteException;

    Rule composeNewACRule(AccessControlRuleDef ruleDef) throws RemoteException;

    String describeIntRule(Rule rule) throws RemoteException;

    Rule[] enumRules() throws RemoteException;

    String describeMonitoringRule(Rule rule) throws RemoteException;

    ComplexRuleDef decomposeComplexRule(Rule rule) throws RemoteException;

    /**
     * Inverse direction of stringToXmlnsVector, turning an Xmlns array into a single String.
     */
    String xmlnsVectorToString(Xmlns[] xmlnsVector) throws RemoteException;

    AccessControlRuleDef decomposeACRubric(Rubric rubric) throws RemoteException;

    Rule composeNewNonStatRule(ComplexRuleDef ruleDef) throws RemoteException;

    Xmlns[] stringToXmlnsVector(String xmlns) throws RemoteException;

    String computeReferenceInfo(Rule rule) throws RemoteException;

    /**
     * Takes the same ComplexRuleDef type as composeNewNonStatRule; the method chosen, not the
     * argument type, selects which kind of rule is built.
     */
    Rule composeNewStatRule(ComplexRuleDef ruleDef) throws RemoteException;

    Rule composeNewIntRule(InterceptorRuleDef ruleDef) throws RemoteException;
}
