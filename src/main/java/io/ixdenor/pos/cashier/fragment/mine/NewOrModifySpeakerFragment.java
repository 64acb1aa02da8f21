/*
 * Drives a form for adding or editing a cloud speaker. setActionType parses the "result" JSON
 * string from its Bundle into a SpeakerAddDetail and fills the platform, type, play-type and code
 * lists from it. It must run after onViewCreated, which creates the adapters and the click
 * handlers it uses. The handlers keep a single selection for platform, type and play type, and
 * toggle several selections for codes. onSave checks the form and calls HttpAction to add or
 * modify, and onDelete asks for confirmation before deleting. The three @MXBindHandler methods
 * show a toast and leave the screen.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weifrom.frame.core.MXObjectParsorImpl;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.adapter.PayCodeAdapter;
import io.ixdenor.pos.cashier.adapter.PlatformAdapter;
import io.ixdenor.pos.cashier.adapter.PlayTypeAdapter;
import io.ixdenor.pos.cashier.adapter.TypeAdapter;
import io.ixdenor.pos.cashier.aop.MXCheckPermission;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.data.CloudSpeaker;
import io.ixdenor.pos.cashier.dialog.YesOrNoDialog;
import io.ixdenor.pos.cashier.http.HttpAction;
import io.ixdenor.pos.cashier.model.CloudSpeakerType;
import io.ixdenor.pos.cashier.model.PayCode;
import io.ixdenor.pos.cashier.model.Platform;
import io.ixdenor.pos.cashier.model.PlayType;
import io.ixdenor.pos.cashier.model.SoundParameter;
import io.ixdenor.pos.cashier.model.SpeakerAddDetail;
import io.ixdenor.pos.cashier.view.IconBackView;
import io.ixdenor.pos.cashier.view.IconTextView;
import io.ixdenor.pos.cashier.view.TextEdit;

import java.util.ArrayList;
import java.util.Objects;

@MXInjectLayout(R.layout.fragment_new_or_modify_speaker)
public class NewOrModifySpeakerFragment extends MXBaseFragment<MXBaseData> {
    public final static int SAVE_SUCCESS = 1;
    public final static int MODIFY_SUCCESS = 2;
    public final static int DELETE_SUCCESS = 3;

    @MXBindView(R.id.tvBackTitle)
    private IconBackView tvBackTitle;
    @MXBindView(R.id.nscMain)
    private NestedScrollView nscMain;
    @MXBindView(R.id.itDelete)
    private IconTextView itDelete;
    @MXBindView(R.id.teName)
    private TextEdit teName;
    @MXBindView(R.id.teDeviceNum)
    private TextEdit teDeviceNum;
    @MXBindView(R.id.rvPlatform)
    private RecyclerView rvPlatform;
    @MXBindView(R.id.rvType)
    private RecyclerView rvType;
    @MXBindView(R.id.vsbVolume)
    private SeekBar vsbVolume;
    @MXBindView(R.id.tvVolume)
    private TextView tvVolume;
    @MXBindView(R.id.lineFour)
    private View lineFour;
    @MXBindView(R.id.lbWorkerCode)
    private TextView lbWorkerCode;
    @MXBindView(R.id.rvWorkerCode)
    private RecyclerView rvWorkerCode;
    @MXBindView(R.id.lbPayCode)
    private TextView lbPayCode;
    @MXBindView(R.id.rvPayCode)
    private RecyclerView rvPayCode;
    @MXBindView(R.id.lbDeskCode)
    private TextView lbDeskCode;
    @MXBindView(R.id.rvDeskCode)
    private RecyclerView rvDeskCode;
    @MXBindView(R.id.lineSix)
    private View lineSix;
    @MXBindView(R.id.lbPlayType)
    private TextView lbPlayType;
    @MXBindView(R.id.rvPlayType)
    private RecyclerView rvPlayType;

    /**
     * All three code lists use PayCodeAdapter. initPayCode splits cloudSpeakerResult's user list
     * among them by object type, and onSave gathers the selected ids from all three.
     */
    private PayCodeAdapter workerCodeAdapter;
    private PayCodeAdapter payCodeAdapter;
    private PayCodeAdapter deskCodeAdapter;

    /**
     * In onSave only the value 1 runs the name checks and takes the add branch; any other value
     * takes the modify branch.
     */
    private int actionType = 1;//1:新建，2：修改

    private PlatformAdapter platformAdapter;
    /**
     * The selected flag lives on the model object itself, so the click handler clears the previous
     * object's flag before marking the new one.
     */
    private Platform curPlatform;

    private TypeAdapter typeAdapter;
    private CloudSpeakerType curCloudSpeakerType;

    private PlayTypeAdapter playTypeAdapter;
    private PlayType curPlayType;

    /**
     * Set only by setActionType. While it is null, initPayCode shows the divider and then returns
     * without filling any code list.
     */
    private SpeakerAddDetail cloudSpeakerResult;

    /**
     * Set only in modify mode (action 2). In new mode it stays null, so onDelete does nothing and
     * the modify branch of onSave sends nothing.
     */
    CloudSpeaker curCloudSpeaker;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The input allows up to 20 characters, but in new mode onSave rejects a trimmed name
        // longer than 8. A 12-character name can be typed and then fails at save.
        teName.getEtValue().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        teDeviceNum.getEtValue().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        rvPlatform.setLayoutManager(new LinearLayoutManager(getActivity()));
        platformAdapter = new PlatformAdapter(getActivity());
        rvPlatform.setAdapter(platformAdapter);
        // Platforms with value 4 or 5 show the play-type section, and other platforms hide it.
        // curPlayType is kept when the section hides, but onSave only reads it for platforms 4 and
        // 5.
        platformAdapter.setOnItemClickListener((itemView) -> {
            Platform platform = (Platform) itemView.getTag();

            if (curPlatform != null) {
                curPlatform.setSelected(false);
            }
            curPlatform = platform;
            curPlatform.setSelected(true);
            platformAdapter.notifyDataSetChanged();

            if (curPlatform.getValue() == 4 || curPlatform.getValue() == 5) {
                lineSix.setVisibility(View.VISIBLE);
                lbPlayType.setVisibility(View.VISIBLE);
                rvPlayType.setVisibility(View.VISIBLE);
            } else {
                lineSix.setVisibility(View.GONE);
                lbPlayType.setVisibility(View.GONE);
                rvPlayType.setVisibility(View.GONE);
            }
        });

        // Types are shown as a two-column grid.
        rvType.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        typeAdapter = new TypeAdapter(getActivity());
        rvType.setAdapter(typeAdapter);
        // After the single-selection swap, initPayCode rebuilds the code sections for the chosen
        // type's value. Value 1 hides them; any other value shows whichever lists have entries.
        typeAdapter.setOnItemClickListener((itemView) -> {
            CloudSpeakerType type = (CloudSpeakerType) itemView.getTag();

            if (curCloudSpeakerType != null) {
                curCloudSpeakerType.setSelected(false);
            }
            curCloudSpeakerType = type;
            if (curCloudSpeakerType != null) {
                curCloudSpeakerType.setSelected(true);
            }
            typeAdapter.notifyDataSetChanged();

            initPayCode(curCloudSpeakerType.getValue());
        });

        rvPlayType.setLayoutManager(new LinearLayoutManager(getActivity()));
        playTypeAdapter = new PlayTypeAdapter(getActivity());
        rvPlayType.setAdapter(playTypeAdapter);
        // Same single-selection pattern as the type list. The chosen value is what onSave sends as
        // voicePromptType.
        playTypeAdapter.setOnItemClickListener((itemView) -> {
            PlayType type = (PlayType) itemView.getTag();

            if (curPlayType != null) {
                curPlayType.setSelected(false);
            }
            curPlayType = type;
            if (curPlayType != null) {
                curPlayType.setSelected(true);
            }
            playTypeAdapter.notifyDataSetChanged();
        });

        rvPayCode.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        payCodeAdapter = new PayCodeAdapter(getActivity());
        rvPayCode.setAdapter(payCodeAdapter);
        // Codes can be selected several at a time, so each click only flips that code's flag. The
        // flag is stored on the PayCode from the user list, so it survives a later rebuild by
        // initPayCode.
        payCodeAdapter.setOnItemClickListener((itemView) -> {
            PayCode code = (PayCode) itemView.getTag();

            code.setSelected(!code.isSelected());
            payCodeAdapter.notifyDataSetChanged();
        });

        // Worker codes use the same toggle behavior as payment codes, with their own adapter.
        rvWorkerCode.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        workerCodeAdapter = new PayCodeAdapter(getActivity());
        rvWorkerCode.setAdapter(workerCodeAdapter);
        workerCodeAdapter.setOnItemClickListener((itemView) -> {
            PayCode code = (PayCode) itemView.getTag();

            code.setSelected(!code.isSelected());
            workerCodeAdapter.notifyDataSetChanged();
        });


        // Desk codes use the same toggle behavior, with their own adapter.
        rvDeskCode.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        deskCodeAdapter = new PayCodeAdapter(getActivity());
        rvDeskCode.setAdapter(deskCodeAdapter);
        deskCodeAdapter.setOnItemClickListener((itemView) -> {
            PayCode code = (PayCode) itemView.getTag();

            code.setSelected(!code.isSelected());
            deskCodeAdapter.notifyDataSetChanged();
        });

        // Hides the soft keyboard when the name field loses focus.
        teName.getEtValue().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //失去焦点的时候，把输入法隐藏
                //第二个参数，一般都是设置为0就可以了,有两个值HIDE_IMPLICIT_ONLY和HIDE_NOT_ALWAYS
                InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.hideSoftInputFromWindow(teName.getEtValue().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Same keyboard hiding for the device number field.
        teDeviceNum.getEtValue().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //失去焦点的时候，把输入法隐藏
                //第二个参数，一般都是设置为0就可以了,有两个值HIDE_IMPLICIT_ONLY和HIDE_NOT_ALWAYS
                InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.hideSoftInputFromWindow(teDeviceNum.getEtValue().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Only drags by the user update the label. setProgress calls from setActionType arrive
        // with fromUser false, so setActionType sets tvVolume's text itself. onSave reads the
        // volume from that label, not from the seek bar.
        vsbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvVolume.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Collapses every code section and its divider when the fragment is hidden. The next
        // setActionType then starts with them hidden until initPayCode shows them again.
        if (hidden) {
            lineFour.setVisibility(View.GONE);
            lbPayCode.setVisibility(View.GONE);
            rvPayCode.setVisibility(View.GONE);
            lbDeskCode.setVisibility(View.GONE);
            rvDeskCode.setVisibility(View.GONE);
            lbWorkerCode.setVisibility(View.GONE);
            rvWorkerCode.setVisibility(View.GONE);
        }
    }

    /**
     * value is a type value: 1 hides all code sections, and anything else distributes the user
     * list. For example, user objects with object types 1, 2, 2 put one entry in the worker list
     * and two in the pay list. The desk list stays empty, so its section is hidden. Entries with
     * any other object type are left out of all three lists.
     */
    private void initPayCode(int value) {
        if (value == 1) {
            lineFour.setVisibility(View.GONE);
            lbPayCode.setVisibility(View.GONE);
            rvPayCode.setVisibility(View.GONE);
            lbDeskCode.setVisibility(View.GONE);
            rvDeskCode.setVisibility(View.GONE);
            lbWorkerCode.setVisibility(View.GONE);
            rvWorkerCode.setVisibility(View.GONE);
        } else {
            lineFour.setVisibility(View.VISIBLE);

            // With no parsed result the divider is shown, but the three sections keep whatever
            // visibility they had before.
            if (cloudSpeakerResult == null || payCodeAdapter == null) {
                return;
            }

            // Clearing first stops repeated type clicks from adding the same codes twice.
            workerCodeAdapter.getDataList().clear();
            payCodeAdapter.getDataList().clear();
            deskCodeAdapter.getDataList().clear();
            for (PayCode code : cloudSpeakerResult.getUserList()) {
                switch (code.getObjectType()) {
                    case 1: {
                        workerCodeAdapter.getDataList().add(code);
                        break;
                    }
                    case 2: {
                        payCodeAdapter.getDataList().add(code);
                        break;
                    }
                    case 3: {
                        deskCodeAdapter.getDataList().add(code);
                        break;
                    }
                }
            }

            // A section is shown and refreshed only when its list has at least one entry.
            if (workerCodeAdapter.getDataList().size() > 0) {
                lbWorkerCode.setVisibility(View.VISIBLE);
                rvWorkerCode.setVisibility(View.VISIBLE);
                workerCodeAdapter.notifyDataSetChanged();
            } else {
                lbWorkerCode.setVisibility(View.GONE);
                rvWorkerCode.setVisibility(View.GONE);
            }

            if (payCodeAdapter.getDataList().size() > 0) {
                lbPayCode.setVisibility(View.VISIBLE);
                rvPayCode.setVisibility(View.VISIBLE);
                payCodeAdapter.notifyDataSetChanged();
            } else {
                lbPayCode.setVisibility(View.GONE);
                rvPayCode.setVisibility(View.GONE);
            }

            if (deskCodeAdapter.getDataList().size() > 0) {
                lbDeskCode.setVisibility(View.VISIBLE);
                rvDeskCode.setVisibility(View.VISIBLE);
                deskCodeAdapter.notifyDataSetChanged();
            } else {
                lbDeskCode.setVisibility(View.GONE);
                rvDeskCode.setVisibility(View.GONE);
            }
        }
    }

    @MXBindClick(value = R.id.btnSave, interval = 1000)
    public void onSave() {
        // The name is required only when adding. The 8-character limit is measured on the trimmed
        // text.
        if (actionType == 1) {
            String name = teName.getValue().trim();
            if (name.isEmpty()) {
                ToastUtil.showToast("请输入设备名称");
                return;
            }
            if (name.length() > 8) {
                ToastUtil.showToast("设备名称最多8个字符");
                return;
            }
        }
        // The device number is required in both modes.
        if (teDeviceNum.getValue().isEmpty()) {
            ToastUtil.showToast("请输入设备编号");
            return;
        }
        // curPlatform and curCloudSpeakerType are preselected by setActionType, so these checks
        // catch only a state where nothing was chosen.
        if (curPlatform == null) {
            ToastUtil.showToast("请选择设备平台");
            return;
        }
        if (curCloudSpeakerType == null) {
            ToastUtil.showToast("请选择类型");
            return;
        }

        // paymentCode stays null for type 1. For other types it holds the ids of selected codes,
        // in worker, pay, then desk order. For example, ticked worker id 7 and desk id 12 give
        // ["7","12"]. An empty result blocks the save.
        ArrayList<String> paymentCode = null;
        if (curCloudSpeakerType.getValue() != 1) {
            paymentCode = new ArrayList<>();
            for (PayCode payCode : workerCodeAdapter.getDataList()) {
                if (payCode.isSelected()) {
                    paymentCode.add(String.valueOf(payCode.getId()));
                }
            }
            for (PayCode payCode : payCodeAdapter.getDataList()) {
                if (payCode.isSelected()) {
                    paymentCode.add(String.valueOf(payCode.getId()));
                }
            }
            for (PayCode payCode : deskCodeAdapter.getDataList()) {
                if (payCode.isSelected()) {
                    paymentCode.add(String.valueOf(payCode.getId()));
                }
            }
            if (paymentCode.size() == 0) {
                ToastUtil.showToast("请选择收款码");
                return;
            }
        }

        SoundParameter soundParameter = new SoundParameter();
        // The label text is "50", the saved volume, or the last dragged progress. Because it is
        // always set as digits, parseInt reads it directly.
        soundParameter.setVol(Integer.parseInt(tvVolume.getText().toString()));

        // 0 is sent unless the platform is 4 or 5 and a play type is selected.
        int voicePromptType = 0;
        if (curPlatform.getValue() == 4 || curPlatform.getValue() == 5) {
            if (curPlayType != null) {
                voicePromptType = curPlayType.getValue();
            }
        }
        // The two calls take soundParameter and voicePromptType in opposite orders. The modify
        // call also needs curCloudSpeaker, and without it nothing is sent.
        if (actionType == 1) {
            HttpAction.addCloudSpeaker(teName.getValue(), curPlatform.getValue(), curCloudSpeakerType.getValue(), teDeviceNum.getValue(), soundParameter, voicePromptType, paymentCode);
        } else {
            if (curCloudSpeaker != null) {
                HttpAction.modifyCloudSpeaker(curCloudSpeaker.getId(), teName.getValue(), curPlatform.getValue(), curCloudSpeakerType.getValue(), teDeviceNum.getValue(), voicePromptType, soundParameter, paymentCode);
            }
        }
    }

    //添加云喇叭成功
    @MXBindHandler(SAVE_SUCCESS)
    public void saveSuccess() {
        // Shown when the add succeeds; the screen then closes through the same onBackPressed as
        // the back title.
        ToastUtil.showToast("云喇叭添加成功");
        onBackPressed();
    }

    //修改云喇叭成功
    @MXBindHandler(MODIFY_SUCCESS)
    public void modifySuccess() {
        // Shown when the modify succeeds; the screen then closes through the same back path.
        ToastUtil.showToast("云喇叭修改成功");
        onBackPressed();
    }

    //删除云喇叭成功
    @MXBindHandler(DELETE_SUCCESS)
    public void deleteSuccess() {
        // Shown when the delete from onDelete's confirmation succeeds; the screen then closes.
        ToastUtil.showToast("云喇叭删除成功");
        onBackPressed();
    }


    /**
     * A click on the back title runs this method, and the three success handlers call it too.
     */
    @Override
    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    //actionType: 1 新建，2 修改
    public void setActionType(int action, Bundle bundle) {
        // Needs the views bound and the adapters from onViewCreated. The bundle must carry the
        // "result" JSON string that is parsed below.
        this.actionType = action;

        // Scrolls back to the top so a reused fragment does not open partway down the form.
        nscMain.scrollTo(0, 0);
        tvBackTitle.setText(actionType == 1 ? R.string.add_new_speaker : R.string.modify_speaker);

        // Drops the references to the previous run's selections before the fresh parse replaces
        // the lists.
        curPlatform = null;
        curCloudSpeakerType = null;
        curPlayType = null;
        cloudSpeakerResult = null;
        curCloudSpeaker = null;

        // Each call parses new model objects, so the selected flags start from the parsed data,
        // not from earlier clicks.
        cloudSpeakerResult = MXObjectParsorImpl.parseObject(bundle.getString("result"), SpeakerAddDetail.class);

        switch (action) {
            case 1: {
                itDelete.setVisibility(View.GONE);

                teName.setValue("");
                teDeviceNum.setValue("");
                // New mode preselects the first platform and the first type. Both lists must be
                // non-empty for get(0).
                curPlatform = cloudSpeakerResult.getPlatformList().get(0);
                curPlatform.setSelected(true);
                platformAdapter.setDataList(cloudSpeakerResult.getPlatformList());

                curCloudSpeakerType = cloudSpeakerResult.getObjectType().get(0);
                curCloudSpeakerType.setSelected(true);
                typeAdapter.setDataList(cloudSpeakerResult.getObjectType());

                // Passing 1 hides every code section for a fresh form, whatever value the first
                // type has.
                initPayCode(1);

                // A new speaker starts at volume 50. The label is set by hand because setProgress
                // does not update it.
                vsbVolume.setProgress(50);
                tvVolume.setText("50");

                // Play type 3 becomes the default. If no entry has value 3, curPlayType stays null
                // and onSave sends 0.
                for (PlayType playType : cloudSpeakerResult.getVoicePromptType()) {
                    if (playType.getValue() == 3) {
                        playType.setSelected(true);
                        curPlayType = playType;
                    } else {
                        playType.setSelected(false);
                    }
                }
                playTypeAdapter.setDataList(cloudSpeakerResult.getVoicePromptType());

                // Shows or hides the play-type section by the rule used in the platform click
                // handler.
                if (curPlatform.getValue() == 4 || curPlatform.getValue() == 5) {
                    lineSix.setVisibility(View.VISIBLE);
                    lbPlayType.setVisibility(View.VISIBLE);
                    rvPlayType.setVisibility(View.VISIBLE);
                } else {
                    lineSix.setVisibility(View.GONE);
                    lbPlayType.setVisibility(View.GONE);
                    rvPlayType.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                itDelete.setVisibility(View.VISIBLE);

                // Modify mode fills the form from the saved record in the result's info.
                curCloudSpeaker = cloudSpeakerResult.getInfo();
                teName.setValue(curCloudSpeaker.getName());
                teDeviceNum.setValue(curCloudSpeaker.getDeviceNum());


                // Selects the platform whose value matches the saved platform type. A match must
                // exist, because curPlatform is used right after the loop.
                for (Platform platform : cloudSpeakerResult.getPlatformList()) {
                    if (platform.getValue() == curCloudSpeaker.getPlatformType()) {
                        curPlatform = platform;
                        break;
                    }
                }
                curPlatform.setSelected(true);
                platformAdapter.setDataList(cloudSpeakerResult.getPlatformList());

                // Likewise, the saved object type must match one of the listed types.
                for (CloudSpeakerType speakerType : cloudSpeakerResult.getObjectType()) {
                    if (speakerType.getValue() == curCloudSpeaker.getObjectType()) {
                        curCloudSpeakerType = speakerType;
                        break;
                    }
                }
                curCloudSpeakerType.setSelected(true);
                typeAdapter.setDataList(cloudSpeakerResult.getObjectType());

                // Ticks the codes whose ids appear in the saved payment codes before initPayCode
                // sorts them into lists. For example, saved ids [5, 9] mark the user entries with
                // id 5 and 9. Type 1 skips this because it has no code sections.
                if (curCloudSpeaker.getObjectType() != 1) {
                    if (curCloudSpeaker.getPaymentCode() != null && !curCloudSpeaker.getPaymentCode().isEmpty()) {
                        for (PayCode payCode : cloudSpeakerResult.getUserList()) {
                            for (Long id : curCloudSpeaker.getPaymentCode()) {
                                if (payCode.getId() == id) {
                                    payCode.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Uses the saved object type, which the loop above has already matched to
                // curCloudSpeakerType.
                initPayCode(curCloudSpeaker.getObjectType());

                // Falls back to volume 50 when the record has no sound parameters.
                if (curCloudSpeaker.getParams() == null) {
                    vsbVolume.setProgress(50);
                    tvVolume.setText("50");
                } else {
                    vsbVolume.setProgress(curCloudSpeaker.getParams().getVol());
                    tvVolume.setText(String.valueOf(curCloudSpeaker.getParams().getVol()));
                }

                // Selects the play type matching the saved value. With no match curPlayType stays
                // null and onSave sends 0.
                for (PlayType playType : cloudSpeakerResult.getVoicePromptType()) {
                    if (playType.getValue() == curCloudSpeaker.getVoicePromptType()) {
                        playType.setSelected(true);
                        curPlayType = playType;
                    } else {
                        playType.setSelected(false);
                    }
                }
                playTypeAdapter.setDataList(cloudSpeakerResult.getVoicePromptType());

                if (curPlatform.getValue() == 4 || curPlatform.getValue() == 5) {
                    lineSix.setVisibility(View.VISIBLE);
                    lbPlayType.setVisibility(View.VISIBLE);
                    rvPlayType.setVisibility(View.VISIBLE);
                } else {
                    lineSix.setVisibility(View.GONE);
                    lbPlayType.setVisibility(View.GONE);
                    rvPlayType.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @MXBindClick(value = R.id.itDelete, interval = 1000)
    @MXCheckPermission("delete_device")
    public void onDelete() {
        // Deletion needs the record loaded in modify mode.
        if (curCloudSpeaker == null) {
            return;
        }

        // The dialog's text and callbacks are set when it is shown. The listener then removes
        // itself so a later show does not set them again. Confirming sends the delete request by
        // the record's id, and cancelling does nothing.
        YesOrNoDialog dialog = showDialog(YesOrNoDialog.class);
        dialog.setOnShowListener(shownFragment -> {
            dialog.initData("是否删除当前云喇叭？", new YesOrNoDialog.YesOrNoCallback() {
                @Override
                public void onConfirm() {
                    HttpAction.deleteCloudSpeaker(curCloudSpeaker.getId());
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.setOnShowListener(null);
        });
    }
}
