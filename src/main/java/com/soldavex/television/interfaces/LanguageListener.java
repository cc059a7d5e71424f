/*
 * Single-method contract that receives a language value as a string.
 */
package com.soldavex.television.interfaces;

public interface LanguageListener {
    void onClickLang(String lang);
}
