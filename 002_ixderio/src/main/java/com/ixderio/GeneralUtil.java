package com.ixderio;

public class GeneralUtil {
}
