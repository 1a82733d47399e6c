package com.ixderio.servlet;

public class CapturingHttpServletResponse {
}
