package io.ixdenor.pos.cashier.model;

/** A speaker's platform. */
public class Platform extends Choice {
}
