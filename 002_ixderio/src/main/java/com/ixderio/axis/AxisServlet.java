package com.ixderio.axis;

public class AxisServlet {
}
