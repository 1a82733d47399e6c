package com.ixderio.servlet;

public class BaseFilter {
}
