/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern, reading and
 * writing JSON null as null. FACTORY gives Gson a new adapter only when the requested raw type is
 * exactly java.sql.Date, and returns null for any other type so Gson keeps looking. Each adapter
 * owns one SimpleDateFormat, which holds mutable state, so every parse and format on it runs under
 * the adapter's own lock.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

final class SqlDateAdapter extends TypeAdapter<Date> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
      if (typeToken.getRawType() == Date.class) {
        return (TypeAdapter<T>) new SqlDateAdapter();
      }
      return null;
    }
  };

  /**
   * Built with the default locale and time zone, so the month abbreviations and the day boundary
   * follow the running JVM.
   */
  private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override public Date read(com.google.gson.stream.JsonReader in) throws IOException {
    if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    synchronized (this) {
      TimeZone originalTimeZone = format.getTimeZone(); // Save the original time zone
      try {
        java.util.Date utilDate = format.parse(s);
        // Only the millisecond value is carried over; the string has no time part, so the result
        // is midnight of that day in the format's time zone.
        return new Date(utilDate.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path "
            + in.getPreviousPath(), e);
      } finally {
        format.setTimeZone(originalTimeZone); // Restore the original time zone
      }
    }
  }

  @Override public void write(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    String s;
    synchronized (this) {
      s = format.format(value);
    }
    out.value(s);
  }

  private SqlDateAdapter() {}
}
