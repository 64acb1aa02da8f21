package io.ixdenor.pos.cashier.model;

import io.ixdenor.pos.cashier.data.TradeData;

import java.util.List;

/** One page of a trade query: its 1-based page index and its rows. */
public class QueryTradeListResult {
    private int index;
    private List<TradeData> tradeList;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public List<TradeData> getTradeList() { return tradeList; }
    public void setTradeList(List<TradeData> tradeList) { this.tradeList = tradeList; }
}
