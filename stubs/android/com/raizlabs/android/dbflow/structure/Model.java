// Stand-in for DBFlow's Model (com.raizlabs.android.dbflow.structure), part of the small DBFlow
// replacement in stubs/android: a row object that can write itself to its table.
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void insert();

    void update();

    void delete();
}
