package com.ixderio.util;

public class VariableMsgPart {
}
