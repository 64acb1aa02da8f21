/*
 * Single activity that shows every screen as a fragment in flContainer through one
 * MXActivityManagers. It opens the login fragment once created. It passes back presses, Enter on
 * the login screen and picked pictures on to the current fragment or a fragment named by class.
 */
package io.ixdenor.pos.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.weifrom.frame.thread.MXThreadManager;
import com.wildma.pictureselector.FileUtils;

import info.mixun.anframe.manager.MXActivityManagers;
import info.mixun.anframe.utils.MXUtilsPreferences;

import io.ixdenor.pos.cashier.fragment.login.LoginFragment;
import io.ixdenor.pos.cashier.fragment.mine.NewProductFragment;

/**
 * The launcher: hosts every screen in one container and opens the login screen.
 */
public class MainActivity extends Activity {
    /** NewProductFragment's request code for a picture. */
    public static final int PICK_PICTURE = 5004;

    /**
     * Built in onCreate and used by every later callback.
     */
    private MXActivityManagers manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MXUtilsPreferences.init(this);
        manager = new MXActivityManagers(this, R.id.flContainer);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        manager.changeFragment(LoginFragment.class);
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled back itself; only otherwise does the default
        // back handling run.
        if (!manager.getCurrentFragment().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter on the login screen is consumed and sent as a login message; other keys, or Enter
        // on other screens, fall through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && manager.getCurrentFragment() instanceof LoginFragment) {
            manager.sendContextMessage(LoginFragment.KEY_LOGIN, LoginFragment.class.getName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bundle bundle = new Bundle();
            // The picked image is copied to the cache and its path passed under picturePath;
            // cancelled or empty results send nothing.
            bundle.putString("picturePath", FileUtils.cacheImage(this, data.getData()));
            manager.sendContextMessage(NewProductFragment.ADD_PICTURE, bundle, NewProductFragment.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are cancelled before teardown begins.
        MXThreadManager.cancelAllTasks();
        super.onDestroy();
    }
}
