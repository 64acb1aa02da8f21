/*
 * Lists production areas through MakeChooseAdapter and reports the tapped one, reading it from the
 * clicked view's tag.
 */
package io.ixdenor.pos.cashier.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.adapter.MakeChooseAdapter;
import io.ixdenor.pos.cashier.data.MakeData;

import java.util.List;

/**
 * 选择出品区域
 */
@MXInjectLayout(R.layout.dialog_choose_make)
public class ChooseMakeDialog extends MXBaseFragment {
    @MXBindView(R.id.rvMake)
    private RecyclerView rvMake;

    public void initData(List<MakeData> list, ChooseCallback<MakeData> callback) {
        MakeChooseAdapter adapter = new MakeChooseAdapter(getActivity());
        adapter.setDataList(list);
        // Unlike the list dialogs, this one closes itself, and dismiss comes only after the
        // callback has run.
        adapter.setOnItemClickListener(view -> {
            callback.onChoose((MakeData) view.getTag());
            dismiss();
        });
        rvMake.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMake.setAdapter(adapter);
    }
}
