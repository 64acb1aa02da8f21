/*
 * Lists cloud speakers and opens the new/modify screen. Each show reloads the list. Tapping a row
 * or New asks for the add-detail data, and when DETAIL_SUCCESS arrives the screen switches to
 * NewOrModifySpeakerFragment, passing it the remembered actionType and the answer's bundle.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.CloudSpeaker;
import io.ixdenor.pos.cashier.http.HttpAction;

import java.util.ArrayList;
import java.util.List;

@MXInjectLayout(R.layout.fragment_cloud_speaker)
public class CloudSpeakerFragment extends MXBaseFragment<MXBaseData> {
    public final static int LIST_SUCCESS = 1;
    public final static int DETAIL_SUCCESS = 2;

    @MXBindView(R.id.lvSpeaker)
    private ListView lvSpeaker;

    /**
     * Replaced whole on each LIST_SUCCESS. Row positions index into it because the adapter rows
     * are built in the same order.
     */
    private List<CloudSpeaker> speakers = new ArrayList<>();
    /**
     * 1 for new, 2 for modify. It is set before the request so that detailSuccess can pass it on
     * when the answer comes back.
     */
    private int actionType;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvSpeaker.setOnItemClickListener((parent, itemView, position, id) -> {
            actionType = 2;
            HttpAction.getSpeakerAddDetail(speakers.get(position).getId());
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        HttpAction.getCloudSpeakerList();
    }

    @MXBindClick(value = R.id.btnNew, interval = 1000)
    public void onNew() {
        actionType = 1;
        // Id 0 is sent for a new speaker, together with actionType 1.
        HttpAction.getSpeakerAddDetail(0);
    }

    @MXBindHandler(LIST_SUCCESS)
    public void listSuccess(Bundle bundle) {
        speakers = JSON.parseArray(bundle.getString("result"), CloudSpeaker.class);
        List<String> rows = new ArrayList<>();
        for (CloudSpeaker speaker : speakers) {
            // Each row shows the name and the device number, two spaces apart.
            rows.add(speaker.getName() + "  " + speaker.getDeviceNum());
        }
        lvSpeaker.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    @MXBindHandler(DETAIL_SUCCESS)
    public void detailSuccess(Bundle bundle) {
        getManager().changeFragment(NewOrModifySpeakerFragment.class).setActionType(actionType, bundle);
    }

    /**
     * The title bar's click is bound to this back handler itself, which only defers to the base
     * class.
     */
    @Override
    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
