// Stand-in for the Play services static that FirebaseOptions' build reads before its ApplicationId check (r8 kept the read; the app drops the value).
package n3;

public final class c_2 {
    public static int a;
}
