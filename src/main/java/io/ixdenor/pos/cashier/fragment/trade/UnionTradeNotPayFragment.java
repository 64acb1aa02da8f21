/*
 * Shows a paged list of unpaid trades for one time range and one kind, starting with today.
 * Refresh, load-more, the radio group and the date dialog all adjust currentPage or the two
 * calendars, then call doWithSearch, which sends the query through HttpAction. Results arrive in
 * the methods bound to INIT_ORDER_SUCCESS and INIT_ORDER_FAILURE, which replace or extend the rows
 * and correct currentPage. startCalendar, endCalendar and currentPage are shared by all of these
 * paths, so a change to one path affects what the others send.
 */
package io.ixdenor.pos.cashier.fragment.trade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import com.weifrom.frame.core.MXObjectParsorImpl;
import com.weifrom.frame.utils.MXUtilsDateTime;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.adapter.TradeNotPayAdapter;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.data.TradeData;
import io.ixdenor.pos.cashier.dialog.DateTimeRangeDialog;
import io.ixdenor.pos.cashier.http.HttpAction;
import io.ixdenor.pos.cashier.model.QueryTradeListResult;
import io.ixdenor.pos.cashier.view.MXRecycleView;
import io.ixdenor.pos.cashier.view.MXRefreshLayout;

import java.util.Calendar;

@MXInjectLayout(R.layout.fragment_union_not_pay)
public class UnionTradeNotPayFragment extends MXBaseFragment<MXBaseData> {
    @MXBindView(R.id.rgModule)
    private RadioGroup rgModule;

    @MXBindView(R.id.mxRecycleView)
    MXRecycleView mxRecycleView;

    public static final int INIT_ORDER_SUCCESS = 1;
    public static final int INIT_ORDER_FAILURE = 2;
    public static final int RESET_TODAY = 5;

    private TradeNotPayAdapter tradeAdapter;

    /**
     * Page number sent with each query. A value of 1 means a fresh load that replaces the list.
     * Load-more raises it, and a failed or empty later page lowers it again.
     */
    private int currentPage = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calendars must exist before reset2Today, which only writes millisecond values into
        // them. After this point only their values change, never the objects.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        reset2Today();
        // Any pending load-more is closed first. If autoRefresh(false) returns false, the search
        // runs directly from the first page so the list still reloads.
        rgModule.setOnCheckedChangeListener((group, checkedId) -> {
            //刷新
            if (currentPage > 1) {
                mxRecycleView.finishLoadMore(true);
            }

            if (!mxRecycleView.autoRefresh(false)) {
                currentPage = 1;
                doWithSearch();
            }
        });
        tradeAdapter = new TradeNotPayAdapter(getActivity());
        mxRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mxRecycleView.setAdapter(tradeAdapter);
        // Pull-to-refresh restarts at page 1 and load-more asks for the next page. Both reuse the
        // current radio choice and date range.
        mxRecycleView.setMxListener(new MXRefreshLayout.MXListener() {
            @Override
            public void onRefreshListener(boolean isManual) {
                currentPage = 1;
                doWithSearch();
            }

            @Override
            public void onLoadMoreListener() {
                currentPage++;
                doWithSearch();
            }
        });

