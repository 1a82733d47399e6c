package com.ixderio.db.sitecriteria;

public class ISiteDetails {
}
