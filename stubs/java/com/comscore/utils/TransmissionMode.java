// Stand-in for comScore's TransmissionMode: when the comScore library may send its measurements.
package com.comscore.utils;

public enum TransmissionMode {
    DEFAULT
}
