package com.ixderio.db.sitecriteria;

public interface ISite {
}
