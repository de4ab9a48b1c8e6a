/*
 * Reads an upload session from the server's JSON and slices a photo's bytes into parts of
 * partBytes each, using size so the last part does not run past the end.
 */
package app.catalog;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A photo's upload as the server opened it: the photo's id there, the size of each part and the
 * numbers (from 0) of the parts it still lacks.
 */
public final class UploadSession {
    public final String id;
    public final int partBytes;
    public final Set<Integer> missing = new LinkedHashSet<>();

    public UploadSession(JSONObject json) {
        this.id = json.optString("id");
        // optInt gives 0 when the key is missing.
        this.partBytes = json.optInt("parte_bytes");
        JSONArray parts = json.optJSONArray("faltan");
        // A missing array leaves the set empty. The set keeps the server's order and drops
        // repeated numbers.
        for (int i = 0; parts != null && i < parts.length(); i++) {
            missing.add(parts.optInt(i));
        }
    }

    /** The size of part n of a photo of total bytes: a whole part, or what is left for the last. */
    public int size(int total, int n) {
        // With partBytes 100 and total 250, part 0 is 100 bytes and part 2 is 250 - 200 = 50.
        return Math.min(total, (n + 1) * partBytes) - n * partBytes;
    }

    /** Part n of the photo's bytes. */
    public byte[] part(byte[] bytes, int n) {
        return Arrays.copyOfRange(bytes, n * partBytes, n * partBytes + size(bytes.length, n));
    }
}
