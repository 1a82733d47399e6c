/*
 * Checks that a criterion whose filter extension is the bare wildcard "*" builds the shared
 * ILCorePrimitive.True instance itself, compared by identity.
 */
package com.ixderio.lg.db;

import static org.junit.Assert.assertSame;

import com.ixderio.il.ILCorePrimitive;

import org.junit.Test;

/**
 * The condition of a document filter's criterion.
 */
public class FilterCriterionTest {

    @Test
    public void aBareWildcardExtensionPassesEveryInteraction() throws Exception {
        FilterCriterion aCriterion = new FilterCriterion();
        aCriterion.setFilterExtension("*");
        assertSame(ILCorePrimitive.True, aCriterion.buildPFCondition());
    }
}
