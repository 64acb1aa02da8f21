// Stand-in for the maker's anframe framework (not served by any registry): woven at build time by ajc.
package info.mixun.anframe.aspectj;

import android.os.Handler;
import android.os.Looper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class MXRunOnUIAspect {

    @Around("execution(@info.mixun.anframe.aspectj.MXRunOnUI * *(..))")
    public Object runOnUI(final ProceedingJoinPoint joinPoint) throws Throwable {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return joinPoint.proceed();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        });
        return null;
    }
}
