/*
 * Robolectric tests of the cloud speaker screens: adding, modifying and deleting a speaker, the
 * save form's checks, and the delete permission for a clerk. Choice lists are RecyclerViews of
 * CompoundButton rows found by their text. Names are set through TextEdit, and volume through a
 * synthetic tap on the seek bar. Each test then checks what the stub server holds.
 */
package io.ixdenor.pos.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.ixdenor.pos.cashier.dialog.YesOrNoDialog;
import io.ixdenor.pos.cashier.fragment.mine.CloudSpeakerFragment;
import io.ixdenor.pos.cashier.fragment.mine.NewOrModifySpeakerFragment;
import io.ixdenor.pos.cashier.view.TextEdit;

import org.junit.Test;

import java.util.Arrays;

public class SpeakerJobTest extends JobTestBase {

    @Test
    public void addStoresTheNewSpeaker() {
        loginAs("admin");
        open(R.id.btnSpeaker);
        click(R.id.btnNew);
        assertTrue(shown() instanceof NewOrModifySpeakerFragment);
        // The play-type list stays hidden until a platform is chosen; picking the box shows it
        // with full broadcast checked.
        assertEquals(View.GONE, view(R.id.rvPlayType).getVisibility());
        edit(R.id.teName, "后厨喇叭");
        edit(R.id.teDeviceNum, "SP0100");
        tap(R.id.rvPlatform, "语音播报盒");
        assertTrue(row(R.id.rvPlayType, "完整播报").isChecked());
        tap(R.id.rvPlayType, "只播金额");
        tap(R.id.rvType, "指定收款码");
        tap(R.id.rvPayCode, "收款码B");
        tap(R.id.rvDeskCode, "1号桌");
        // 0.7 of the bar is stored as volume 70 in params.vol.
        drag(0.7f);
        click(R.id.btnSave);

        assertEquals("云喇叭添加成功", toast());
        assertTrue(shown() instanceof CloudSpeakerFragment);
        assertEquals(3, ((ListView) view(R.id.lvSpeaker)).getCount());
        JSONObject speaker = server.speakers.byDeviceNum("SP0100");
        assertEquals("后厨喇叭", speaker.getString("name"));
        // The chosen box, specified-code type and amount-only prompt are stored as 4, 2 and 1.
        assertEquals(4, speaker.getIntValue("platformType"));
        assertEquals(2, speaker.getIntValue("objectType"));
        assertEquals(1, speaker.getIntValue("voicePromptType"));
        assertEquals(70, speaker.getJSONObject("params").getIntValue("vol"));
        // The chosen payment code and desk code are sent together as paymentCode ids 22 and 31.
        assertEquals(Arrays.asList(22L, 31L), speaker.get("paymentCode"));
    }

    @Test
    public void modifyShowsAndUpdatesTheSpeaker() {
        loginAs("admin");
        open(R.id.btnSpeaker);
        // Row 1 is speaker id 2, SP0002, at volume 40 with payment code A checked.
        pick(1);
        assertEquals("吧台音箱", ((TextEdit) view(R.id.teName)).getValue());
        assertEquals("40", ((TextView) view(R.id.tvVolume)).getText().toString());
        assertTrue(row(R.id.rvPlatform, "语音播报盒").isChecked());
        assertTrue(row(R.id.rvPayCode, "收款码A").isChecked());
        assertTrue(row(R.id.rvPlayType, "支付方式和金额").isChecked());
        edit(R.id.teDeviceNum, "SP0202");
        // Tapping the checked A drops it, so only the cashier code's id 12 is sent. Switching to
        // the cloud speaker platform stores prompt type 0.
        tap(R.id.rvPayCode, "收款码A");
        tap(R.id.rvWorkerCode, "收银员李四");
        tap(R.id.rvPlatform, "云喇叭");
        click(R.id.btnSave);

        assertEquals("云喇叭修改成功", toast());
        // The same id 2 now has the new device number, and the volume stays at 40.
        assertNull(server.speakers.byDeviceNum("SP0002"));
        JSONObject speaker = server.speakers.byDeviceNum("SP0202");
        assertEquals(2, speaker.getLongValue("id"));
        assertEquals(1, speaker.getIntValue("platformType"));
        assertEquals(0, speaker.getIntValue("voicePromptType"));
        assertEquals(40, speaker.getJSONObject("params").getIntValue("vol"));
        assertEquals(Arrays.asList(12L), speaker.get("paymentCode"));
    }

