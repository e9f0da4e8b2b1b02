/*
 * Attaches a LifecycleObserver to an activity and returns the binder used, so the caller can
 * detach the same observer later through unbind. A FragmentActivity exposes its own Lifecycle. For
 * any other Activity, a tagged LifecycleFragment is added through the framework fragment manager
 * and its lifecycle is used instead; a fragment already attached under that tag is reused.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obraren.sceneadsdk.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.obraren.sceneadsdk.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {
    public interface ObserverBinder {
        void bind(LifecycleObserver observer);
        void unbind(LifecycleObserver observer);
    }

    /**
     * A null binder is ignored, so callers may pass one that was never created.
     */
    public static void unbind(ObserverBinder binder, LifecycleObserver observer) {
        if (binder != null) {
            binder.unbind(observer);
        }
    }

    /**
     * The observer is added immediately, before the binder is returned.
     */
    public static ObserverBinder bind(Activity activity, LifecycleObserver observer) {
        ObserverBinder binder;

        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            binder = new ActivityBinder(fragmentActivity);
        } else {
            binder = new FragmentBinder(activity);
        }

        binder.bind(observer);
        return binder;
    }

    public static final class ActivityBinder implements ObserverBinder {
        public final FragmentActivity activity;

        public ActivityBinder(FragmentActivity fragmentActivity) {
            activity = fragmentActivity;
        }

        @Override
        public void bind(LifecycleObserver observer) {
            activity.getLifecycle().addObserver(observer);
        }

        @Override
        public void unbind(LifecycleObserver observer) {
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.removeObserver(observer);
        }
    }

    // For plain activities a headless fragment supplies the lifecycle
    public static final class FragmentBinder implements ObserverBinder {
        /**
         * The tag under which the fragment is added and later found; bind and unbind both look it
         * up by this tag.
         */
        public static final String TAG = StringLookup.getString("");
        public final Activity activity;

        public FragmentBinder(Activity act) {
            activity = act;
        }

        @Override
        public void unbind(LifecycleObserver observer) {
            // If no fragment with the tag is found, nothing is removed and the call returns
            // quietly.
            android.app.Fragment existingFragment = activity.getFragmentManager().findFragmentByTag(TAG);
            if (existingFragment != null) {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) existingFragment;
                lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        }

        @Override
        public void bind(LifecycleObserver observer) {
            // The transaction is begun up front but committed only when a new fragment is added.
            // commitAllowingStateLoss also works after the activity has saved its state, and the
            // commit executes later, not at once.
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            android.app.Fragment existingFragment = activity.getFragmentManager().findFragmentByTag(TAG);
            android.app.Fragment fragment;
            if (existingFragment == null) {
                fragment = new LifecycleFragment();
                ft.add(fragment, TAG);
                ft.commitAllowingStateLoss();
            } else {
                fragment = existingFragment;
            }
            // The cast requires the fragment, new or found by tag, to implement LifecycleOwner.
            LifecycleOwner lifecycleOwner = (LifecycleOwner) fragment;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            // Observers of that type are handed the lifecycle through a before being added.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).a(lifecycle);
            }
            lifecycle.addObserver(observer);
        }
    }
}
