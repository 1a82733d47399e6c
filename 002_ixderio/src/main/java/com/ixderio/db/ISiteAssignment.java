package com.ixderio.db;

public interface ISiteAssignment {
}
