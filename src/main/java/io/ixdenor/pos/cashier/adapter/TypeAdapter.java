package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;

import io.ixdenor.pos.cashier.model.CloudSpeakerType;

/**
 * Radio-row adapter for CloudSpeakerType choices, drawn entirely by ChoiceAdapter.
 */
public class TypeAdapter extends ChoiceAdapter<CloudSpeakerType> {

    public TypeAdapter(Activity activity) {
        super(activity);
    }
}
