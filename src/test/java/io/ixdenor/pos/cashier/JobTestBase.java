package io.ixdenor.pos.cashier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import info.mixun.anframe.app.MXFragment;
import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.aop.RunOnThreadAspect;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.app.IxdenorConfig;
import io.ixdenor.pos.cashier.fragment.MainFragment;
import io.ixdenor.pos.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Starts the stand-in server and the app's launcher activity, and acts as a user on the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        server = StubServer.start(0);
        serverBack();
        // a new process: no state of an earlier test
        CashierPool.loginShopList = null;
        CashierPool.loginAccountList = null;
        CashierPool.put("permissions", null);
        CashierPool.put("cur_trade", null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void stopApp() {
        settle();
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Points the app at a server that is gone: no answer comes. */
    protected void serverGone() throws Exception {
        StubServer stopped = StubServer.start(0);
        stopped.stop();
        IxdenorConfig.serverUrl = "http://localhost:" + stopped.port() + "/";
    }

    protected void serverBack() {
        IxdenorConfig.serverUrl = "http://localhost:" + server.port() + "/";
    }

    /** Runs the main looper until it and the request threads are quiet. */
    protected void settle() {
        settle(true);
    }

    /** Without runMain, only waits for the request threads, their answers left queued on the main thread. */
    protected void settle(boolean runMain) {
        for (int quiet = 0; quiet < 3; ) {
            if (runMain) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (RunOnThreadAspect.WORKERS.getActiveCount() == 0 && RunOnThreadAspect.WORKERS.getQueue().isEmpty()
                    && (!runMain || shadowOf(Looper.getMainLooper()).isIdle())) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets ms pass on the app's clock, a quarter second at a time. */
    protected void advance(long ms) {
        for (long passed = 0; passed < ms; passed += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(250, ms - passed)));
            settle();
        }
    }

    protected MXFragment shown() {
        return MXActivityManagers.getCurrentManager().getCurrentFragment();
    }

    /** The view of that id in the dialog on top, else in the screen shown now. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof MXFragment && ((MXFragment) fragment).getShowsDialog()
                    && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return (V) fragment.getView().findViewById(id);
            }
        }
        return (V) shown().getView().findViewById(id);
    }

    protected void click(int id) {
        click(view(id));
    }

    protected void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        settle();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Password login of shop 100001 through the login screen. */
    protected void loginAs(String account) {
        type(R.id.edtMerchantId, "100001");
        type(R.id.edtAccount, account);
        type(R.id.edtPassword, "123456");
        click(R.id.btnLogin);
        assertTrue("not logged in: " + toast(), shown() instanceof MainFragment);
    }

    protected void open(int mainButtonId) {
        click(mainButtonId);
    }
}
