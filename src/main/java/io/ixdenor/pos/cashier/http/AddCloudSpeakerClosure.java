/*
 * Runs the around-advised body of addCloudSpeaker from the state array passed to the constructor.
 * run ignores its args parameter. It reads seven arguments from indexes 0 to 6, unboxing the ints
 * through Conversions, and the JoinPoint from index 7, and it always returns null.
 */
package io.ixdenor.pos.cashier.http;

import io.ixdenor.pos.cashier.model.SoundParameter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddCloudSpeakerClosure extends AroundClosure {
    public Object run(Object[] args) {
        // The index order must match addCloudSpeaker's parameters. A shift fails at a cast or
        // converts the wrong value.
        HttpAction.addCloudSpeaker_aroundBody144((String) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String) state[3], (SoundParameter) state[4], Conversions.intValue(state[5]), (ArrayList) state[6], (JoinPoint) state[7]);
        return null;
    }

    public AddCloudSpeakerClosure(Object[] state) {
        super(state);
    }
}
