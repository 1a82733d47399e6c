package com.ixderio.axis;

public class AxisClientSession {
}
