/*
 * Mutable holder with package-private fields set through its constructors or setters; the tests
 * build it with the name-and-date constructor, which leaves _id at its default of 0.
 */
package com.galvalio.HATMaster;

/**
 * One vehicle row of VDatabaseHandler's vehicles table: id, name and the date it was last checked.
 */
public class Vehicles {

    int _id;
    String _name;
    String _date;

    public Vehicles() {
    }

    public Vehicles(String name, String date) {
        this._name = name;
        this._date = date;
    }

    public Vehicles(int id, String name, String date) {
        this._id = id;
        this._name = name;
        this._date = date;
    }

    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    /**
     * The date stays as plain text, such as "Never" or a formatted check time, and nothing here
     * parses it.
     */
    public String getDate() {
        return this._date;
    }

    public void setDate(String date) {
        this._date = date;
    }
}
