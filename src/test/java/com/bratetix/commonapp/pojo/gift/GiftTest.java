package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GiftTest {

    @Test
    public void giftListParsesAndTellsKindsApart() {
        GiftListResponse r = new Gson().fromJson("{\"api_code\":\"200\",\"data\":[{\"id\":\"7\",\"name\":\"rose\",\"price\":\"30\","
                + "\"paytype\":\"rmb\",\"swf\":\"gift/rose_v2.zip\",\"is_show\":\"0\"},{\"id\":\"8\",\"price\":\"x\"}]}", GiftListResponse.class);
        assertEquals("200", r.getApi_code());
        Gift rose = r.data.get(0);
        Gift other = r.data.get(1);
        assertEquals(30, rose.getPrice());
        assertEquals(0, other.getPrice());
        assertTrue(rose.isRmbGift());
        assertFalse(rose.isBalance2Gift());
        assertFalse(rose.canShowInList());
        assertTrue(other.canShowInList());
        assertEquals("rose_v2", rose.getFileName());
        assertEquals("8", other.getFileName());
        assertTrue(rose.isHongBao("rose"));
        assertFalse(other.isHongBao("rose"));
    }

    @Test
    public void bagGiftsAreMarkedByTheBagCategory() {
        Gift g = new Gift();
        assertFalse(g.isBagGift());
        g.giftcateid = Gift.BAG_CATE_ID;
        assertTrue(g.isBagGift());
        GiftCateItem cate = new GiftCateItem();
        cate.giftcateid = "-2";
        assertTrue(cate.isBagGift());
    }

    @Test
    public void apiMessageFallsBackToDefault() {
        ResponseResult r = new Gson().fromJson("{\"api_code\":\"598\"}", ResponseResult.class);
        assertEquals("out", r.getApi_msg("out"));
        r.api_msg = "kicked";
        assertEquals("kicked", r.getApi_msg("out"));
        assertEquals("kicked", r.getMsg());
    }
}
