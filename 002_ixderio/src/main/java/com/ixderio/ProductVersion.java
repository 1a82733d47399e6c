package com.ixderio;

public class ProductVersion {
}
