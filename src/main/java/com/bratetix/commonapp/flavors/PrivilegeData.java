/*
 * Builds a new list of fourteen privilege entries on each call. Each entry has a level string from
 * "1" to "6", a name, a two-line description and a pair of drawable ids, one for the on image and
 * one for the no image. The entries are appended in ascending level order, which is the order
 * callers receive. All texts are literals, so no Resources are needed and the labels do not follow
 * the device language.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;

import java.util.ArrayList;

public class PrivilegeData {
    public static ArrayList<TeQuanItem> buildPrivilegeList() {
        ArrayList<TeQuanItem> teQuanItems = new ArrayList<>();
        TeQuanItem tongzhi = new TeQuanItem();
        // level is a string, not a number; entries that share a level, such as the five at "1",
        // differ only by name and by their place in the list.
        tongzhi.level = "1";
        tongzhi.name = "开通通知";
        // Each txt holds a "\n", so the description breaks onto two lines wherever the view keeps
        // line breaks.
        tongzhi.txt = "开通时\n全站广播";
        // Both image ids are set on every entry; this method does not choose which of the two is
        // shown.
        tongzhi.imgResIdOn = R.drawable.tongzhi_on;
        tongzhi.imgResIdNo = R.drawable.tongzhi_no;


        TeQuanItem xunzhang = new TeQuanItem();
        xunzhang.level = "1";
        xunzhang.name = "贵族勋章";
        xunzhang.txt = "贵族勋章\n专属身份勋章";
        xunzhang.imgResIdOn = R.drawable.xunzhang_on;
        xunzhang.imgResIdNo = R.drawable.xunzhang_no;


        TeQuanItem kapian = new TeQuanItem();
        kapian.level = "1";
        kapian.name = "贵族用户卡片";
        kapian.txt = "尊贵身份\n以卡识人";
        kapian.imgResIdOn = R.drawable.kapian_on;
        kapian.imgResIdNo = R.drawable.kapian_no;

        TeQuanItem jinchang = new TeQuanItem();
        jinchang.level = "1";
        jinchang.name = "欢迎进场";
        jinchang.txt = "进场显示\n贵族炫酷特效";
        jinchang.imgResIdOn = R.drawable.jinchang_on;
        jinchang.imgResIdNo = R.drawable.jinchang_no;


        TeQuanItem zuoxi = new TeQuanItem();
        zuoxi.level = "1";
        zuoxi.name = "贵宾座席";
        zuoxi.txt = "尊贵座席\n力压众人";
        zuoxi.imgResIdOn = R.drawable.zuoxi_on;
        zuoxi.imgResIdNo = R.drawable.zuoxi_no;


        TeQuanItem zuojia = new TeQuanItem();
        zuojia.level = "2";
        zuojia.name = "专属座驾";
        zuojia.txt = "专属座驾\n专属身份座驾";
        zuojia.imgResIdOn = R.drawable.zuojia_on;
        zuojia.imgResIdNo = R.drawable.zuojia_no;


        TeQuanItem jiasu = new TeQuanItem();
        jiasu.level = "2";
        jiasu.name = "加速升级";
        // The 20% here is display text only; no experience value is computed from it in this
        // method.
        jiasu.txt = "消费额外增加\n20%的经验值";
        jiasu.imgResIdOn = R.drawable.jiasu_on;
        jiasu.imgResIdNo = R.drawable.jiasu_no;


        TeQuanItem danmu = new TeQuanItem();
        danmu.level = "3";
        danmu.name = "贵族弹幕";
        danmu.txt = "与众不同的贵族\n头像弹幕";
        danmu.imgResIdOn = R.drawable.danmu_on;
        danmu.imgResIdNo = R.drawable.danmu_no;

        TeQuanItem zslw = new TeQuanItem();
        zslw.level = "3";
        zslw.name = "专属礼物";
        zslw.txt = "贵族专属\n豪华特效礼物";
        zslw.imgResIdOn = R.drawable.zslw_on;
        zslw.imgResIdNo = R.drawable.zslw_no;


        TeQuanItem yinshen = new TeQuanItem();
        yinshen.level = "4";
        yinshen.name = "隐身进场";
        yinshen.txt = "隐身进房\n低调看直播";
        // These ids refer to drawables named yinsheg_on and yinsheg_no, so a rename must match
        // those exact resource names.
        yinshen.imgResIdOn = R.drawable.yinsheg_on;
        yinshen.imgResIdNo = R.drawable.yinsheg_no;

        TeQuanItem jinyan = new TeQuanItem();
        jinyan.level = "5";
        jinyan.name = "防禁言";
        jinyan.txt = "贵族用户将无法\n被房管禁言";
        jinyan.imgResIdOn = R.drawable.jinyan_on;
        jinyan.imgResIdNo = R.drawable.jinyan_no;


        TeQuanItem csm = new TeQuanItem();
        csm.level = "5";
        csm.name = "传送门";
        // The monthly counts in this text are display copy; nothing here enforces them.
        csm.txt = "公爵每月2次\n帝皇每月4次";
        csm.imgResIdOn = R.drawable.csm_on;
        csm.imgResIdNo = R.drawable.csm_no;


        TeQuanItem tuijian = new TeQuanItem();
        tuijian.level = "6";
        tuijian.name = "推荐主播上热门";
        tuijian.txt = "要送谁?\n你做主!";
        tuijian.imgResIdOn = R.drawable.tuijian_on;
        tuijian.imgResIdNo = R.drawable.tuijian_no;


        TeQuanItem chaodao = new TeQuanItem();
        chaodao.level = "6";
        chaodao.name = "专属超导助手";
        chaodao.txt = "尽享顶级特权\n您的专属超导助手";
        chaodao.imgResIdOn = R.drawable.chaodao_on;
        chaodao.imgResIdNo = R.drawable.chaodao_no;


        // This order keeps levels ascending: five at "1", two at "2", two at "3", one at "4", two
        // at "5" and two at "6", for fourteen in all.
        teQuanItems.add(tongzhi);
        teQuanItems.add(xunzhang);
        teQuanItems.add(kapian);
        teQuanItems.add(jinchang);
        teQuanItems.add(zuoxi);
        teQuanItems.add(zuojia);
        teQuanItems.add(jiasu);
        teQuanItems.add(danmu);
        teQuanItems.add(zslw);
        teQuanItems.add(yinshen);
        teQuanItems.add(jinyan);
        teQuanItems.add(csm);
        teQuanItems.add(tuijian);
        teQuanItems.add(chaodao);
        return teQuanItems;
    }
}
