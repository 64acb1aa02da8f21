// Stand-in for the maker's weifrom aspectj library (not served by any registry): woven at build time by ajc.
package com.weifrom.aspectj.core;

import com.weifrom.aspectj.annotation.MXRunOnSchedule;
import com.weifrom.frame.thread.MXThreadManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class MXScheduleAspect {

    @Around("execution(@com.weifrom.aspectj.annotation.MXRunOnSchedule * *(..)) && @annotation(schedule)")
    public Object schedule(final ProceedingJoinPoint joinPoint, MXRunOnSchedule schedule) throws Throwable {
        Object result = joinPoint.proceed();
        MXThreadManager.schedule(schedule.value(), schedule.period(), () -> {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        });
        return result;
    }
}
