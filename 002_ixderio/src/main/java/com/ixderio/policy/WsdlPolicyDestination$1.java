package com.ixderio.policy;

/*synthetic*/class WsdlPolicyDestination_1
{
}
