/*
 * Robolectric tests of product management after an admin login. They add a single-spec product
 * with category, making area, introduction and a picked picture, and edit a stored product. They
 * also run the save form's checks for a card product and drop multi-spec edits left unsaved. Each
 * test drives the screens through JobTestBase, then reads what the stub server stored, by name or
 * by product id.
 */
package io.ixdenor.pos.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.ixdenor.pos.cashier.fragment.mine.EditSpecFragment;
import io.ixdenor.pos.cashier.fragment.mine.NewProductFragment;
import io.ixdenor.pos.cashier.fragment.mine.ProductManageFragment;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ProductJobTest extends JobTestBase {

    private void openProducts() {
        loginAs("admin");
        open(R.id.btnProduct);
    }

    private void tapRow(int listId, int position) {
        ListView list = view(listId);
        // Passing the position as the id fires the list's item listener without needing a laid-out
        // row view.
        list.performItemClick(null, position, position);
        settle();
    }

    private View row(int recyclerId, int position) {
        RecyclerView list = view(recyclerId);
        // A RecyclerView creates view holders only once laid out; an exact 800 by 800 pass makes
        // the first rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // A row outside the 800-pixel window has no holder; that null would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private JSONObject firstSku(JSONObject product) {
        // The first SKU in specArr.skuList, where price and skuId are kept.
        return product.getJSONObject("specArr").getJSONArray("skuList").getJSONObject(0);
    }

    @Test
    public void addsASingleSpecProductWithCategoryMakeAreaIntroductionAndPicture() {
        openProducts();
        click(R.id.btnNew);
        assertTrue(shown() instanceof NewProductFragment);
        type(R.id.etName, "拿铁");
        click(R.id.iaCate);
        // Row 1 of the category chooser is 咖啡, which the server stores as category id 11.
        tapRow(R.id.lvChoose, 1);
        assertEquals("咖啡", text(R.id.iaCate));
        type(R.id.etSellingPrice, "20.00");
        click(R.id.ltaMake);
        // The first making area is 厨房, stored as makingId 1.
        click(row(R.id.rvMake, 0));
        assertEquals("出品区域：厨房", text(R.id.ltaMake));
        click(R.id.icIntroduce);
        type(R.id.etContent, "香浓拿铁");
        click(R.id.btnConfirm);

        // Tapping row 0 starts an activity for a result. The intent is answered with an 8 by 8 PNG
        // registered at a content URI.
        click(row(R.id.rvImg, 0));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult hands the URI back as the picker's answer; afterwards the image list has 2
        // items.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
        assertEquals(2, ((RecyclerView) view(R.id.rvImg)).getAdapter().getItemCount());

        click(R.id.btnAdd);
        assertEquals("商品保存成功", toast());
        assertTrue(shown() instanceof ProductManageFragment);
        // Three products are listed: the two stored ones that the edit test counts, plus the new
        // one.
        assertEquals(3, ((ListView) view(R.id.lvProduct)).getCount());
        JSONObject stored = server.products.findByName("拿铁");
        assertEquals(11, stored.getLongValue("productCategoryId"));
        assertEquals(1, stored.getLongValue("makingId"));
        assertEquals("香浓拿铁", stored.getString("introduce"));
        // Three send types are stored although none was chosen on the form.
        assertEquals(3, stored.getJSONArray("sendType").size());
        // The picture is sent inline as a base64 data URL, and the new SKU gets a positive id.
        assertTrue(stored.getJSONArray("imageList").getJSONObject(0).getString("imageUrl").startsWith("data:image/jpg;base64,"));
        assertEquals("20.00", firstSku(stored).getString("price"));
        assertTrue(firstSku(stored).getLongValue("skuId") > 0);
    }

    @Test
    public void editsAStoredProductKeepingItsSpuIdAndSkuId() {
        openProducts();
        // Row 0 is the stored 美式咖啡, opened in edit mode.
        tapRow(R.id.lvProduct, 0);
        assertEquals("〈 编辑商品", text(R.id.tvBackTitle));
        assertEquals("美式咖啡", text(R.id.etName));
        assertEquals("咖啡", text(R.id.iaCate));
        assertEquals("出品区域：吧台", text(R.id.ltaMake));
        assertEquals("18.00", text(R.id.etSellingPrice));
        type(R.id.etName, "冰美式");
        type(R.id.etSellingPrice, "19.50");
        click(R.id.btnAdd);
        assertEquals("商品保存成功", toast());

        // Still two products: the save updated id 1001 in place, keeping SKU 5001 and making area
        // 吧台 (id 2).
        assertEquals(2, server.products.products.size());
        JSONObject stored = server.products.products.get(1001L);
        assertEquals("冰美式", stored.getString("productName"));
        assertEquals(5001, firstSku(stored).getLongValue("skuId"));
        assertEquals("19.50", firstSku(stored).getString("price"));
        assertEquals(2, stored.getLongValue("makingId"));
    }

    @Test
    public void refusesToSaveWithoutCardNameCategoryPriceOrWithStockOverMaximum() {
        openProducts();
        click(R.id.btnNew);
        // Multi-spec and the card type are set by direct performClick. The save checks then run in
        // order: card, name, category, price, stock.
        view(R.id.chbIsMultiSpec).performClick();
        view(R.id.rbCard).performClick();
        click(R.id.btnAdd);
        assertEquals("请选择微信卡券", toast());
        click(R.id.ltaWxCard);
        tapRow(R.id.lvChoose, 1);
        assertEquals("咖啡兑换券", text(R.id.icWxCard));
        advance(1000);
        click(R.id.btnAdd);
        assertEquals("请输入商品名称", toast());
        type(R.id.etName, "兑换券");
        advance(1000);
        click(R.id.btnAdd);
        assertEquals("请选择商品分类", toast());
        click(R.id.iaCate);
        // Row 3 of the category chooser; its name is not asserted.
        tapRow(R.id.lvChoose, 3);
        advance(1000);
        click(R.id.btnAdd);
        assertEquals("请输入销售价格", toast());
        type(R.id.etSellingPrice, "9.90");
        // A current stock of 12000 is refused and 10000 is accepted below, so the maximum lies
        // between 10000 and 11999.
        type(R.id.etCurStock, "12000");
        advance(1000);
        click(R.id.btnAdd);
        assertEquals("当前库存不能大于最大库存", toast());
        // The refused saves added nothing.
        assertEquals(2, server.products.products.size());

        type(R.id.etCurStock, "10000");
        advance(1000);
        click(R.id.btnAdd);
        assertEquals("商品保存成功", toast());
        JSONObject stored = server.products.findByName("兑换券");
        // A card product is stored with spuType 2, and its first SKU carries card002, the card
        // picked from row 1.
        assertEquals(2, stored.getIntValue("spuType"));
        assertEquals("card002", firstSku(stored).getJSONArray("cardList").getJSONObject(0).getString("cardId"));
    }

    @Test
    public void dropsMultiSpecEditsWhenTheSpecEditorIsLeftWithoutSaving() {
        openProducts();
        // Row 1 is the stored multi-spec 奶茶 with two SKUs.
        tapRow(R.id.lvProduct, 1);
        click(R.id.icSpec);
        assertTrue(shown() instanceof EditSpecFragment);
        LinearLayout skus = view(R.id.llSku);
        assertEquals(2, skus.getChildCount());
        ((EditText) skus.getChildAt(0).findViewById(R.id.etSkuPrice)).setText("99.00");
        ((EditText) view(R.id.etRowValues)).setText("中杯,大杯,超大杯");
        // Apply rebuilds the SKU rows from the row values, now three of them.
        click(R.id.btnApply);
        assertEquals(3, ((LinearLayout) view(R.id.llSku)).getChildCount());
        // Leaving by the back title drops both the price change and the third SKU, so the save
        // keeps 2 SKUs, 12.00 and SKU 5002.
        click(R.id.tvBackTitle);
        assertTrue(shown() instanceof NewProductFragment);
        click(R.id.btnAdd);
        assertEquals("商品保存成功", toast());

        JSONObject stored = server.products.findByName("奶茶");
        assertEquals(1, stored.getIntValue("isMoreSpec"));
        assertEquals(2, stored.getJSONObject("specArr").getJSONArray("skuList").size());
        assertEquals("12.00", firstSku(stored).getString("price"));
        assertEquals(5002, firstSku(stored).getLongValue("skuId"));
    }
}
