package com.galvalio.HATMaster;

/**
 * One work site row of DatabaseHandler's sites table: id, name and the date it was last checked.
 */
public class Sites {

    int _id;
    String _name;
    String _date;

    public Sites() {
    }

    public Sites(String name, String date) {
        this._name = name;
        this._date = date;
    }

    public Sites(int id, String name, String date) {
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

    public String getDate() {
        return this._date;
    }

    public void setDate(String date) {
        this._date = date;
    }
}
