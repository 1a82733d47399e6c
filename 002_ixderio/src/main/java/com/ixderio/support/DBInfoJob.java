package com.ixderio.support;

public class DBInfoJob {
}
