/*
 * Carries one volume value, vol; no range is checked here.
 */
package io.ixdenor.pos.cashier.model;

public class SoundParameter {
    private int vol;

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }
}
