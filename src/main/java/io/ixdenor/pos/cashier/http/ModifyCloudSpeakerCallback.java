/*
 * Handles the reply to a modify-cloud-speaker request for one deviceId and keeps all arguments so
 * that onTry can send it again. Failure shows the server message as a toast. Success notifies
 * NewOrModifySpeakerFragment with MODIFY_SUCCESS.
 */
package io.ixdenor.pos.cashier.http;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.fragment.mine.NewOrModifySpeakerFragment;
import io.ixdenor.pos.cashier.model.SoundParameter;

import java.util.ArrayList;

/**
 * Here voicePromptType comes before params, matching modifyCloudSpeaker's parameter order rather
 * than addCloudSpeaker's. Swapping them would not compile, since one is an int and the other a
 * SoundParameter.
 */
final class ModifyCloudSpeakerCallback implements HttpCallback {
    final long deviceId;
    final String name;
    final int platformType;
    final int objectType;
    final String deviceNum;
    final int voicePromptType;
    final SoundParameter params;
    final ArrayList paymentCode;

    ModifyCloudSpeakerCallback(long deviceId, String name, int platformType, int objectType, String deviceNum, int voicePromptType, SoundParameter params, ArrayList paymentCode) {
        this.deviceId = deviceId;
        this.name = name;
        this.platformType = platformType;
        this.objectType = objectType;
        this.deviceNum = deviceNum;
        this.voicePromptType = voicePromptType;
        this.params = params;
        this.paymentCode = paymentCode;
    }

    /**
     * Sends the modify again for the same deviceId with the stored values.
     */
    public void onTry() {
        HttpAction.modifyCloudSpeaker(this.deviceId, this.name, this.platformType, this.objectType, this.deviceNum, this.voicePromptType, this.params, this.paymentCode);
    }

    /**
     * Only the message is shown. The fragment gets no message on failure.
     */
    public void onFailure(String code, String message, String detail) {
        ToastUtil.showToast(message);
    }

    public void onSuccess(String code, String result, boolean flag) {
        // MODIFY_SUCCESS marks a finished modify for NewOrModifySpeakerFragment, distinct from add's
        // SAVE_SUCCESS.
        MXActivityManagers.getCurrentManager().sendContextMessage(NewOrModifySpeakerFragment.MODIFY_SUCCESS, NewOrModifySpeakerFragment.class.getName());
    }
}
