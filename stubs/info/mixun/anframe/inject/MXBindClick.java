// Stand-in for the maker's anframe framework (not served by any registry), written from this app's callers.
package info.mixun.anframe.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MXBindClick {
    int value();

    long interval() default 0;
}
