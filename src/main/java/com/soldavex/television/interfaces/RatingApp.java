/*
 * Single no-argument method contract for a rating click, returning nothing.
 */
package com.soldavex.television.interfaces;

public interface RatingApp {
    void onClickRating();
}
