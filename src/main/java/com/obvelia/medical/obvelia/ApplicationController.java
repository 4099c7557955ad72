/*
 * Application subclass that holds objects shared across the whole process and creates them lazily
 * on first use. These are a Volley request queue, a SQLite helper with its writable database, an
 * ExoPlayer database provider, and a download cache under the app's files directory. onCreate sets
 * up Pref first and then publishes the instance; getInstance returns null before that point.
 */
package com.obvelia.medical.obvelia;

import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandler;

import java.io.File;

public class ApplicationController extends MultiDexApplication
{

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    /**
     * Set once in onCreate; it is read through getInstance.
     */
    private static ApplicationController thisInstance;
    private RequestQueue mRequestQueue;
    private DatabaseHandler databaseHandler;
    private SQLiteDatabase sqLiteDatabase;
    private Cache downloadCache;
    private Cache previousCache;
    private File downloadDirectory;
    private DatabaseProvider databaseProvider;

    public static synchronized ApplicationController getInstance()
    {
        return thisInstance;
    }



    @Override
    public void onCreate()
    {
        super.onCreate();

        // Preferences are set up before the instance is published.
        Pref.Companion.initPreferences(this);
        thisInstance = this;
    }

    public RequestQueue getmRequestQueue()
    {
        // Created on first call with the application context, so the queue does not hold on to any
        // activity.
        if (mRequestQueue == null)
        {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public SQLiteDatabase getSqLiteDatabase()
    {
        if (sqLiteDatabase == null)
        {
            synchronized (this)
            {
                // Opening the database also creates the helper on first use, through
                // getDatabaseManager.
                sqLiteDatabase = getDatabaseManager().getWritableDatabase();
            }
        }

        return sqLiteDatabase;
    }

    /**
     * The cache lives in the "downloads" subfolder of the files directory. NoOpCacheEvictor never
     * removes entries, so the cache grows until files are deleted elsewhere. It shares the single
     * database provider.
     */
    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    /**
     * Each call releases the cache from the previous call before opening one at path, so at most
     * one such cache is open at a time. A cache returned earlier must not be used after a later
     * call. This cache is built without the database provider.
     */
    public synchronized Cache getDownloadCachePrev(String path) {

        if(previousCache!=null){
            previousCache.release();
        }

        File downloadContentDirectory = new File(path);
        previousCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        return previousCache;
    }

    public DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    public File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // Downloads live in the app's private files directory, which is cached after the first
            // call.
            downloadDirectory = getApplicationContext().getFilesDir();
            if (downloadDirectory == null) {
                downloadDirectory = getApplicationContext().getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public DatabaseHandler getDatabaseManager()
    {
        if (databaseHandler == null)
        {
            synchronized (this)
            {
                // The helper is built with the application context.
                databaseHandler = new DatabaseHandler(getApplicationContext());
            }
        }

        return databaseHandler;
    }

}
