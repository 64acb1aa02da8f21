package io.ixdenor.pos.cashier.data;

/**
 * A member recharge to pay: the typed amount (the server checks it), the pay type and the member's phone.
 */
public class PayData {
    private final String amount;
    private final String payType;
    private final String memberPhone;

    public PayData(String amount, String payType, String memberPhone) {
        this.amount = amount;
        this.payType = payType;
        this.memberPhone = memberPhone;
    }

    public String getAmount() { return amount; }
    public String getPayType() { return payType; }
    public String getMemberPhone() { return memberPhone; }
}
