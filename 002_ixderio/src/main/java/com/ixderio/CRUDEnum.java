package com.ixderio;

public class CRUDEnum {
}
