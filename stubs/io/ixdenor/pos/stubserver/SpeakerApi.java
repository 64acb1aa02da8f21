// Stand-in for the cloud speaker part of the shop's backend (not to be had): the shop's speakers, the add
// page data (platforms, object types, play types, worker/pay/desk codes) and add, modify, delete.
package io.ixdenor.pos.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SpeakerApi {

    private static final JSONArray PLATFORMS = JSON.parseArray("[{name:'云喇叭',value:1},{name:'收款音箱',value:2},"
            + "{name:'语音播报盒',value:4},{name:'4G云音箱',value:5}]");
    private static final JSONArray OBJECT_TYPES = JSON.parseArray("[{name:'全部收款',value:1},"
            + "{name:'指定收款码',value:2},{name:'指定收银员',value:3}]");
    private static final JSONArray PLAY_TYPES = JSON.parseArray("[{name:'只播金额',value:1},"
            + "{name:'支付方式和金额',value:2},{name:'完整播报',value:3}]");
    private static final JSONArray CODES = JSON.parseArray("[{id:11,name:'收银员张三',objectType:1},"
            + "{id:12,name:'收银员李四',objectType:1},{id:21,name:'收款码A',objectType:2},"
            + "{id:22,name:'收款码B',objectType:2},{id:31,name:'1号桌',objectType:3}]");

    private final List<JSONObject> speakers = new ArrayList<>();
    private long nextId = 1;
    /** How many delete requests came in. */
    public volatile int deleteRequests;

    SpeakerApi(StubServer server) {
        store(0, JSON.parseObject("{name:'前台喇叭',platformType:1,objectType:1,deviceNum:'SP0001',"
                + "voicePromptType:0,params:{vol:60}}"));
        store(0, JSON.parseObject("{name:'吧台音箱',platformType:4,objectType:2,deviceNum:'SP0002',"
                + "voicePromptType:2,params:{vol:40},paymentCode:[21]}"));

        server.handle("speaker/list", params -> all());
        server.handle("speaker/addDetail", this::addDetail);
        server.handle("speaker/add", params -> store(0, params));
        server.handle("speaker/modify", params -> store(params.getLongValue("deviceId"), params));
        server.handle("speaker/delete", this::delete);
    }

    public synchronized List<JSONObject> all() {
        return new ArrayList<>(speakers);
    }

    public synchronized JSONObject byDeviceNum(String deviceNum) {
        for (JSONObject speaker : speakers) {
            if (speaker.getString("deviceNum").equals(deviceNum)) {
                return speaker;
            }
        }
        return null;
    }

    private synchronized JSONObject byId(long id) {
        for (JSONObject speaker : speakers) {
            if (speaker.getLongValue("id") == id) {
                return speaker;
            }
        }
        throw new StubServer.Refused("云喇叭不存在");
    }

    private synchronized Object addDetail(JSONObject params) {
        JSONObject detail = new JSONObject();
        detail.put("platformList", PLATFORMS);
        detail.put("objectType", OBJECT_TYPES);
        detail.put("voicePromptType", PLAY_TYPES);
        detail.put("userList", CODES);
        long id = params.getLongValue("deviceId");
        if (id != 0) {
            detail.put("info", byId(id));
        }
        return detail;
    }

    /** Adds (id 0) or replaces the speaker after checking what was sent. */
    private synchronized Object store(long id, JSONObject params) {
        String name = params.getString("name") == null ? "" : params.getString("name").trim();
        String deviceNum = params.getString("deviceNum");
        if (name.isEmpty() || name.length() > 8) {
            throw new StubServer.Refused("设备名称需为1-8个字符");
        }
        if (deviceNum == null || deviceNum.isEmpty()) {
            throw new StubServer.Refused("请输入设备编号");
        }
        JSONObject same = byDeviceNum(deviceNum);
        if (same != null && same.getLongValue("id") != id) {
            throw new StubServer.Refused("设备编号已被使用");
        }
        JSONArray codes = params.getJSONArray("paymentCode");
        List<Long> paymentCode = codes == null ? new ArrayList<>() : codes.toJavaList(Long.class);
        if (params.getIntValue("objectType") != 1 && paymentCode.isEmpty()) {
            throw new StubServer.Refused("请选择收款码");
        }
        JSONObject speaker = new JSONObject();
        for (String key : new String[]{"name", "platformType", "objectType", "deviceNum", "voicePromptType", "params"}) {
            speaker.put(key, params.get(key));
        }
        speaker.put("name", name);
        speaker.put("paymentCode", paymentCode);
        if (id == 0) {
            speaker.put("id", nextId++);
            speakers.add(speaker);
        } else {
            speaker.put("id", id);
            speakers.set(speakers.indexOf(byId(id)), speaker);
        }
        return null;
    }

    private synchronized Object delete(JSONObject params) {
        deleteRequests++;
        speakers.remove(byId(params.getLongValue("deviceId")));
        return null;
    }
}
