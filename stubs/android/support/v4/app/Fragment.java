// Stand-in for the Android support library's Fragment (Google's repository, not served here): Glide 3 names it in its overloads; the app itself uses androidx.
package android.support.v4.app;

/**
 * No lifecycle methods here, unlike the support library's Fragment.
 */
public class Fragment {
}
