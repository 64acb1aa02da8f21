// Stand-in for the maker's anframe framework (not served by any registry): MXRunOnUIAspect runs the method on the main thread.
package info.mixun.anframe.aspectj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MXRunOnUI {
}
