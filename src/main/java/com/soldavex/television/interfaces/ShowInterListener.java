/*
 * Single-method contract that passes one boolean flag saying whether to show.
 */
package com.soldavex.television.interfaces;

public interface ShowInterListener {
    void onShowInterResult(boolean show);
}
