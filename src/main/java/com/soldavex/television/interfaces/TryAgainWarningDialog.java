/*
 * Single no-argument method contract for a try-again click, returning nothing.
 */
package com.soldavex.television.interfaces;

public interface TryAgainWarningDialog {
    void onClickTryAgain();
}
