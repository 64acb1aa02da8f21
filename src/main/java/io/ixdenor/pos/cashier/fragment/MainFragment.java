/*
 * Home screen whose buttons each swap the current screen, through the fragment manager, for one of
 * four screens: product management, cloud speakers, unpaid union trades and member recharge.
 */
package io.ixdenor.pos.cashier.fragment;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.fragment.member.DepositFragment;
import io.ixdenor.pos.cashier.fragment.mine.CloudSpeakerFragment;
import io.ixdenor.pos.cashier.fragment.mine.ProductManageFragment;
import io.ixdenor.pos.cashier.fragment.trade.UnionTradeNotPayFragment;

/**
 * The screen after a login: one entry per screen.
 */
@MXInjectLayout(R.layout.fragment_main)
public class MainFragment extends MXBaseFragment<MXBaseData> {

    /**
     * Nothing is passed along. ProductManageFragment and CloudSpeakerFragment request their own
     * lists in onShow once they appear.
     */
    @MXBindClick(value = R.id.btnProduct, interval = 1000)
    public void onProduct() {
        getManager().changeFragment(ProductManageFragment.class);
    }

    @MXBindClick(value = R.id.btnSpeaker, interval = 1000)
    public void onSpeaker() {
        getManager().changeFragment(CloudSpeakerFragment.class);
    }

    @MXBindClick(value = R.id.btnUnionNotPay, interval = 1000)
    public void onUnionNotPay() {
        getManager().changeFragment(UnionTradeNotPayFragment.class);
    }

    @MXBindClick(value = R.id.btnDeposit, interval = 1000)
    public void onDeposit() {
        getManager().changeFragment(DepositFragment.class);
    }
}
