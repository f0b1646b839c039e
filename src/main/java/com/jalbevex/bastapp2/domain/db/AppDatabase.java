package com.jalbevex.bastapp2.domain.db;

import android.content.Context;

import e.s.h_2;
import e.u.a.g.d_2;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends h_2 {
    public static volatile AppDatabase instance;
    public static final Companion Companion = new Companion();
    public static final Object LOCK = new Object();

    public abstract SoundDao soundDao();

    public static final class Companion {
        private final AppDatabase buildDatabase(Context context) {
            // The name is a fixed literal, so this check cannot fail as written.
            if ("bastapp.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            h_2.b journalMode = h_2.b.AUTOMATIC;
            h_2.c_2 migrations = new h_2.c_2();
            // A null context is rejected before any configuration is built.
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor ioExecutor = e.c.a.a.a.d;
            d_2 openHelperFactory = new d_2();
            e.s.a configuration = new e.s.a(context, "bastapp.db", openHelperFactory, migrations, null, false,
                    journalMode.a(context), ioExecutor, ioExecutor, false, false, true, null, null, null);
            // Generated implementation lives next to this class as <Name>_Impl
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // For AppDatabase in this package the name resolves to AppDatabase_Impl in the same
            // package.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object created;
            try {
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
            h_2 database = (h_2) created;
            database.init(configuration);
            return (AppDatabase) database;
        }

        /**
         * Double-checked locking: the volatile instance is read again under LOCK, so at most one
         * database is ever built.
         */
        public final AppDatabase invoke(Context context) {
            AppDatabase database = AppDatabase.instance;
            if (database == null) {
                synchronized (AppDatabase.LOCK) {
                    database = AppDatabase.instance;
                    if (database == null) {
                        // The first caller's context is used; later contexts are ignored.
                        database = AppDatabase.Companion.buildDatabase(context);
                        AppDatabase.instance = database;
                    }
                }
            }
            return database;
        }

        public Companion() {}
    }
}
