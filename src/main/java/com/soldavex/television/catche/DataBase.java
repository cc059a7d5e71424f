package com.soldavex.television.catche;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local database of categories and channels, copied on first use from the prebuilt file in
 * the app's assets; one instance per process.
 */
@Database(entities = {Cat.class, Chl.class}, version = 1, exportSchema = false)
public abstract class DataBase extends RoomDatabase {

    private static final String DB_NAME = "television.db";
    private static volatile DataBase INSTANCE;

    public abstract ChannelDao channelDao();

    public abstract CategoryDao categoryDao();

    public static DataBase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (DataBase.class) {
                if (INSTANCE == null)
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DataBase.class, DB_NAME)
                            .createFromAsset(DB_NAME)
                            .build();
            }
        }
        return INSTANCE;
    }
}
