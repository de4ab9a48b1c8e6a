// Stand-in for the CCT log response: the wait before the next request, read from the JSON body with android.util.JsonReader.
package cctmodel;

import android.util.JsonReader;
import java.io.IOException;
import java.io.Reader;

public final class LogResult {
    public final long waitMillis;

    public LogResult(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /** Reads {"nextRequestWaitMillis": n} (a number or a numeric string); other fields are skipped, a missing wait is 0. */
    public static LogResult fromJson(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        long waitMillis = 0L;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                waitMillis = jsonReader.nextLong();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new LogResult(waitMillis);
    }
}
