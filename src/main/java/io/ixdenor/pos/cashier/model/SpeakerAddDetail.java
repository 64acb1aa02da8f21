/*
 * Bundles what a speaker form needs. There are four option lists: platforms, speaker types, play
 * types and pay codes. There is also info, a speaker record. Each Choice-based entry carries a
 * name, an int value and a selected flag, so a form can mark the current option in every list from
 * this one object.
 */
package io.ixdenor.pos.cashier.model;

import io.ixdenor.pos.cashier.data.CloudSpeaker;

import java.util.List;

public class SpeakerAddDetail {
    private List<Platform> platformList;
    /**
     * Named objectType, but it holds the speaker-type choices.
     */
    private List<CloudSpeakerType> objectType;
    private List<PlayType> voicePromptType;
    /**
     * Named userList, but it holds PayCode entries, each with its own selected flag.
     */
    private List<PayCode> userList;
    private CloudSpeaker info;

    public List<Platform> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<Platform> platformList) {
        this.platformList = platformList;
    }

    public List<CloudSpeakerType> getObjectType() {
        return objectType;
    }

    public void setObjectType(List<CloudSpeakerType> objectType) {
        this.objectType = objectType;
    }

    public List<PlayType> getVoicePromptType() {
        return voicePromptType;
    }

    public void setVoicePromptType(List<PlayType> voicePromptType) {
        this.voicePromptType = voicePromptType;
    }

    public List<PayCode> getUserList() {
        return userList;
    }

    public void setUserList(List<PayCode> userList) {
        this.userList = userList;
    }

    public CloudSpeaker getInfo() {
        return info;
    }

    public void setInfo(CloudSpeaker info) {
        this.info = info;
    }
}
