package com.ixderio.io;

public interface IInputStreamConstraint {
}
