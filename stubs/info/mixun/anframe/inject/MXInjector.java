// Stand-in for the maker's anframe framework (not served by any registry): reads the inject annotations.
package info.mixun.anframe.inject;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MXInjector {

    private MXInjector() {
    }

    /** Sets each @MXBindView field of target (its class and superclasses) to the view of that id under root. */
    public static void bindViews(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                MXBindView bind = field.getAnnotation(MXBindView.class);
                if (bind != null) {
                    field.setAccessible(true);
                    try {
                        field.set(target, root.findViewById(bind.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Binds each @MXBindClick method of target to its view; a tap inside the interval after the last one is ignored. */
    public static void bindClicks(final Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                final MXBindClick click = method.getAnnotation(MXBindClick.class);
                View view = click == null ? null : root.findViewById(click.value());
                if (view == null) {
                    continue;
                }
                method.setAccessible(true);
                view.setOnClickListener(new View.OnClickListener() {
                    private long last = -1;

                    @Override
                    public void onClick(View v) {
                        long now = SystemClock.uptimeMillis();
                        if (last >= 0 && now - last < click.interval()) {
                            return;
                        }
                        last = now;
                        invoke(target, method, method.getParameterTypes().length == 1 ? new Object[]{v} : new Object[0]);
                    }
                });
            }
        }
    }

    /** Runs a method of target found by reflection, unwrapping what it throws. */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
