package com.ixderio.security.policy.model;

public class AlgorithmSuite
{
}
