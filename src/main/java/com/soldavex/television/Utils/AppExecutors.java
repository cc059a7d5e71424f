package com.soldavex.television.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide executors; disk IO runs one task at a time off the main thread.
 */
public class AppExecutors {

    private static AppExecutors instance;
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null)
            instance = new AppExecutors();
        return instance;
    }

    public Executor getDiskIO() {
        return diskIO;
    }
}
