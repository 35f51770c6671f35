/*
 * Contract for reading one model type: fetch a model by row id, count rows, or open a Cursor.
 */
package db.model;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.Model;

public interface ModelSource<TModel extends Model> {
    public TModel findById(long rowId);
    public int getCount();
    public Cursor queryCursor();
}
