package com.galvalio.HATMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one SQLite database, siteManager, holding a single sites table with id, name and date
 * columns.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "siteManager";
 
    // Sites table name
    private static final String TABLE_SITES = "sites";
 
    // Sites Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATE = "date";
    
    
 
    public DatabaseHandler(Context context) {
        // A null cursor factory gives default cursors. Raising DATABASE_VERSION makes the helper
        // call onUpgrade, which drops the table and every saved site.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase dbSites) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given. Name
        // and date are stored as text.
        String CREATE_SITES_TABLE = "CREATE TABLE " + TABLE_SITES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_DATE + " TEXT" + ")";
        dbSites.execSQL(CREATE_SITES_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase dbSites, int oldVersion, int newVersion) {
        // Drop older table if existed
        dbSites.execSQL("DROP TABLE IF EXISTS " + TABLE_SITES);
 
        // Create tables again
        onCreate(dbSites);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new site
    void addSite(Sites site) {
        SQLiteDatabase dbSites = this.getWritableDatabase();
 
        // The id is not put, so SQLite picks the next row id and any id set on the passed site is
        // ignored.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, site.getName()); // Site Name
        values.put(KEY_DATE, site.getDate());
 
        // Inserting Row
        dbSites.insert(TABLE_SITES, null, values);
        // The connection is closed after each insert, and the next call reopens it through
        // getWritableDatabase.
        dbSites.close(); // Closing database connection
    }
    
    // Reading single site
    Sites getSite(int id) {
        SQLiteDatabase dbSites = this.getReadableDatabase();
        
        Cursor cursor = dbSites.query(TABLE_SITES, new String[] { KEY_ID,
                KEY_NAME, KEY_DATE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No row has this id, for example a deleted site: null is returned.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
 
        // Columns follow the projection order: 0 id, 1 name, 2 date. The id is read as text and
        // parsed back to an int.
        Sites site = new Sites(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        cursor.close();
        // return site
        return site;
    }
    
 // Reading all sites
    public List<Sites> getAllSites() {
        List<Sites> sitesList = new ArrayList<Sites>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SITES;
 
        SQLiteDatabase dbSites = this.getReadableDatabase();
        Cursor cursor = dbSites.rawQuery(selectQuery, null);
 
        // loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Sites site = new Sites();
                // SELECT * returns columns in table creation order, so index 0 is id, 1 is name
                // and 2 is date. An empty table gives an empty list because moveToFirst returns
                // false.
                site.setID(Integer.parseInt(cursor.getString(0)));
                site.setName(cursor.getString(1));
                site.setDate(cursor.getString(2));
                // Adding site to list
                sitesList.add(site);
            } while (cursor.moveToNext());
        }
 
        // close cursor
        cursor.close();
 
        // return site list
        return sitesList;
    }

// labels
    public List<String> getAllLabels(){
        List<String> labels = new ArrayList<String>();
 
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SITES;
 
        SQLiteDatabase dbSites = this.getReadableDatabase();
        Cursor cursor = dbSites.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	// Index 1 is the name column. Row order and duplicate names are kept.
            	labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
 
        // closing connection
        cursor.close();
        dbSites.close();
 
        // returning labels
        return labels;
    }
 
 
    // Updating site
    public int updateSite(Sites site) {
        // Returns the number of rows changed, which is 0 when no row has the site's id.
        SQLiteDatabase dbSites = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, site.getName());
        values.put(KEY_DATE, site.getDate());
 
        // updating row
        return dbSites.update(TABLE_SITES, values, KEY_ID + " = ?",
                new String[] { String.valueOf(site.getID()) });
    }
 
    // Deleting single site
    public void deleteSite(Sites site) {
        SQLiteDatabase dbSites = this.getWritableDatabase();
        // Rows are matched on id only, and the site's name and date play no part. When no id
        // matches, nothing is deleted.
        dbSites.delete(TABLE_SITES, KEY_ID + " = ?",
                new String[] { String.valueOf(site.getID()) });
        dbSites.close();
    }
 
 
    // Getting site Count
    public int getSitesCount() {
        // The count is the row count of a cursor over every row.
        String countQuery = "SELECT  * FROM " + TABLE_SITES;
        SQLiteDatabase dbSites = this.getReadableDatabase();
        Cursor cursor = dbSites.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
 
}
