/*
 * Shows the shared plain layout with its back bar titled 广告; tapping the bar goes back.
 */
package io.ixdenor.pos.cashier.fragment.facepos;

import android.os.Bundle;
import android.view.View;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.view.IconBackView;

@MXInjectLayout(R.layout.fragment_plain)
public class AdvertisementFragment extends MXBaseFragment<MXBaseData> {

    @MXBindView(R.id.ibvBack)
    private IconBackView ibvBack;

    /**
     * The title is set here rather than in the layout because fragment_plain is shared with other
     * screens, such as CheckAccountFragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ibvBack.setText("广告");
    }

    @MXBindClick(R.id.ibvBack)
    public void back() {
        onBackPressed();
    }
}
