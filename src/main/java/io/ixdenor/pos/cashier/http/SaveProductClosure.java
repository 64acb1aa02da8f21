/*
 * Runs the around-advised body of saveProduct from its packed state array. Indexes 0 to 15 hold
 * the sixteen product arguments, with the int and long positions unboxed through Conversions, and
 * index 16 holds the JoinPoint. The args parameter is ignored, and run always returns null.
 */
package io.ixdenor.pos.cashier.http;

import io.ixdenor.pos.cashier.model.SpecArr;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SaveProductClosure extends AroundClosure {
    public Object run(Object[] args) {
        // Each index must match saveProduct's parameters. For example, state[2] is read as the
        // long spuId and state[5] as productCategoryId, so a shift would convert the wrong value.
        HttpAction.saveProduct_aroundBody182(Conversions.intValue(state[0]), (String) state[1], Conversions.longValue(state[2]), (ArrayList) state[3], (String) state[4], Conversions.longValue(state[5]), (String) state[6], (String) state[7], Conversions.intValue(state[8]), Conversions.intValue(state[9]), Conversions.intValue(state[10]), (String) state[11], (SpecArr) state[12], (ArrayList) state[13], (ArrayList) state[14], Conversions.longValue(state[15]), (JoinPoint) state[16]);
        return null;
    }

    public SaveProductClosure(Object[] state) {
        super(state);
    }
}
