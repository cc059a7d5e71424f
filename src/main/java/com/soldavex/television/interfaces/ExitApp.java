/*
 * Single no-argument method contract named exit, with no return value.
 */
package com.soldavex.television.interfaces;

public interface ExitApp {
    void exit();
}
