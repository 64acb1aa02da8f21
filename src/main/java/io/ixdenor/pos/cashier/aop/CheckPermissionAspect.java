/*
 * Around advice for methods marked MXCheckPermission. The call proceeds only when the CashierPool
 * permission list holds the annotation's value; otherwise a toast is shown and null returned.
 */
package io.ixdenor.pos.cashier.aop;

import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.Collections;
import java.util.List;

@Aspect
public class CheckPermissionAspect {

    @Around("execution(@io.ixdenor.pos.cashier.aop.MXCheckPermission * *(..)) && @annotation(permission)")
    public Object check(ProceedingJoinPoint joinPoint, MXCheckPermission permission) throws Throwable {
        // With no list stored yet, the empty default makes every check fail.
        List<?> permissions = (List<?>) CashierPool.get("permissions", Collections.emptyList());
        if (!permissions.contains(permission.value())) {
            ToastUtil.showToast("没有权限");
            return null;
        }
        return joinPoint.proceed();
    }
}
