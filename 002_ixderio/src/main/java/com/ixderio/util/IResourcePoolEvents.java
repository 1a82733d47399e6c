package com.ixderio.util;

public interface IResourcePoolEvents {
}
