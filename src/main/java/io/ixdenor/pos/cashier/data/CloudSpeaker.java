/*
 * Plain bean for a cloud speaker device: id, name, device number, integer codes for platform,
 * object and voice prompt type, a SoundParameter block and a list of payment codes. All of it goes
 * through getters and setters, and the integer codes are stored as given, unchecked.
 */
package io.ixdenor.pos.cashier.data;

import io.ixdenor.pos.cashier.model.SoundParameter;

import java.util.List;

public class CloudSpeaker {
    /**
     * Numeric fields default to 0 and object fields to null until set.
     */
    private long id;
    private String name;
    private int platformType;
    private int objectType;
    private String deviceNum;
    private int voicePromptType;
    private SoundParameter params;
    /**
     * Left null until setPaymentCode; no empty list is created here.
     */
    private List<Long> paymentCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getVoicePromptType() {
        return voicePromptType;
    }

    public void setVoicePromptType(int voicePromptType) {
        this.voicePromptType = voicePromptType;
    }

    public SoundParameter getParams() {
        return params;
    }

    public void setParams(SoundParameter params) {
        this.params = params;
    }

    public List<Long> getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(List<Long> paymentCode) {
        this.paymentCode = paymentCode;
    }
}
