// Stand-in for Firebase Realtime Database's DataSnapshot: the value of a location at one moment.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue(boolean useExportFormat) {
        return value;
    }
}
