package com.ixderio.config;

public class BaseDataOwnerReset {
}
