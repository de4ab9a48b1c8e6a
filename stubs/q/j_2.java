// Stand-in for androidx.collection's SimpleArrayMap under its r8 name (the remote message's data map).
package q;

import androidx.collection.SimpleArrayMap;

public class j_2 extends SimpleArrayMap {
    public j_2(int capacity) {
        super(capacity);
    }
}
