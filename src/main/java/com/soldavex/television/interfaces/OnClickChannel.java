/*
 * Two methods, each receiving the Channel that an item or tag action concerns.
 */
package com.soldavex.television.interfaces;

import com.soldavex.television.models.Channel;

public interface OnClickChannel {
    void onItemClick(Channel channel);
    void onImgTag(Channel channel);
}
