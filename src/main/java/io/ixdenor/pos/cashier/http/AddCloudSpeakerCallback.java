/*
 * Handles the reply to an add-cloud-speaker request and keeps its arguments so that onTry can send
 * the same request again. Failure shows the server message as a toast. Success notifies
 * NewOrModifySpeakerFragment.
 */
package io.ixdenor.pos.cashier.http;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.fragment.mine.NewOrModifySpeakerFragment;
import io.ixdenor.pos.cashier.model.SoundParameter;

import java.util.ArrayList;

/**
 * The fields hold the request arguments in addCloudSpeaker's parameter order. paymentCode is the
 * caller's list itself, so later changes to it show up in a repeated request.
 */
final class AddCloudSpeakerCallback implements HttpCallback {
    final String name;
    final int platformType;
    final int objectType;
    final String deviceNum;
    final SoundParameter params;
    final int voicePromptType;
    final ArrayList paymentCode;

    AddCloudSpeakerCallback(String name, int platformType, int objectType, String deviceNum, SoundParameter params, int voicePromptType, ArrayList paymentCode) {
        this.name = name;
        this.platformType = platformType;
        this.objectType = objectType;
        this.deviceNum = deviceNum;
        this.params = params;
        this.voicePromptType = voicePromptType;
        this.paymentCode = paymentCode;
    }

    /**
     * Sends the request again with exactly the stored arguments. Nothing changes between attempts.
     */
    public void onTry() {
        HttpAction.addCloudSpeaker(this.name, this.platformType, this.objectType, this.deviceNum, this.params, this.voicePromptType, this.paymentCode);
    }

    /**
     * Only the message is shown. code and detail are ignored, and the fragment gets no message on
     * failure.
     */
    public void onFailure(String code, String message, String detail) {
        ToastUtil.showToast(message);
    }

    public void onSuccess(String code, String result, boolean flag) {
        // Add success sends SAVE_SUCCESS and modify success sends MODIFY_SUCCESS to
        // NewOrModifySpeakerFragment, which tells the two apart by that code.
        MXActivityManagers.getCurrentManager().sendContextMessage(NewOrModifySpeakerFragment.SAVE_SUCCESS, NewOrModifySpeakerFragment.class.getName());
    }
}
