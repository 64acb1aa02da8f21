// Stand-in for the maker's weifrom aspectj library (not served by any registry): a call of the annotated
// method runs it and then repeats it every period ms under the name value (MXScheduleAspect).
package com.weifrom.aspectj.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MXRunOnSchedule {
    int type();

    String value();

    long period();
}
