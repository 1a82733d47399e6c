package com.ixderio.config.expressions;

public interface IExpressionFilter {
}
