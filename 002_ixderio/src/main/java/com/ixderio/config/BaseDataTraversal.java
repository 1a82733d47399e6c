package com.ixderio.config;

public class BaseDataTraversal {
}
