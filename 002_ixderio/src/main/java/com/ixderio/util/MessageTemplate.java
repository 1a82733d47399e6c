package com.ixderio.util;

public class MessageTemplate {
}
