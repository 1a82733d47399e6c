package com.ixderio.util;

public class BlobSqlField {
}
