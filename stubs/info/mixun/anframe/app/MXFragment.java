// Stand-in for the maker's anframe framework (not served by any registry), written from this app's callers.
// A screen or a dialog: the manager shows it as a screen (changeFragment) or as a dialog (showDialog).
// Its members are not generic in the class, so a raw MXBaseFragment subclass keeps their generic types.
package info.mixun.anframe.app;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.mixun.anframe.inject.MXInjectLayout;
import info.mixun.anframe.inject.MXInjector;
import info.mixun.anframe.inject.MXPermission;
import info.mixun.anframe.manager.MXActivityManagers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class MXFragment extends DialogFragment {

    public interface OnShowListener {
        void onShow(MXFragment fragment);
    }

    private OnShowListener onShowListener;
    private boolean showPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MXInjectLayout layout = null;
        for (Class<?> c = getClass(); layout == null && c != null; c = c.getSuperclass()) {
            layout = c.getAnnotation(MXInjectLayout.class);
        }
        View view = inflater.inflate(layout.value(), container, false);
        MXInjector.bindViews(this, view);
        onInject(view);
        MXInjector.bindClicks(this, view);
        requestPermissions();
        return view;
    }

    /** Requests each @MXPermission permission not granted yet whose method answers true. */
    private void requestPermissions() {
        List<String> permissions = new ArrayList<>();
        for (Method method : getClass().getDeclaredMethods()) {
            MXPermission permission = method.getAnnotation(MXPermission.class);
            if (permission != null && getActivity().checkSelfPermission(permission.value()) != PackageManager.PERMISSION_GRANTED
                    && Boolean.TRUE.equals(MXInjector.invoke(this, method, false))) {
                permissions.add(permission.value());
            }
        }
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[0]), 1);
        }
    }

    void onInject(View view) {
    }

    public MXActivityManagers getManager() {
        return MXActivityManagers.getCurrentManager();
    }

    public <D extends MXFragment> D showDialog(Class<D> dialogClass) {
        return getManager().showDialog(dialogClass);
    }

    /** The listener gets this fragment once it is shown with its views: now if it already is. */
    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
        if (listener != null && !showPending && isAdded() && getView() != null && !isHidden()) {
            listener.onShow(this);
        }
    }

    /** Called by the manager after it has shown this fragment. */
    public void dispatchShow() {
        showPending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            showPending = false;
            if (onShowListener != null) {
                onShowListener.onShow(this);
            }
            onShow();
        });
    }

    /** Called each time the fragment is shown. */
    protected void onShow() {
    }

    public boolean onBackPressed() {
        if (getShowsDialog()) {
            dismiss();
            return true;
        }
        return getManager().back();
    }
}
