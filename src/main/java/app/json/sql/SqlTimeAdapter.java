/*
 * Converts java.sql.Time to and from JSON strings in a 12-hour "hh:mm:ss a" pattern, reading and
 * writing JSON null as null. FACTORY supplies a new adapter only for the exact raw type
 * java.sql.Time and null otherwise. The one SimpleDateFormat per adapter is used under the
 * adapter's lock on both read and write, and a string that does not parse becomes a
 * JsonSyntaxException naming the JSON path.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

final class SqlTimeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  /**
   * 13:05:09 is written as 01:05:09 followed by the default locale's PM marker, and that marker is
   * what tells the two halves of the day apart on parse.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public Time read(com.google.gson.stream.JsonReader in) throws IOException {
    if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    synchronized (this) {
      TimeZone originalTimeZone = format.getTimeZone(); // Save the original time zone
      try {
        java.util.Date date = format.parse(s);
        // The string has no date part, so the parsed value falls on 1 January 1970 in the format's
        // time zone, and only that time of day reaches the Time.
        return new Time(date.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path "
            + in.getPreviousPath(), e);
      } finally {
        format.setTimeZone(originalTimeZone); // Restore the original time zone
      }
    }
  }

  @Override
  public void write(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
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

  private SqlTimeAdapter() {}
}
