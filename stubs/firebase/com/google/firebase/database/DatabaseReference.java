// Stand-in for Firebase Realtime Database's DatabaseReference: keeps the value at this location in
// memory and tells each registered ValueEventListener of it at once and on every setValue.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private Object value;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public void setValue(Object value) {
        this.value = value;
        for (ValueEventListener l : new ArrayList<>(listeners)) l.onDataChange(new DataSnapshot(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        listener.onDataChange(new DataSnapshot(value));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
