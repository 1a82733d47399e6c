package com.ixderio.config;

public class BaseBDRoleTableFactory {
}
