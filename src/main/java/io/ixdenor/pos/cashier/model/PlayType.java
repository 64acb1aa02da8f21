package io.ixdenor.pos.cashier.model;

/** A way the speaker plays its prompt. */
public class PlayType extends Choice {
}
