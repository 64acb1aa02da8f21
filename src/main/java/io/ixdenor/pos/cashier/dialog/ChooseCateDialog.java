/*
 * Flattens categories one level deep into a single list, each parent followed by its children, and
 * hands back the category of the tapped row.
 */
package io.ixdenor.pos.cashier.dialog;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.CategoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品分类：一级分类和其下的二级分类
 */
@MXInjectLayout(R.layout.dialog_choose_list)
public class ChooseCateDialog extends MXBaseFragment {
    @MXBindView(R.id.tvDialogTitle)
    private TextView tvDialogTitle;
    @MXBindView(R.id.lvChoose)
    private ListView lvChoose;

    public void initData(List<CategoryData> list, ChooseCallback<CategoryData> callback) {
        tvDialogTitle.setText("选择商品分类");
        // items and names grow in lockstep, so a row position is also an index into items.
        // Example: 饮品 with children 咖啡 and 茶, then 甜点, gives rows 0 饮品, 1 咖啡, 2 茶, 3 甜点; tapping
        // row 2 returns 茶.
        List<CategoryData> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CategoryData cate : list) {
            items.add(cate);
            names.add(cate.getCategoryName());
            if (cate.getChild() != null) {
                for (CategoryData child : cate.getChild()) {
                    items.add(child);
                    // Two full-width spaces indent a child under its parent; children of children
                    // are not walked.
                    names.add("　　" + child.getCategoryName());
                }
            }
        }
        lvChoose.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        lvChoose.setOnItemClickListener((parent, view, position, id) -> callback.onChoose(items.get(position)));
    }
}
