/*
 * Fixed set of four SIM type constants, including OTHER and NO_SIM.
 */
package com.soldavex.television.models;

public enum SimTypes {HAMRAH_AVAL,IRANCELL,OTHER,NO_SIM}
