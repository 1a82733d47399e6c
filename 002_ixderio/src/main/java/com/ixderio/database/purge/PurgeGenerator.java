package com.ixderio.database.purge;

public class PurgeGenerator {
}