        tradeAdapter.setOnItemClickListener(v -> {
            //进入detail详情
            TradeData tradeData = (TradeData) v.getTag();
            // Rows with no TradeData tag do nothing.
            if (tradeData == null)
                return;

            // Type 1 requests the detail with 2 as the second argument. Every other type first
            // stores the row in CashierPool under "cur_trade" and then requests with 5.
            if (tradeData.getType() == 1) {
                HttpAction.queryTradeDetail(tradeData.getTradeId(), 2);
            } else {
                CashierPool.put("cur_trade", tradeData);
                HttpAction.queryTradeDetail(tradeData.getTradeId(), 5);
            }
        });
    }

    private void doWithSearch() {
        // A first-page query turns load-more off so it can't fire during the refresh.
        // initOrderSuccess turns it back on when page 1 arrives.
        if (currentPage == 1) {
            mxRecycleView.setEnableLoadMore(false);
        }
        // Both bounds are sent with seconds. Today's range, for example, goes out as 00:00:00 and
        // 23:59:59 of the current date.
        String timeStart = MXUtilsDateTime.date2String(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        String timeEnd = MXUtilsDateTime.date2String(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        int flow = 1;
        // rbCheckout maps to flow 1 and rbRecharge to 3. Any other id, including no selection,
        // keeps the default of 1.
        switch (rgModule.getCheckedRadioButtonId()) {
            case R.id.rbCheckout:
                flow = 1;
                break;
            case R.id.rbRecharge:
                flow = 3;
                break;
        }
        // Each page holds at most 20 rows.
        HttpAction.queryUnionNotPay(flow, timeStart, timeEnd, currentPage, 20);
    }

    /**
     * The query range. reset2Today or the date dialog sets it, and doWithSearch reads it.
     */
    Calendar startCalendar;
    Calendar endCalendar;

    /**
     * A RESET_TODAY message puts the range and label back to today without reloading.
     */
    @MXBindHandler(RESET_TODAY)
    public void resetFilter() {
        reset2Today();
    }

    private void reset2Today() {
        // Today is formatted with no time and parsed back, so start is the beginning of today as
        // string2LongDate reads that string.
        String today = MXUtilsDateTime.getCurrentDate("yyyy-MM-dd");
        long start = MXUtilsDateTime.string2LongDate(today);
        // 24*60*60*1000 - 1000 is 86,399,000 ms, so a start of 00:00:00 gives an end of 23:59:59
        // on the same day.
        long end = start + 24 * 60 * 60 * 1000L - 1000L;
        startCalendar.setTimeInMillis(start);
        endCalendar.setTimeInMillis(end);
        mxRecycleView.getTvDate().setText(R.string.date_today);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each time the fragment is shown, any custom range is dropped and the list reloads for
        // today.
        resetFilter();
        mxRecycleView.autoRefresh(false);
    }

    @MXBindClick(value = R.id.tvDate, interval = 1000)
    public void onDate() {
        DateTimeRangeDialog dialog = showDialog(DateTimeRangeDialog.class);
        dialog.setOnShowListener(dialogInterface -> {
            // The dialog opens on the current range. calendars[0] is the new start and
            // calendars[1] the new end. The label shows minutes, while queries send seconds.
            dialog.setStartAndEndCalendar(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), calendars -> {
                dialog.dismiss();
                startCalendar.setTimeInMillis(calendars[0].getTimeInMillis());
                endCalendar.setTimeInMillis(calendars[1].getTimeInMillis());
                String timeStart = MXUtilsDateTime.date2String(calendars[0].getTimeInMillis(), "yyyy-MM-dd HH:mm");
                String timeEnd = MXUtilsDateTime.date2String(calendars[1].getTimeInMillis(), "yyyy-MM-dd HH:mm");
                mxRecycleView.getTvDate().setText(timeStart + "至" + timeEnd);
                //重新加载
                mxRecycleView.autoRefresh(true);

            });
        });

    }

    @MXBindHandler(INIT_ORDER_SUCCESS)
    public void initOrderSuccess(Bundle bundle) {
        String dataJson = bundle.getString("result");

        // getIndex, not currentPage, decides whether this reply replaces the list or extends it.
        QueryTradeListResult listResult = MXObjectParsorImpl.parseObject(dataJson, QueryTradeListResult.class);
        if (listResult.getIndex() == 1) {
            //刷新
            mxRecycleView.finishRefresh(true);
            mxRecycleView.setNoMoreData(false);
            mxRecycleView.setEnableLoadMore(true);
            tradeAdapter.setDataList(listResult.getTradeList());
        } else {
            if (listResult.getTradeList().size() > 0) {
                //加载更多
                mxRecycleView.finishLoadMore(true);
                tradeAdapter.getDataList().addAll(listResult.getTradeList());
                tradeAdapter.notifyDataSetChanged();
            } else {
                mxRecycleView.finishLoadMoreWithNoMoreData();
                // An empty later page means there are no more rows. currentPage goes back to the
                // last page that had data, so an empty page 3 sets it to 2.
                currentPage = listResult.getIndex() - 1;
            }
        }
        // Passes 4 when the adapter holds any rows and 0 when it is empty, together with the
        // empty-list text.
        mxRecycleView.initTips(tradeAdapter.getDataList().size() != 0 ? 4 : 0, "暂时没有找到相关流水信息～");
    }

    @MXBindHandler(INIT_ORDER_FAILURE)
    public void initOrderFailure() {
        //初始化失败
        //1.刷新..2.加载更多
        if (currentPage == 1) {
            // A failed first page clears the old rows, so the list doesn't keep results from an
            // earlier range or kind.
            tradeAdapter.getDataList().clear();
            tradeAdapter.notifyDataSetChanged();
            mxRecycleView.finishRefresh(false);
        } else {
            // The failed page is asked for again by the next load-more.
            currentPage--;
            mxRecycleView.finishLoadMore(false);
        }
    }

    /**
     * This method is also bound to the title back button, so a tap there takes the same path as
     * the system back key.
     */
    @Override
    @MXBindClick(value = R.id.tvTitleBack, interval = 1000)
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

}
