/*
 * Exercises the trade lists through the JobTestBase helpers. The first test drives the
 * unpaid-union screen end to end: today's checkout trades, a refund's detail, paging through a
 * failed and then a retried load, the recharge filter, a custom date range and the reset on
 * reopening. The other two tests take trades of chosen kinds from that screen's first page and
 * bind them straight into TradeAdapter, TradeNotPayAdapter and MemberTradeAdapter to check each
 * row's amount, tags and colours.
 */
package io.ixdenor.pos.cashier;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weifrom.frame.utils.MXUtilsDateTime;

import io.ixdenor.pos.cashier.adapter.MemberTradeAdapter;
import io.ixdenor.pos.cashier.adapter.TradeAdapter;
import io.ixdenor.pos.cashier.adapter.TradeNotPayAdapter;
import io.ixdenor.pos.cashier.data.TradeData;
import io.ixdenor.pos.cashier.fragment.trade.TradeDetailFragment;

import info.mixun.anframe.adapter.MXRecyclerAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TradeJobTest extends JobTestBase {

    /**
     * settle() runs before the adapter is read so that its list holds the first page; the other
     * tests pick their rows from this list.
     */
    private List<TradeData> openTodaysCheckoutTrades() {
        loginAs("admin");
        open(R.id.btnUnionNotPay);
        settle();
        RecyclerView list = view(R.id.recyclerView);
        return ((TradeNotPayAdapter) list.getAdapter()).getDataList();
    }

    /**
     * get() throws NoSuchElementException when no trade matches, so each test needs every kind of
     * trade it asks for to be on the first page.
     */
    private static TradeData first(List<TradeData> trades, Predicate<TradeData> rule) {
        return trades.stream().filter(rule).findFirst().get();
    }

    @Test
    public void listsUnpaidUnionTradesByFlowDatePageAndShowsADetail() throws Exception {
        List<TradeData> trades = openTodaysCheckoutTrades();
        String today = MXUtilsDateTime.getCurrentDate("yyyy-MM-dd");
        // The screen opens on today and the checkout module, and its first page holds 20 trades.
        assertEquals(20, trades.size());
        assertTrue(trades.stream().allMatch(t -> t.getCreateTime().startsWith(today) && t.getModule().equals("checkout")));

        RecyclerView list = view(R.id.recyclerView);
        // Row 1 must be a refund (type 2); its detail shows the trade id and a refund number made
        // by replacing the id's first character with R, so an id "T123" gives "R123".
        TradeData refund = trades.get(1);
        assertEquals(2, refund.getType());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        settle();
        assertTrue(shown() instanceof TradeDetailFragment);
        String detail = ((TextView) view(R.id.tvDetail)).getText().toString();
        assertTrue(detail, detail.contains("流水号：" + refund.getTradeId()) && detail.contains("退款单号：R" + refund.getTradeId().substring(1)));
        click(R.id.ibvBack);
        settle();

        TradeNotPayAdapter adapter = (TradeNotPayAdapter) ((RecyclerView) view(R.id.recyclerView)).getAdapter();
        assertEquals(20, adapter.getItemCount());
        // With the server gone, the load-more tap fails; the test taps btnNo and brings the server
        // back, and the footer must then offer a retry. The retry adds 5 rows (20 to 25), and a
        // further tap adds none and shows the no-more text.
        serverGone();
        click(R.id.tvLoadMore);
        click(R.id.btnNo);
        serverBack();
        assertEquals("加载失败，点击重试", ((TextView) view(R.id.tvLoadMore)).getText().toString());
        click(R.id.tvLoadMore);
        settle();
        assertEquals(25, adapter.getItemCount());
        click(R.id.tvLoadMore);
        settle();
        assertEquals(25, adapter.getItemCount());
        assertEquals("没有更多了", ((TextView) view(R.id.tvLoadMore)).getText().toString());

        // Switching to recharge replaces the list inside the same adapter object, which then holds
        // 3 rows.
        view(R.id.rbRecharge).performClick();
        settle();
        assertEquals(3, adapter.getItemCount());
        assertEquals("recharge", adapter.getItem(0).getModule());

        // 86,400,000 ms is 24 hours, so this formats the day before today; the date label joins
        // the chosen start and end with 至.
        String yesterday = MXUtilsDateTime.date2String(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
        click(R.id.tvDate);
        type(R.id.etStart, yesterday + " 00:00");
        type(R.id.etEnd, yesterday + " 23:59");
        click(R.id.btnConfirm);
        settle();
        assertEquals(yesterday + " 00:00至" + yesterday + " 23:59", ((TextView) view(R.id.tvDate)).getText().toString());
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.getItem(2).getCreateTime().startsWith(yesterday));

        click(R.id.tvTitleBack);
        advance(1000);
        open(R.id.btnUnionNotPay);
        settle();
        assertEquals(activity.getString(R.string.date_today), ((TextView) view(R.id.tvDate)).getText().toString());
        // adapter is still the object captured before leaving, so this check passes only if the
        // reopened screen loads today's trades into that same adapter.
        assertTrue(adapter.getItemCount() > 0 && adapter.getDataList().stream().allMatch(t -> t.getCreateTime().startsWith(today)));
    }

    /**
     * The adapter gets a new ArrayList because a fixed-size Arrays.asList list would throw on
     * clear(). Measuring and laying out at exactly 720×1280 binds a holder for each row at once,
     * so cell can find it without waiting for a layout pass.
     */
    private RecyclerView showRows(MXRecyclerAdapter<TradeData> adapter, TradeData... rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setDataList(new ArrayList<>(Arrays.asList(rows)));
        list.setAdapter(adapter);
        activity.addContentView(list, new ViewGroup.LayoutParams(720, 1280));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Throws a NullPointerException if the row has no bound holder, that is, if it lies outside
     * the laid-out area.
     */
    private static TextView cell(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Resolves a colour resource to its ARGB int so it can be compared directly with
     * getCurrentTextColor.
     */
    private int colour(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void tradeRowsSignTagAndColourByTypePosAndStatus() {
        List<TradeData> trades = openTodaysCheckoutTrades();
        TradeData posRefund = first(trades, t -> t.getType() == 2 && t.getPosType() != 0);
        TradeData refund = first(trades, t -> t.getType() == 2 && t.getPosType() == 0);
        TradeData posIncome = first(trades, t -> t.getType() == 1 && t.getPosType() != 0);
        TradeData notPaid = first(trades, t -> t.getType() == 1 && t.getPosType() == 0 && t.getPayStatus().equals("NOTPAY"));
        // Both adapters must render these four rows alike. A refund's amount reads "-¥" in
        // mx_not_pay and an income's reads "¥" in color_text6. The POS and refund tags combine as
        // [智能POS][退款], and a row with neither tag hides tvOther. An unpaid row's pay type carries
        // a top drawable, which is index 1 of getCompoundDrawables.
        for (MXRecyclerAdapter<TradeData> adapter : Arrays.asList(new TradeAdapter(activity), new TradeNotPayAdapter(activity))) {
            RecyclerView list = showRows(adapter, posRefund, refund, posIncome, notPaid);
            assertEquals("-¥" + posRefund.getIncomeAmount(), cell(list, 0, R.id.tvAmount).getText().toString());
            assertEquals(colour(R.color.mx_not_pay), cell(list, 0, R.id.tvAmount).getCurrentTextColor());
            assertEquals("[智能POS][退款]", cell(list, 0, R.id.tvOther).getText().toString());
            assertEquals(colour(R.color.mx_revoked), cell(list, 0, R.id.tvPayStatus).getCurrentTextColor());
            assertEquals("收银", cell(list, 0, R.id.tvType).getText().toString());
            assertEquals("[退款]", cell(list, 1, R.id.tvOther).getText().toString());
            assertEquals("¥" + posIncome.getIncomeAmount(), cell(list, 2, R.id.tvAmount).getText().toString());
            assertEquals(colour(R.color.color_text6), cell(list, 2, R.id.tvAmount).getCurrentTextColor());
            assertEquals("[智能POS]", cell(list, 2, R.id.tvOther).getText().toString());
            assertEquals(View.GONE, cell(list, 3, R.id.tvOther).getVisibility());
            assertEquals(colour(R.color.mx_close), cell(list, 3, R.id.tvPayStatus).getCurrentTextColor());
            assertNotNull(cell(list, 3, R.id.tvPayType).getCompoundDrawables()[1]);
        }
    }

    @Test
    public void memberTradeRowsShowTheNetAmount() {
        List<TradeData> trades = openTodaysCheckoutTrades();
        TradeData posRefund = first(trades, t -> t.getType() == 2 && t.getPosType() != 0);
        TradeData partlyRefunded = first(trades, t -> t.getType() == 1 && t.getRefundAmount().signum() > 0);
        TradeData plain = first(trades, t -> t.getPosType() == 0 && t.getRefundAmount().signum() == 0);
        // MemberTradeAdapter shows income minus refunds: a POS refund shows ¥0.00 in color_text3,
        // and a trade of 100.00 with 30.00 refunded would show ¥70.00.
        RecyclerView list = showRows(new MemberTradeAdapter(activity), posRefund, partlyRefunded, plain);
        assertEquals("¥0.00", cell(list, 0, R.id.tvAmount).getText().toString());
        assertEquals(colour(R.color.color_text3), cell(list, 0, R.id.tvAmount).getCurrentTextColor());
        assertEquals("[智能POS]", cell(list, 0, R.id.tvOther).getText().toString());
        assertEquals("¥" + partlyRefunded.getIncomeAmount().subtract(partlyRefunded.getRefundAmount()), cell(list, 1, R.id.tvAmount).getText().toString());
        assertEquals("¥" + plain.getIncomeAmount(), cell(list, 2, R.id.tvAmount).getText().toString());
        assertEquals(View.GONE, cell(list, 2, R.id.tvOther).getVisibility());
    }
}