    @Test
    public void deleteRemovesTheSpeaker() {
        loginAs("admin");
        open(R.id.btnSpeaker);
        pick(0);
        // Delete first asks for confirmation in a dialog.
        click(R.id.itDelete);
        assertEquals("是否删除当前云喇叭？", ((TextView) view(R.id.tvContent)).getText().toString());
        click(R.id.btnYes);

        assertEquals("云喇叭删除成功", toast());
        assertTrue(shown() instanceof CloudSpeakerFragment);
        assertNull(server.speakers.byDeviceNum("SP0001"));
        assertEquals(1, ((ListView) view(R.id.lvSpeaker)).getCount());
    }

    @Test
    public void saveChecksTheFormAndTheServerRefusesAUsedDeviceNumber() {
        loginAs("admin");
        open(R.id.btnSpeaker);
        click(R.id.btnNew);
        // save taps Save, expects that exact toast and waits a second. The checks run in order:
        // name, length, device number, the server's used-number refusal, then a payment code once
        // specified-code type is chosen.
        save("请输入设备名称");
        // Nine characters, one over the limit.
        edit(R.id.teName, "一二三四五六七八九");
        save("设备名称最多8个字符");
        edit(R.id.teName, "新喇叭");
        save("请输入设备编号");
        edit(R.id.teDeviceNum, "SP0001");
        save("设备编号已被使用");
        tap(R.id.rvType, "指定收款码");
        save("请选择收款码");
        assertTrue(shown() instanceof NewOrModifySpeakerFragment);
        // Only the two stored speakers remain.
        assertEquals(2, server.speakers.all().size());
    }

    @Test
    public void deleteNeedsThePermission() {
        // A clerk lacks the delete permission: a toast refuses, no YesOrNoDialog is added and no
        // delete request reaches the server.
        loginAs("clerk");
        open(R.id.btnSpeaker);
        pick(0);
        click(R.id.itDelete);

        assertEquals("没有权限", toast());
        assertNull(activity.getFragmentManager().findFragmentByTag(YesOrNoDialog.class.getName()));
        assertNotNull(server.speakers.byDeviceNum("SP0001"));
        assertEquals(0, server.speakers.deleteRequests);
    }

    /** A tap on the volume bar at that fraction of its length. */
    private void drag(float fraction) {
        SeekBar bar = view(R.id.vsbVolume);
        // x is the point at that fraction of the track between the paddings, plus 0.4 px. For
        // example, width 100 with no padding and 0.7 gives x = 70.4.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) + 0.4f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make the tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        settle();
    }

    private void edit(int id, String text) {
        ((TextEdit) view(id)).setValue(text);
    }

    private void save(String expectedToast) {
        click(R.id.btnSave);
        assertEquals(expectedToast, toast());
        advance(1000);
    }

    private void pick(int position) {
        ListView list = view(R.id.lvSpeaker);
        // performItemClick returns true only when an item listener ran.
        assertTrue(list.performItemClick(null, position, 0));
        settle();
        assertTrue(shown() instanceof NewOrModifySpeakerFragment);
    }

    private void tap(int listId, String name) {
        click(row(listId, name));
    }

    private CompoundButton row(int listId, String name) {
        RecyclerView list = view(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only attached child views are searched, so the row must be laid out. A missing row fails
        // the test with its name.
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton row = (CompoundButton) list.getChildAt(i);
            if (row.getText().toString().equals(name)) {
                return row;
            }
        }
        fail("no row " + name);
        // Never reached, since fail throws, but the method must return.
        return null;
    }
}
