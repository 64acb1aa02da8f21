// Stand-in for the shop server's product API (the server itself is not to be had): send types, make areas,
// cards and categories of the demo shop, and its products with their SKUs, kept in memory.
package io.ixdenor.pos.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductApi {
    private final JSONArray sendTypes = JSON.parseArray("[{key:'express',name:'快递'},{key:'self',name:'到店自提'},"
            + "{key:'local',name:'同城配送'}]");
    private final JSONArray makes = JSON.parseArray("[{id:1,name:'厨房'},{id:2,name:'吧台'}]");
    private final JSONArray cards = JSON.parseArray("[{id:'card001',title:'满50减10券',listType:1},"
            + "{id:'card002',title:'咖啡兑换券',listType:2}]");
    private final JSONArray categories = JSON.parseArray("[{id:1,categoryName:'饮品',child:[{id:11,categoryName:'咖啡'},"
            + "{id:12,categoryName:'茶饮'}]},{id:2,categoryName:'甜点',child:[]}]");
    /** Stored products by spuid, in the order they were added. */
    public final Map<Long, JSONObject> products = new LinkedHashMap<>();
    private long nextSpuId = 1001;
    private long nextSkuId = 5001;

    ProductApi(StubServer server) {
        save(JSON.parseObject("{action:'add',spuType:1,productName:'美式咖啡',productCategoryId:11,introduce:'现磨咖啡',"
                + "unit:'杯',status:1,isOrderDiscount:1,wechatDisplay:1,sendType:['self'],makingId:2,imageList:[],"
                + "properties:[{name:'温度',value:['热','冰']}],specArr:{skuSpec:[],skuList:[{price:'18.00',"
                + "linePrice:'22.00',cost:'6.00',stock:100,maxStock:10000,fullDay:1,sku:'A001',skuBarcode:'',cardList:[]}]}}"));
        save(JSON.parseObject("{action:'add',spuType:1,productName:'奶茶',productCategoryId:12,introduce:'',unit:'杯',"
                + "status:1,isOrderDiscount:1,wechatDisplay:1,sendType:['self','local'],makingId:0,imageList:[],"
                + "properties:[],specArr:{skuSpec:[{name:'杯型',value:['中杯','大杯']}],skuList:[{price:'12.00',"
                + "stock:50,maxStock:100,cardList:[]},{price:'15.00',stock:50,maxStock:100,cardList:[]}]}}"));
        server.handle("product/list", params -> list());
        server.handle("product/pageData", this::pageData);
        server.handle("product/save", this::save);
    }

    public synchronized JSONObject findByName(String name) {
        for (JSONObject product : products.values()) {
            if (product.getString("productName").equals(name)) {
                return product;
            }
        }
        return null;
    }

    private synchronized List<JSONObject> list() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : products.values()) {
            list.add(new JSONObject().fluentPut("spuid", product.get("spuid")).fluentPut("productName", product.get("productName")));
        }
        return list;
    }

    private synchronized JSONObject pageData(JSONObject params) {
        JSONObject page = new JSONObject().fluentPut("sendTypeList", sendTypes).fluentPut("makeList", makes)
                .fluentPut("cardInfo", cards).fluentPut("cateList", new JSONObject().fluentPut("catArray", categories));
        long spuId = params.getLongValue("spuId");
        if (spuId > 0) {
            JSONObject product = products.get(spuId);
            if (product == null) {
                throw new StubServer.Refused("商品不存在");
            }
            page.put("productInfo", ((JSONObject) product.clone()).fluentPut("oneSkuCardList", firstSku(product).get("cardList")));
        }
        return page;
    }

    private static JSONObject firstSku(JSONObject product) {
        return product.getJSONObject("specArr").getJSONArray("skuList").getJSONObject(0);
    }

    private static JSONObject find(JSONArray list, String key, Object value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString(key).equals(String.valueOf(value))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private boolean categoryExists(long id) {
        for (int i = 0; i < categories.size(); i++) {
            JSONObject top = categories.getJSONObject(i);
            if (top.getLongValue("id") == id || find(top.getJSONArray("child"), "id", id) != null) {
                return true;
            }
        }
        return false;
    }

    /** Validates and stores a product ("add" gives it a new spuid, "edit" keeps it); SKUs sent without an id get one. */
    private synchronized JSONObject save(JSONObject params) {
        String name = params.getString("productName");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.Refused("商品名称不能为空");
        }
        if (!categoryExists(params.getLongValue("productCategoryId"))) {
            throw new StubServer.Refused("商品分类不存在");
        }
        JSONObject specArr = params.getJSONObject("specArr");
        JSONArray skuList = specArr.getJSONArray("skuList");
        boolean priced = false;
        for (int i = 0; i < skuList.size(); i++) {
            String price = skuList.getJSONObject(i).getString("price");
            priced |= price != null && !price.isEmpty();
        }
        if (!priced) {
            throw new StubServer.Refused("请设置商品价格");
        }
        if (params.getIntValue("spuType") == 2) {
            JSONArray cardList = firstSku(params).getJSONArray("cardList");
            if (cardList.isEmpty() || find(cards, "id", cardList.getJSONObject(0).getString("cardId")) == null) {
                throw new StubServer.Refused("请选择微信卡券");
            }
        }
        long spuId;
        if ("edit".equals(params.getString("action"))) {
            spuId = params.getLongValue("spuId");
            if (!products.containsKey(spuId)) {
                throw new StubServer.Refused("商品不存在");
            }
        } else {
            spuId = nextSpuId++;
        }
        for (int i = 0; i < skuList.size(); i++) {
            if (skuList.getJSONObject(i).getLongValue("skuId") == 0) {
                skuList.getJSONObject(i).put("skuId", nextSkuId++);
            }
        }
        JSONArray images = new JSONArray();
        for (Object image : params.getJSONArray("imageList")) {
            images.add(new JSONObject().fluentPut("imageUrl", ((JSONObject) image).getString("imageUrl")));
        }
        JSONObject product = new JSONObject();
        for (String key : new String[]{"spuType", "productName", "productCategoryId", "introduce", "unit", "status",
                "isOrderDiscount", "wechatDisplay", "sendType", "makingId", "properties"}) {
            product.put(key, params.get(key));
        }
        product.put("spuid", spuId);
        product.put("imageList", images);
        product.put("specArr", new JSONObject().fluentPut("skuSpec", specArr.getJSONArray("skuSpec")).fluentPut("skuList", skuList));
        product.put("isMoreSpec", specArr.getJSONArray("skuSpec").isEmpty() ? 0 : 1);
        products.put(spuId, product);
        return new JSONObject().fluentPut("spuid", spuId);
    }
}
