/*
 * Room queries on the cat table: every category, or the row with a given id.
 */
package com.soldavex.television.catche;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CategoryDao {

    @Query("SELECT * FROM cat")
    List<Cat> getCategories();

    @Query("SELECT * FROM cat WHERE id = :id")
    Cat getCatById(int id);
}
