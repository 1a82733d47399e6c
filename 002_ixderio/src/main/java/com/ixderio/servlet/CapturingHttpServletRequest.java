package com.ixderio.servlet;

public class CapturingHttpServletRequest {
}
