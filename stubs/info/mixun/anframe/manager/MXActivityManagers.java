// Stand-in for the maker's anframe framework (not served by any registry), written from this app's callers.
// One manager per activity: it holds the fragments in one container, shows one screen at a time, shows
// dialogs, and hands messages to the @MXBindHandler methods of a fragment or of the activity.
package info.mixun.anframe.manager;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import info.mixun.anframe.app.MXFragment;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXInjector;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MXActivityManagers {

    private static MXActivityManagers currentManager;

    private final Activity activity;
    private final int containerId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, MXFragment> fragments = new HashMap<>();
    private final Map<String, String> backTags = new HashMap<>();
    private MXFragment current;

    public MXActivityManagers(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        currentManager = this;
    }

    public static MXActivityManagers getCurrentManager() {
        return currentManager;
    }

    public Activity getActivity() {
        return activity;
    }

    public MXFragment getCurrentFragment() {
        return current;
    }

    /** Shows the one instance of that fragment class as the screen, hiding the current one; back returns to the current one. */
    public <F extends MXFragment> F changeFragment(Class<F> fragmentClass) {
        if (current != null && current.getClass() != fragmentClass) {
            backTags.put(fragmentClass.getName(), current.getClass().getName());
        }
        return show(fragmentClass);
    }

    @SuppressWarnings("unchecked")
    private <F extends MXFragment> F show(Class<F> fragmentClass) {
        String tag = fragmentClass.getName();
        MXFragment fragment = fragments.get(tag);
        android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment == null || fragment.getShowsDialog()) {
            fragment = newInstance(fragmentClass);
            fragment.setShowsDialog(false);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        current = fragment;
        fragment.dispatchShow();
        return (F) fragment;
    }

    public <D extends MXFragment> D showDialog(Class<D> dialogClass) {
        D dialog = newInstance(dialogClass);
        dialog.show(activity.getFragmentManager(), dialogClass.getName());
        activity.getFragmentManager().executePendingTransactions();
        dialog.dispatchShow();
        return dialog;
    }

    private <F extends MXFragment> F newInstance(Class<F> fragmentClass) {
        try {
            F fragment = fragmentClass.newInstance();
            fragments.put(fragmentClass.getName(), fragment);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back from the screen shown now goes where setLastTag or the last changeFragment says; false when there is nowhere. */
    @SuppressWarnings("unchecked")
    public boolean back() {
        String tag = current == null ? null : backTags.get(current.getClass().getName());
        if (tag == null) {
            return false;
        }
        try {
            show((Class<? extends MXFragment>) Class.forName(tag));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Where back goes from the screen shown now. */
    public void setLastTag(String fragmentClassName) {
        if (current != null) {
            backTags.put(current.getClass().getName(), fragmentClassName);
        }
    }

    public void sendContextMessage(int what) {
        sendContextMessage(what, null, null);
    }

    public void sendContextMessage(int what, Bundle data) {
        sendContextMessage(what, data, null);
    }

    public void sendContextMessage(int what, String fragmentClassName) {
        sendContextMessage(what, null, fragmentClassName);
    }

    /** Hands the message to that fragment (without a name, to the screen shown now) on the main thread. */
    public void sendContextMessage(final int what, final Bundle data, final String fragmentClassName) {
        handler.post(() -> {
            Fragment target = fragmentClassName == null ? current : fragments.get(fragmentClassName);
            if (target != null) {
                deliver(target, what, data);
            }
        });
    }

    /** Hands the message to the activity's @MXBindHandler methods on the main thread. */
    public void sendMessage(final int what) {
        handler.post(() -> deliver(activity, what, null));
    }

    private static void deliver(Object target, int what, Bundle data) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MXBindHandler bind = method.getAnnotation(MXBindHandler.class);
                if (bind != null && bind.value() == what) {
                    method.setAccessible(true);
                    MXInjector.invoke(target, method, method.getParameterTypes().length == 1
                            ? new Object[]{data == null ? new Bundle() : data} : new Object[0]);
                    return;
                }
            }
        }
    }
}
