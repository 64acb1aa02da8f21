/*
 * Shows WeChat card titles in a list and reports the card whose row is tapped. Titles are built in
 * the same order as the cards, so a row's position indexes straight into the list passed in.
 */
package io.ixdenor.pos.cashier.dialog;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.AddProductPageData.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择微信卡券
 */
@MXInjectLayout(R.layout.dialog_choose_list)
public class ChooseCardDialog extends MXBaseFragment {
    @MXBindView(R.id.tvDialogTitle)
    private TextView tvDialogTitle;
    @MXBindView(R.id.lvChoose)
    private ListView lvChoose;

    /**
     * Must be called once the views are bound, since it writes to them. A pick leaves the dialog
     * open, so the callback decides whether to close it.
     */
    public void initData(List<CardInfo> cards, ChooseCallback<CardInfo> callback) {
        tvDialogTitle.setText("选择微信卡券");
        List<String> titles = new ArrayList<>();
        for (CardInfo card : cards) {
            titles.add(card.getTitle());
        }
        lvChoose.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        lvChoose.setOnItemClickListener((parent, view, position, id) -> callback.onChoose(cards.get(position)));
    }
}
