package app.json.sql;

import com.nimbusds.jose.shaded.gson.Gson;
import com.nimbusds.jose.shaded.gson.JsonSyntaxException;
import com.nimbusds.jose.shaded.gson.TypeAdapter;
import com.nimbusds.jose.shaded.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Converts java.sql.Time to and from "hh:mm:ss a" text. That is a 12-hour clock with an AM/PM
 * marker, so "01:30:00 PM" is 13:30.
 */
final class SqlTimeAdapter extends TypeAdapter<Time> {
  static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T> TypeAdapter<T> create(Gson gson, m7.a_2<T> typeToken) {
      // Only the exact Time class matches. Any other type gets null.
      return typeToken.d() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  /**
   * Not thread-safe. Every read and write locks on this adapter first.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public Time read(n7.a_2 in) throws IOException {
    // A JSON null is consumed and yields a null Time.
    if (in.D0() == n7.b_2.NULL) {
      in.t0();
      return null;
    }
    String s = in.x0();
    synchronized (this) {
      TimeZone originalTimeZone = format.getTimeZone(); // Save the original time zone
      try {
        java.util.Date date = format.parse(s);
        return new Time(date.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path "
            + in.s(), e);
      } finally {
        format.setTimeZone(originalTimeZone); // Restore the original time zone
      }
    }
  }

  @Override
  public void write(n7.c_2 out, Time value) throws IOException {
    if (value == null) {
      out.I();
      return;
    }

    String s;
    synchronized (this) {
      s = format.format(value);
    }
    out.E0(s);
  }

  private SqlTimeAdapter() {}
}
