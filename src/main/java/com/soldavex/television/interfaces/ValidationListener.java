/*
 * Single-method contract that receives a validation status as a plain string.
 */
package com.soldavex.television.interfaces;

public interface ValidationListener {
    void onGetResultOfValidation(String status);
}
