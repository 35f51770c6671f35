/*
 * Reads and writes java.sql.Timestamp by delegating to whatever adapter the same Gson instance
 * holds for java.util.Date, so timestamps follow that date format. FACTORY looks up that adapter
 * only when Timestamp is requested and returns null for other types.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
      if (typeToken.getRawType() != Timestamp.class) {
        return null;
      }
      
      @SuppressWarnings("unchecked")
      TypeAdapter<Date> dateTypeAdapter = (TypeAdapter<Date>) gson.getAdapter(Date.class);
      return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
    }
  };

  private final TypeAdapter<Date> dateAdapter;

  private SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override
  public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
    // A null from the date adapter stays null; otherwise only the milliseconds are copied, so
    // nanoseconds finer than a millisecond are not restored.
    Date date = dateAdapter.read(in);
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override
  public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
    // Timestamp is a java.util.Date subclass, so the value is handed over unchanged.
    dateAdapter.write(out, value);
  }
}
