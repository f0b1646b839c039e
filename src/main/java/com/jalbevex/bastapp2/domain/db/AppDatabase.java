/*
 * Room database exposing a single DAO for sounds, kept as one process-wide instance.
 * Companion.invoke builds it lazily under double-checked locking on LOCK and publishes it through
 * the volatile field. buildDatabase follows the steps of Room's builder by hand: it fixes the file
 * name, resolves the journal mode from the device's RAM class, uses the IO executor for queries
 * and transactions, then loads the generated AppDatabase_Impl by reflection and initializes it
 * with that configuration. resolve stands in for Room's package-private journal mode logic.
 */
package com.jalbevex.bastapp2.domain.db;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so a thread skipping the lock never sees a partly initialized database.
     */
    public static volatile AppDatabase instance;
    public static final Companion Companion = new Companion();
    /**
     * Guards the first build so two threads cannot each open a database.
     */
    public static final Object LOCK = new Object();

    public abstract SoundDao soundDao();

    public static final class Companion {
        private final AppDatabase buildDatabase(Context context) {
            if ("bastapp.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
            // An empty container: no migration steps are registered.
            RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // The same IO executor is passed for both the query and the transaction slots.
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, "bastapp.db", openHelperFactory, migrations, null, false,
                    resolve(journalMode, context), ioExecutor, ioExecutor, false, false, true, null, null, null);
            // Generated implementation lives next to this class as <Name>_Impl
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Builds the generated class name: package com.jalbevex.bastapp2.domain.db and
            // canonical name com.jalbevex.bastapp2.domain.db.AppDatabase leave "AppDatabase",
            // giving AppDatabase_Impl; a nested Outer.Inner would become Outer_Inner_Impl.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object created;
            try {
                // newInstance needs an accessible no-argument constructor; each reflective failure
                // is rethrown unchecked with the class name.
                created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException exception) {
                throw new RuntimeException(new StringBuilder().append("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString());
            } catch (IllegalAccessException exception) {
                throw new RuntimeException(new StringBuilder().append("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException exception) {
                throw new RuntimeException(new StringBuilder().append("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }
            RoomDatabase database = (RoomDatabase) created;
            // init must run before any DAO use; it is what asks the implementation for its open
            // helper and invalidation tracker.
            database.init(configuration);
            return (AppDatabase) database;
        }

        /**
         * Only the first caller's context builds the database; contexts passed later are ignored
         * once the instance exists.
         */
        public static AppDatabase invoke(Context context) {
            AppDatabase database = AppDatabase.instance;
            if (database == null) {
                synchronized (AppDatabase.LOCK) {
                    // Read again under the lock, since another thread may have built it while this
                    // one waited.
                    database = AppDatabase.instance;
                    if (database == null) {
                        database = AppDatabase.Companion.buildDatabase(context);
                        AppDatabase.instance = database;
                    }
                }
            }
            return database;
        }

        /**
         * Room's own JournalMode.resolve is package-private: AUTOMATIC means write-ahead logging,
         * unless the device is low on RAM, where it means TRUNCATE.
         */
        private static RoomDatabase.JournalMode resolve(RoomDatabase.JournalMode mode, Context context) {
            if (mode != RoomDatabase.JournalMode.AUTOMATIC) {
                return mode;
            }
            // A null ActivityManager falls through to TRUNCATE, the same as a low-RAM device.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && !manager.isLowRamDevice()) {
                return RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            }
            return RoomDatabase.JournalMode.TRUNCATE;
        }

        public Companion() {}
    }
}
