/*
 * Tests once, at class load, whether java.sql.Date can be loaded, and stores the answer in
 * SQL_AVAILABLE. When it can, the static fields hold the three java.sql adapter factories and two
 * DateType objects that turn a parsed java.util.Date into a java.sql.Date or Timestamp through its
 * milliseconds. When it cannot, every one of those fields is null, so callers must check
 * SQL_AVAILABLE first.
 */
package app.json.sql;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/** Type adapter factories for classes in {@link java.sql}. */
public final class SqlTypeAdapters {
  public static final boolean SQL_AVAILABLE;
  static {
    boolean available;
    try {
      // Class.forName throws ClassNotFoundException on a runtime without the java.sql classes, and
      // that case counts as no SQL support.
      Class.forName("java.sql.Date");
      available = true;
    } catch (ClassNotFoundException ex) {
      available = false;
    }
    SQL_AVAILABLE = available;
  }

  public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateType;
  public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampType;
  public static TypeAdapterFactory dateAdapterFactory;
  public static TypeAdapterFactory timeAdapterFactory;
  public static TypeAdapterFactory timestampAdapterFactory;

  static {
    // Static initializers run in textual order, so SQL_AVAILABLE is already set when this block
    // runs.
    if (SQL_AVAILABLE){
      sqlDateType = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date>(Date.class) {
        @Override protected Date deserialize(java.util.Date date) {
          return new Date(date.getTime());
        }
      };
      sqlTimestampType = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
        @Override protected Timestamp deserialize(java.util.Date date) {
          return new Timestamp(date.getTime());
        }
      };
      dateAdapterFactory = SqlDateAdapter.FACTORY;
      timeAdapterFactory = SqlTimeAdapter.FACTORY;
      timestampAdapterFactory = SqlTimestampAdapter.FACTORY;
    }else{
      sqlDateType = null;
      sqlTimestampType = null;
      dateAdapterFactory = null;
      timeAdapterFactory = null;
      timestampAdapterFactory = null;
    }
  }
}
