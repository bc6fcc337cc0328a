/*
 * Room database over eight entity tables, handed out as one process-wide instance. On the first
 * getInstance call, checkDb copies a prebuilt database file from the assets into the app's
 * databases path when none is there, so Room opens that prepared data instead of an empty schema.
 * Later calls return the same instance without checking the file again.
 */
package com.vallelio.english1.model.sqlite;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vallelio.english1.model.dao.EssentialCategoriesDao;
import com.vallelio.english1.model.dao.EssentialCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.EssentialDictionaryDao;
import com.vallelio.english1.model.dao.EssentialsDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.PhraseDictionaryDao;
import com.vallelio.english1.model.dao.PhrasesDao;
import com.vallelio.english1.model.entity.EssentialCategories;
import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;
import com.vallelio.english1.model.entity.EssentialDictionary;
import com.vallelio.english1.model.entity.Essentials;
import com.vallelio.english1.model.entity.PhraseCategories;
import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;
import com.vallelio.english1.model.entity.PhraseDictionary;
import com.vallelio.english1.model.entity.Phrases;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Database(entities = {Phrases.class,PhraseDictionary.class,
        PhraseCategories.class, Essentials.class, EssentialDictionary.class,
        EssentialCategories.class, EssentialCategoriesDictionary.class,
        PhraseCategoriesDictionary.class
}, version = 2)
public abstract class MyDatabase extends RoomDatabase
{
    private static final String TAG = MyDatabase.class.getSimpleName();
    // Set once inside the synchronized getInstance and reused for the life of the process.
    private static MyDatabase instance;
    // Names both the asset under database/ and the Room file, so the bundled copy is only used if
    // the two match.
    private static final String DB_NAME = "englishnew.db";

    private static final Migration MIGRATION_1 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    // The class lock stops two first callers from both copying the asset or building two
    // databases.
    public static synchronized MyDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            // Must come before build, so the file already exists when Room first opens it.
            checkDb(context);
            // The application context keeps the singleton from holding an Activity; destructive
            // fallback lets Room drop and recreate the tables when it has no migration path for
            // the file's version.
            instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .addMigrations().build();
        }

        return instance;
    }

    public abstract PhrasesDao phrasesDao();
    public abstract PhraseDictionaryDao phraseDictionaryDao();
    public abstract PhraseCategoriesDao phraseCategoriesDao();
    public abstract EssentialsDao essentialsDao();
    public abstract EssentialDictionaryDao essentialDictionaryDao();
    public abstract EssentialCategoriesDao essentialCategoriesDao();
    public abstract EssentialCategoriesDictionaryDao essentialCategoriesDictionaryDao();
    public abstract PhraseCategoriesDictionaryDao phraseCategoriesDictionaryDao();

    // The file Room opens: the app's databases directory.
    private static boolean dbExists(Context context)
    {
        try {
            File file = context.getDatabasePath(DB_NAME);
            return file.exists();
        }
        catch (Exception e)
        {
            // Any failure counts as no file, so checkDb then tries the copy.
            Log.e(TAG, "" + e.getMessage());
        }

        return false;
    }

    // A failure is passed on to checkDb, which closes both streams and removes the partial copy.
    private static void copyDb(InputStream fileFrom, OutputStream fileTo) throws IOException
    {
        // Each write uses i, so a short last read writes only the bytes it got; a 2500-byte asset
        // goes out as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int i;
        // A read of 0 or -1 ends the copy.
        while((i = fileFrom.read(buffer)) > 0)
            fileTo.write(buffer, 0, i);
        fileTo.flush();

        Log.e(TAG, "copyDb: ");
    }

    // Copies the bundled database from the assets on first run
    private static void checkDb(Context context)
    {
        // Only this path copies, so an existing database file and its data are never overwritten
        // by the asset.
        if (!dbExists(context))
        {
            try
            {
                // On a fresh install the databases folder may be absent, and FileOutputStream
                // cannot create missing parent folders.
                File file = context.getDatabasePath(DB_NAME).getParentFile();
                if (!file.exists())
                    file.mkdir();

                try (InputStream fileFrom = context.getAssets().open("database/" + DB_NAME);
                     OutputStream fileTo = new FileOutputStream(context.getDatabasePath(DB_NAME)))
                {
                    copyDb(fileFrom, fileTo);
                }
            }
            catch (Exception e)
            {
                // A partial copy is removed, so the next start copies again. Errors are otherwise
                // only logged, so Room then opens or creates the file anyway.
                context.getDatabasePath(DB_NAME).delete();
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }
}
