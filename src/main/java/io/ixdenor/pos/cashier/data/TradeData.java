/*
 * Mutable bean for one listed trade, with plain getters and setters for every field. Amounts are
 * BigDecimal, so they stay exact decimal values. Each code field (payType, payStatus, posType) has
 * a matching text field for display.
 */
package io.ixdenor.pos.cashier.data;

import java.math.BigDecimal;

/**
 * One trade row as the server lists it. Type 1 is income, 2 a refund; posType 0 means no POS.
 */
public class TradeData {
    private String tradeId;
    /**
     * type defaults to 0 when unset, which is neither of the two documented values.
     */
    private int type;
    private String payType;
    private String payTypeText;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String createTime;
    /**
     * Both amounts start null; nothing here fills one from the other or checks a sign.
     */
    private BigDecimal incomeAmount;
    private BigDecimal refundAmount;
    private String payStatus;
    private String payStatusText;
    private String module;
    /**
     * An int code that is 0 when absent, which by the header's rule reads as no POS.
     */
    private int posType;
    private String posTypeText;

    public String getTradeId() { return tradeId; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getPayTypeText() { return payTypeText; }
    public void setPayTypeText(String payTypeText) { this.payTypeText = payTypeText; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public BigDecimal getIncomeAmount() { return incomeAmount; }
    public void setIncomeAmount(BigDecimal incomeAmount) { this.incomeAmount = incomeAmount; }
    public BigDecimal getRefundAmount() { return refundAmount; }
    public void setRefundAmount(BigDecimal refundAmount) { this.refundAmount = refundAmount; }
    public String getPayStatus() { return payStatus; }
    public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
    public String getPayStatusText() { return payStatusText; }
    public void setPayStatusText(String payStatusText) { this.payStatusText = payStatusText; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public int getPosType() { return posType; }
    public void setPosType(int posType) { this.posType = posType; }
    public String getPosTypeText() { return posTypeText; }
    public void setPosTypeText(String posTypeText) { this.posTypeText = posTypeText; }
}
