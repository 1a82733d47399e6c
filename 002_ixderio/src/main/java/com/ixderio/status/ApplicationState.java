package com.ixderio.status;

public class ApplicationState {
}
