/*
 * Room queries on the chl table: every channel, or those whose sat_id equals the given category
 * id.
 */
package com.soldavex.television.catche;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ChannelDao {

    @Query("SELECT * FROM chl")
    List<Chl> getChannels();

    @Query("SELECT * FROM chl WHERE sat_id = :cat_id")
    List<Chl> getChannelsById(int cat_id);
}
