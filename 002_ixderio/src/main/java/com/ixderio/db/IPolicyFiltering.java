package com.ixderio.db;

public interface IPolicyFiltering {
}
