/*
 * Runs the around-advised body of modifyCloudSpeaker from the state array given at construction.
 * Index 0 is unboxed as the long deviceId, indexes 1 to 7 are the remaining arguments, and index 8
 * is the JoinPoint. The args parameter is not used, and run always returns null.
 */
package io.ixdenor.pos.cashier.http;

import io.ixdenor.pos.cashier.model.SoundParameter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModifyCloudSpeakerClosure extends AroundClosure {
    public Object run(Object[] args) {
        // The state order must follow modifyCloudSpeaker's parameters, with voicePromptType at
        // index 5 ahead of params at index 6.
        HttpAction.modifyCloudSpeaker_aroundBody148(Conversions.longValue(state[0]), (String) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String) state[4], Conversions.intValue(state[5]), (SoundParameter) state[6], (ArrayList) state[7], (JoinPoint) state[8]);
        return null;
    }

    public ModifyCloudSpeakerClosure(Object[] state) {
        super(state);
    }
}
