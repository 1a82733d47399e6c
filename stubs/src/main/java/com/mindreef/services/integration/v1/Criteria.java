// Stand-in for Criteria of the Mindreef SOAPscope Server integration API
// (com.mindreef.services.integration.v1), which no registry serves: which exchanges a request is
// about, as a bean that the Axis bean serializer writes.
package com.mindreef.services.integration.v1;

public class Criteria implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private java.util.Calendar itsBefore;

    public java.util.Calendar getBefore() { return itsBefore; }
    public void setBefore(java.util.Calendar value) { itsBefore = value; }
}
