package com.ixderio;

public class ProductInfoTask {
}
