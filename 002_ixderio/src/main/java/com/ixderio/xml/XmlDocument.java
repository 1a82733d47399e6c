package com.ixderio.xml;

public class XmlDocument {
}
