/*
 * Serves as the abstract base for security bindings and holds the settings every binding shares:
 * algorithm suite, header layout and timestamp requirement. Subclasses supply only the binding
 * type. ParserUtils.createSignatureAndEncryptionSteps takes its algorithm suite from here.
 */
package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.security.plugin.SecurityBindingType;
import com.ixderio.security.policy.model.AlgorithmSuite;

public abstract class SecurityBinding {

    protected SecurityBinding() {
        // Header layout starts as "Lax", the timestamp requirement starts false and the suite
        // starts null until the setters are called.
        itsHeaderLayout = "Lax";
    }

    public abstract SecurityBindingType getType();

    public AlgorithmSuite getAlgorithmSuite() {
        return itsAlgorithmSuite;
    }

    /**
     * Pairs with getAlgorithmSuite despite the different name.
     */
    public void setAlgorithms(AlgorithmSuite algorithmSuite) {
        itsAlgorithmSuite = algorithmSuite;
    }

    public String getHeaderLayout() {
        return itsHeaderLayout;
    }

    public void setHeaderLayout(String headerLayout) {
        itsHeaderLayout = headerLayout;
    }

    public boolean getRequiresTimestamp() {
        return itsRequiresTimestamp;
    }

    public void setRequiresTimestamp(boolean requiresTimestamp) {
        itsRequiresTimestamp = requiresTimestamp;
    }

    private AlgorithmSuite itsAlgorithmSuite;
    private String itsHeaderLayout;
    private boolean itsRequiresTimestamp;
}
