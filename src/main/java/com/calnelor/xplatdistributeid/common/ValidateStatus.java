package com.calnelor.xplatdistributeid.common;

/**
 * Status of a worker row: Available is free to claim, UnAvailable is held by a machine.
 */
public enum ValidateStatus {
    UnAvailable(0),
    Available(1);

    private final int value;

    ValidateStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
