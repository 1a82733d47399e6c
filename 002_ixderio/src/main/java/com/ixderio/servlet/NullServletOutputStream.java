package com.ixderio.servlet;

public class NullServletOutputStream {
}
