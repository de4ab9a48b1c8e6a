// Stand-in for kotlin.random.Random.Default under its r8 name: f is the default random, g.a() the java.util.Random it draws from.
package s6;

import java.util.Random;
import kotlin.random.PlatformRandomKt;

public final class d_2 {
    public static final kotlin.random.Random f = kotlin.random.Random.Default;
    public static final d_2 g = new d_2();

    public Random a() {
        return PlatformRandomKt.asJavaRandom(f);
    }
}
