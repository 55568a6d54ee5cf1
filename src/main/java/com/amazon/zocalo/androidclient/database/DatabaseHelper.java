package com.amazon.zocalo.androidclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.dao.FeatureDao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import dao.DocumentDao;
import dao.DocumentVersionDao;
import dao.OverallCommentDao;
import dao.PendingFileUploadDao;
import dao.UserDao;

import java.sql.SQLException;

import app.util.Logger;

/*
 * This class is a utility class that allows us to manage the creation, upgrade and removal of tables to the underlying database
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final int versionNumber = 14;
	
	public DatabaseHelper (final Context context) {
		super(context, "gorillaboy.db", null, versionNumber);
	}
	
	/**
	 * Drop all the component tables in the database
	 * @param connectionSource The connection to the database
	 * @throws SQLException
	 */
    public static void dropTables(final ConnectionSource connectionSource) throws SQLException {
		TableUtils.dropTable(connectionSource, AnnotationCommentDao.class, true);
		TableUtils.dropTable(connectionSource, DocumentDao.class, true);
		TableUtils.dropTable(connectionSource, DocumentVersionDao.class, true);
		TableUtils.dropTable(connectionSource, OverallCommentDao.class, true);
		TableUtils.dropTable(connectionSource, UserDao.class, true);
		TableUtils.dropTable(connectionSource, PendingFileUploadDao.class, true);
		TableUtils.dropTable(connectionSource, FeatureDao.class, true);
	}

	/**
	 *  Clear the contents of all tables in the database
	 */
	public final void clearTableContents() {
		try {
			dropTables(connectionSource);
			createTables(connectionSource);
		} catch (SQLException e) {
			Logger.warn(DatabaseHelper.class.getName(),"Can't clear table contents " + e.getMessage());
		}
	}

	public final void upgradeToVersion13(final SQLiteDatabase database) throws SQLException {
		try {
			database.execSQL("ALTER TABLE `AnnotationComment` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `Documents` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `DocumentVersions` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `OverallComments` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `PendingFileUploads` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `Users` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");
			database.execSQL("ALTER TABLE `UserFeatures` ADD COLUMN cacheDate INTEGER DEFAULT 1609459200000;");

			database.execSQL("ALTER TABLE `Users` ADD COLUMN profilePhotoThumbnail TEXT;");
		} catch (Exception e) {
			// if the alter statements above fail, recreate the tables fresh without
			// bothering to upgrade them
			Logger.error(DatabaseHelper.class.getName(), "SQL Upgrade13 failed ", e);
			dropTables(connectionSource);
			this.onCreate(database, connectionSource);
		}
	}

	/**
	 * Create all the tables in the database with required schemas
	 * @param connectionSource The connection to the database
	 * @throws SQLException
	 */
    public static void createTables(final ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTable(connectionSource, AnnotationCommentDao.class);
		TableUtils.createTable(connectionSource, DocumentDao.class);
		TableUtils.createTable(connectionSource, DocumentVersionDao.class);
		TableUtils.createTable(connectionSource, OverallCommentDao.class);
		TableUtils.createTable(connectionSource, UserDao.class);
		TableUtils.createTable(connectionSource, PendingFileUploadDao.class);
		TableUtils.createTable(connectionSource, FeatureDao.class);
	}

	@Override
	public final void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
		Logger.debug(DatabaseHelper.class.getName(),"onCreate");

		try {
			createTables(connectionSource);
		} catch (SQLException e) {
			Logger.error(DatabaseHelper.class.getName(),"Can't create database", e);
			throw new RuntimeException(e);
		}
	}
	
	@Override
    public final void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Logger.debug(DatabaseHelper.class.getName(),"onUpgrade");

		try {
			switch (oldVersion) {
			case 12:
				upgradeToVersion13(database);
				// fall through to the version 14 upgrade
			case 13:
				try {
				String addFileUploadTypeToPendingFileUploads = "ALTER TABLE `PendingFileUploads` ADD COLUMN fileUploadType TEXT NOT NULL DEFAULT 'PhysicalFile'";
				database.execSQL(addFileUploadTypeToPendingFileUploads);
				} catch (Exception e) {
					Logger.error(DatabaseHelper.class.getName(), "SQL Upgrade14 failed ", e);
					dropTables(this.connectionSource);
					this.onCreate(database, this.connectionSource);
				}
				break;
			default:
				// Whenever we hit an unsupported upgrade path, drop all the tables and recreate them. This deletes all
				// the data for the user.
				dropTables(connectionSource);
				this.onCreate(database, connectionSource);
			}
		} catch (SQLException e) {
			Logger.error(DatabaseHelper.class.getName(),"Can't drop databases", e);
			throw new RuntimeException(e);
		} 
	}
	@Override
	public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Let's forget this downgrade.
		db.setVersion(oldVersion);
	}
}
