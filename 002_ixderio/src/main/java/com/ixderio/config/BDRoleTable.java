package com.ixderio.config;

public class BDRoleTable {
}
