// Stand-in for the Android support library's FragmentActivity (Google's repository, not served here): Glide 3 names it in its overloads and instanceof checks; the app itself uses androidx.
package android.support.v4.app;

/**
 * No getSupportFragmentManager here, unlike the support library class.
 */
public class FragmentActivity extends android.app.Activity {
}
