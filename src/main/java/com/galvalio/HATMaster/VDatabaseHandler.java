package com.galvalio.HATMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "vehicleManager" database, which holds one table: vehicles(id, name,
 * date). Most methods open the database per call, and several close it again before returning.
 */
public class VDatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "vehicleManager";

    // Vehicles table name
    private static final String TABLE_VEHICLES = "vehicles";

    // Vehicles Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATE = "date";

    public VDatabaseHandler(Context context) {
        // Raising DATABASE_VERSION makes onUpgrade drop and recreate the table, so all stored
        // vehicles are lost.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase dbVehicles) {
        // id INTEGER PRIMARY KEY is the rowid alias, so SQLite assigns it when a row is inserted
        // without one. name has no UNIQUE constraint.
        String CREATE_VEHICLES_TABLE = "CREATE TABLE " + TABLE_VEHICLES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_DATE + " TEXT" + ")";
        dbVehicles.execSQL(CREATE_VEHICLES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase dbVehicles, int oldVersion, int newVersion) {
        // Drop older table if existed
        dbVehicles.execSQL("DROP TABLE IF EXISTS " + TABLE_VEHICLES);

        // Create tables again
        onCreate(dbVehicles);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new vehicle
    void addVehicle(Vehicles vehicle) {
        // id is left out of the values so SQLite assigns the next rowid. The connection is closed
        // after the insert.
        SQLiteDatabase dbVehicles = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, vehicle.getName()); // Vehicle Name
        values.put(KEY_DATE, vehicle.getDate()); // Vehicle Date

        // Inserting Row
        dbVehicles.insert(TABLE_VEHICLES, null, values);
        dbVehicles.close(); // Closing database connection
    }

    // Getting single vehicle
    Vehicles getVehicle(int id)
    {
        // With no row for this id, for example a deleted vehicle, null is returned.
        SQLiteDatabase dbVehicles = this.getReadableDatabase();

        Cursor cursor = dbVehicles.query(TABLE_VEHICLES, new String[]{KEY_ID,
                        KEY_NAME, KEY_DATE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null && !cursor.moveToFirst())
        {
            cursor.close();
            return null;
        }

        // Indexes 0, 1 and 2 follow the projection order id, name, date.
        Vehicles vehicle = new Vehicles(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                cursor.getString(2));
        cursor.close();

        return vehicle;
    }


    /**
     * SELECT * returns columns in CREATE TABLE order, which the fixed indexes below rely on. An
     * empty table gives an empty list.
     */
    public List<Vehicles> getAllVehicles()
    {
        List<Vehicles> vehiclesList = new ArrayList<Vehicles>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_VEHICLES;

        SQLiteDatabase dbVehicles = this.getReadableDatabase();
        Cursor cursor = dbVehicles.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst())
        {
            do
            {
                Vehicles vehicle = new Vehicles();
                // id is read as text and parsed back to int.
                vehicle.setID(Integer.parseInt(cursor.getString(0)));
                vehicle.setName(cursor.getString(1));
                vehicle.setDate(cursor.getString(2));
                // Adding vehicle to list
                vehiclesList.add(vehicle);
            } while (cursor.moveToNext());
        }
        // Close the cursor
        cursor.close();

        // return vehicle list
        return vehiclesList;
    }

        /*
         *Getting vehicle names to populate the spinner
         */

    public List<String> getAllLabels(){
        List<String> labels = new ArrayList<String>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_VEHICLES;

        SQLiteDatabase dbVehicles = this.getReadableDatabase();
        Cursor cursor = dbVehicles.rawQuery(selectQuery, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is name. Only names are returned, so callers cannot tell apart two
                // vehicles with the same name.
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        // Closing the cursor
        cursor.close();
        // Closing the database
        dbVehicles.close();
        // returning lables
        return labels;
    }


    // Updating a single vehicle
    public int updateVehicle(Vehicles vehicle) {
        // Matches by id only and returns the number of rows changed, which is 0 when the id is not
        // present.
        SQLiteDatabase dbVehicles = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, vehicle.getName());
        values.put(KEY_DATE, vehicle.getDate());

        // updating row
        return dbVehicles.update(TABLE_VEHICLES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(vehicle.getID())});
    }

    // Deleting a single vehicle
    public void deleteVehicle(Vehicles vehicle) {
        // Deletes by id only, and the vehicle's name is ignored. An id with no row deletes
        // nothing.
        SQLiteDatabase dbVehicles = this.getWritableDatabase();
        dbVehicles.delete(TABLE_VEHICLES, KEY_ID + " = ?",
                new String[]{String.valueOf(vehicle.getID())});
        dbVehicles.close();
    }


    // Getting vehicles count
    public int getVehiclesCount()
    {
        // Counts by fetching every row and taking the cursor's row count. An empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_VEHICLES;
        SQLiteDatabase dbVehicles = this.getReadableDatabase();
        Cursor cursor = dbVehicles.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
