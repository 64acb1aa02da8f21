/*
 * Shows the agreement layout; its back icon returns to the previous screen through onBackPressed.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;

@MXInjectLayout(R.layout.fragment_agreement)
public class AgreementFragment extends MXBaseFragment<MXBaseData> {

    @MXBindClick(R.id.ibvBack)
    public void back() {
        onBackPressed();
    }
}
