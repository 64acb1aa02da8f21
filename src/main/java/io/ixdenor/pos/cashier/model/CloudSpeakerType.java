package io.ixdenor.pos.cashier.model;

/** A speaker's type; type 1 takes no pay, worker or desk codes. */
public class CloudSpeakerType extends Choice {
}
