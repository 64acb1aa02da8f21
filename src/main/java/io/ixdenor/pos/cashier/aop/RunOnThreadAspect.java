package io.ixdenor.pos.cashier.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Aspect
public class RunOnThreadAspect {

    /** The worker threads of the network requests. */
    public static final ThreadPoolExecutor WORKERS = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    @Around("execution(@io.ixdenor.pos.cashier.aop.MXRunOnThread * *(..))")
    public Object runOnThread(ProceedingJoinPoint joinPoint) {
        return around(joinPoint);
    }

    /** Runs the join point on a worker thread; also takes the closures of the requests woven by hand. */
    public static Object around(final ProceedingJoinPoint joinPoint) {
        WORKERS.execute(() -> {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        });
        return null;
    }
}
