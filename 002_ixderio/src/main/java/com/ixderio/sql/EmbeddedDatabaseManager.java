package com.ixderio.sql;

public class EmbeddedDatabaseManager {
}
