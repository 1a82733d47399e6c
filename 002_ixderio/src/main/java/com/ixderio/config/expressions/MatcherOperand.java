package com.ixderio.config.expressions;

public class MatcherOperand {
}
