package com.ixderio;

public class ProductSettings {
}
