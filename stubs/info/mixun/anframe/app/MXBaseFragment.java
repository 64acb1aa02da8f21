// Stand-in for the maker's anframe framework (not served by any registry), written from this app's callers.
package info.mixun.anframe.app;

import android.view.View;

import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXInjectData;
import info.mixun.anframe.inject.MXInjector;

public abstract class MXBaseFragment<T extends MXBaseData> extends MXFragment {

    private T data;

    @Override
    @SuppressWarnings("unchecked")
    void onInject(View view) {
        MXInjectData inject = getClass().getAnnotation(MXInjectData.class);
        if (inject != null && data == null) {
            try {
                data = (T) inject.value().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (data != null) {
            MXInjector.bindViews(data, view);
        }
    }

    public T getData() {
        return data;
    }
}
