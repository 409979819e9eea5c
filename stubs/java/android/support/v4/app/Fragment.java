// Stand-in for android.support.v4.app.Fragment (support library): named by Glide 3.7.0's Glide.with overloads; the code makes none.
package android.support.v4.app;

public class Fragment {
}
