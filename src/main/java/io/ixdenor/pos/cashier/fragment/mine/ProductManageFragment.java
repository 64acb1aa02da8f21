/*
 * Lists the shop's products and opens the new/edit screen. onShow requests the list, and its
 * LIST_SUCCESS fills the rows. A row tap asks for that product's page data and New asks with id 0.
 * PAGE_DATA_SUCCESS then switches to NewProductFragment and initialises it in add or edit mode.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.AddProductPageData;
import io.ixdenor.pos.cashier.data.CateProductData;
import io.ixdenor.pos.cashier.http.HttpAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理：门店商品列表，点击编辑，新建
 */
@MXInjectLayout(R.layout.fragment_product_manage)
public class ProductManageFragment extends MXBaseFragment {
    public static final int LIST_SUCCESS = 1;
    public static final int PAGE_DATA_SUCCESS = 2;
    @MXBindView(R.id.lvProduct)
    private ListView lvProduct;
    /**
     * Set by showList. Row taps index into it, so it must keep the adapter's order.
     */
    private List<CateProductData> products;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvProduct.setOnItemClickListener((parent, row, position, id) ->
                HttpAction.getProductPageData(products.get(position).getSpuid()));
    }

    @Override
    protected void onShow() {
        super.onShow();
        HttpAction.getProductList();
    }

    @MXBindHandler(LIST_SUCCESS)
    public void showList(Bundle bundle) {
        products = JSON.parseArray(bundle.getString("result"), CateProductData.class);
        List<String> names = new ArrayList<>();
        for (CateProductData product : products) {
            names.add(product.getProductName());
        }
        lvProduct.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @MXBindClick(value = R.id.btnNew, interval = 1000)
    public void btnNew() {
        // Id 0 asks for an empty page, which comes back without productInfo and so opens in add
        // mode.
        HttpAction.getProductPageData(0);
    }

    @MXBindHandler(PAGE_DATA_SUCCESS)
    public void openProduct(Bundle bundle) {
        AddProductPageData data = JSON.parseObject(bundle.getString("result"), AddProductPageData.class);
        NewProductFragment fragment = getManager().changeFragment(NewProductFragment.class);
        // initData is deferred until the new fragment is shown. The listener removes itself first,
        // so later shows do not initialise the screen again.
        fragment.setOnShowListener(shown -> {
            fragment.setOnShowListener(null);
            fragment.initData(data.getProductInfo() == null ? "add" : "edit", data);
        });
    }

    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public void onBack() {
        onBackPressed();
    }
}
