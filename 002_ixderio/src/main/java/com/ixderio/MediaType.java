package com.ixderio;

public class MediaType {
}
