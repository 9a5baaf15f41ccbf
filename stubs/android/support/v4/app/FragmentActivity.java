// Stand-in for a class ACRA 4.9.2 needs that no served package holds (support-v4's
// FragmentActivity); the androidx FragmentActivity does its work.
package android.support.v4.app;

/**
 * Unlike support-v4's own class, instances also pass instanceof checks against androidx's
 * FragmentActivity.
 */
public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
