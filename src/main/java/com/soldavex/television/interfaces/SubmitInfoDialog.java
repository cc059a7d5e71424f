/*
 * Single no-argument method contract named submit, with no return value.
 */
package com.soldavex.television.interfaces;

public interface SubmitInfoDialog {
    void submit();
}
