/*
 * Two parallel methods that each deliver a string with an integer status code.
 */
package com.soldavex.television.interfaces;

public interface IAsyncConnection {
     void onCategoriesData(String str,int status_code);
     void onChannelsData(String str,int status_code);
}
