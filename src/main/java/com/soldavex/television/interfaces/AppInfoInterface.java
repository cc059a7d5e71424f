/*
 * Single-method contract that takes a string result and may throw IOException.
 */
package com.soldavex.television.interfaces;

import java.io.IOException;

public interface AppInfoInterface {
    void onResultAppInfo(String str) throws IOException;
}
