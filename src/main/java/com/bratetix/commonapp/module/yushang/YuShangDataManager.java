/*
 * Data layer for the mall screens: each load method lazily creates a holder object, fills request
 * parameters and starts an asynchronous GET or POST through HttpHelper, passing a callback that
 * receives this manager. The callbacks shown write their results into the holder fields kept here
 * and post those same holders on EventBus, so each holder is one shared instance reused across
 * requests. Methods whose replies are reported to the user store the calling activity first,
 * because those callbacks show toasts and errors through it. Static helpers build H5 page URLs and
 * compute paging state from loaded lists.
 */
package com.bratetix.commonapp.module.yushang;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.yushang.activity.product.ProductDetailData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductFBData;
import com.bratetix.commonapp.module.yushang.activity.product.ProductParams;
import com.bratetix.commonapp.module.yushang.activity.search.SearchProductListData;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductListData;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.RoomCarActEvent;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.module.yushang.user.event.UserYuChuanListData;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.extraview.YSHotData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class YuShangDataManager {

    /**
     * Context handed to HttpHelper.getInstance for every request this manager starts.
     */
    Application application;

    YSHotData hotData;

    /**
     * These result holders are created on first use by their load method and then reused, so each
     * response overwrites the previous contents of the same object.
     */
    CateListData cateListData;
    UserYuChuanListData yuChuanListData;
    UserZhengShuListData zhengShuListData;

    ProductDetailData productDetailData;

    /**
     * Sort keys for the orderby argument of loadCatesProducts and searchProducts; an empty or null
     * orderby is left off the request.
     */
    public final static String SORT_PRICE_UP = "priceup";
    public final static String SORT_PRICE_DOWN = "pricedown";
    public final static String SORT_SELL = "sell";
    ProductListData productListData;
    ProductFBData productFbData;
    CatesProductListData catesProductListData;
    SearchProductListData searchProductListData;
    UserProductListData userProductListData;
    /**
     * Activity that the add-to-cart and room-car callbacks report through. saveProduct, addToCart
     * and roomCarAct each overwrite it, so a pending reply is shown in whichever activity called
     * last.
     */
    BaseActivity activity;
    AddToCartEvent addToCartEvent;
    RoomCarActEvent roomCarActEvent;

    public YuShangDataManager(Application application) {
        this.application = application;
    }

    /**
     * Ensures hotData exists before the reply can arrive; the hot index request carries no
     * parameters.
     */
    public void loadHotData() {
        if (hotData == null) {
            hotData = new YSHotData();
        }
        String url = ApiUrls.WEB_HOST + "v5/mall/hotindex?";
        HttpHelper.getInstance(application).getAsync(url, null, new YuShangExtraCallback(this));
    }

    /**
     * Requests the category list with no extra parameters by passing null.
     */
    public void loadDefaultCateList() {
        loadCateList(null);
    }

    /**
     * Stores userid on the shared holder before the request starts; "num" carries the page size. A
     * second call for another user overwrites userid while the first reply may still be pending.
     */
    public void loadUserYuChuanList(String userid, int page, int pagesize) {
        if (yuChuanListData == null) {
            yuChuanListData = new UserYuChuanListData();
        }
        yuChuanListData.userid = userid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(page));
        param.put("num", String.valueOf(pagesize));
        param.put("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/apply/boat?";
        HttpHelper.getInstance(application).getAsync(url, param, new YuChuanListCallback(this));
    }

    /**
     * Same pattern as loadUserYuChuanList against the v5/apply/tran endpoint, with its own holder
     * and callback.
     */
    public void loadUserZhengShuList(String userid, int page, int pagesize) {
        if (zhengShuListData == null) {
            zhengShuListData = new UserZhengShuListData();
        }
        zhengShuListData.userid = userid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(page));
        param.put("num", String.valueOf(pagesize));
        param.put("userid", userid);
        String url = ApiUrls.WEB_HOST + "v5/apply/tran?";
        HttpHelper.getInstance(application).getAsync(url, param, new ZhengShuListCallback(this));
    }

    /**
     * Records productid on the shared holder and sends it as "id"; only the most recently
     * requested product is tracked.
     */
    public void loadProductDetail(String productid) {
        if (productDetailData == null) {
            productDetailData = new ProductDetailData();
        }
        productDetailData.productid = productid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("id", productid);
        String url = ApiUrls.WEB_HOST + "v5/mall/product?";
        HttpHelper.getInstance(application).getAsync(url, param, new ProductDetailCallback(this));
    }

    /**
     * Builds the H5 product page URL by plain concatenation without encoding: productid "12" and
     * token "t" give WEB_HOST +
     * "/iumobile/h5/templates/mall/product_detail.html?product_id=12&token=t&platform=android". A
     * null argument becomes the text "null".
     */
    public static String productDetailUrl(String productid, String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/product_detail.html?product_id=" + productid + "&token=" + token + "&platform=android";
        return url;
    }

    /**
     * Null or empty input gives false; otherwise any occurrence of the page name, even inside a
     * query string, counts as a match.
     */
    public static boolean isProductDetailUrl(String url) {
        if (!StringUtil.isEmptyOrNull(url)) {
            return url.contains("product_detail.html");
        }
        return false;
    }

    /**
     * Same as productDetailUrl, with showid appended as the last parameter.
     */
    public static String productDetailUrlWithShowId(String productid, String token, String showid) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/product_detail.html?product_id=" + productid + "&token=" + token + "&platform=android&showid=" + showid;
        return url;
    }

    public static String auditBoatUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/official/audit_boat.html?token=" + token + "&platform=android";
        return url;
    }

    public static String boatInfoUrl(String token, String boatid) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/boats/boats_info.html?token=" + token + "&boat_id=" + boatid + "&platform=android";
        return url;
    }

    public static String sellerProductsManageUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/seller_productsManage.html?token=" + token + "&platform=android";
        return url;
    }

    /**
     * The getRoleN...Url methods are aliases that return their target builder's URL unchanged, so
     * changing a target page changes every role mapped to it.
     */
    public static String getRole4LeftTopUrl(String token) {
        return sellerProductsManageUrl(token);
    }

    public static boolean isSellerProductsManageUrl(String url) {
        if (!StringUtil.isEmptyOrNull(url)) {
            return url.contains("seller_productsManage.html");
        }
        return false;
    }

    public static String buyerCartUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/buyer_shoppingCart.html?token=" + token + "&platform=android";
        return url;
    }


    public static String auditReportUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/official/audit_report.html?token=" + token + "&platform=android";
        return url;
    }

    public static String getRole3RightTopUrl(String token) {
        return auditReportUrl(token);
    }

    public static String auditTranUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/official/audit_tran.html?token=" + token + "&platform=android";
        return url;
    }

    public static String myBoatsUrl(String token, String userid) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/boats/myboats.html?token=" + token + "&platform=android&userid=" + userid;
        return url;
    }

    public static String getRole2LeftTopUrl(String token, String userid) {
        return myBoatsUrl(token, userid);
    }

    public static String sellerOrdersUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/seller_orders.html?token=" + token + "&platform=android";
        return url;
    }

    public static String getRole4RightTopUrl(String token) {
        return sellerOrdersUrl(token);
    }

    public static String boatsReportListUrl(String token, String userid) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/boats/boats_reportlist.html?token=" + token + "&platform=android&userid=" + userid;
        return url;
    }

    public static String getRole2RightTopUrl(String token, String userid) {
        return boatsReportListUrl(token, userid);
    }

    public static String buyerOrdersUrl(String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/buyer_orders.html?token=" + token + "&platform=android";
        return url;
    }

    public static String getRole1RightTopUrl(String token) {
        return buyerOrdersUrl(token);
    }

    public static String certificateUrl(String token, String userid) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/boatman/certificate.html?token=" + token + "&userid=" + userid + "&platform=android";
        return url;
    }

    public static String getRole1LeftTopUrl(String token, String userid) {
        return certificateUrl(token, userid);
    }

    public static String productAssessUrl(String productid, String token) {
        String url = ApiUrls.WEB_HOST + "/iumobile/h5/templates/mall/product_assess.html?token=" + token + "&platform=android&product_id=" + productid;
        return url;
    }

    /**
     * True when the URL contains any of the mall, official or boats template paths; null or empty
     * input gives false.
     */
    public static boolean isMallOrOfficialOrBoatsUrl(String url) {
        if (!StringUtil.isEmptyOrNull(url)) {
            if (url.contains("templates/mall") || url.contains("templates/official") || url.contains("templates/boats")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests one page of the full product list; unlike the category and search variants, it
     * sends no orderby or filter.
     */
    public void loadProductList(int page, int pagesize) {
        if (productListData == null) {
            productListData = new ProductListData();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(page));
        param.put("num", String.valueOf(pagesize));
        String url = ApiUrls.WEB_HOST + "v5/mall/productlist?";
        HttpHelper.getInstance(application).getAsync(url, param, new ProduceListCallback(this));
    }


    /**
     * param may be null, as loadDefaultCateList passes, which sends the request without extra
     * parameters.
     */
    public void loadCateList(HttpClient.ActionParam param) {
        if (cateListData == null) {
            cateListData = new CateListData();
        }
        String url = ApiUrls.WEB_HOST + "v5/mall/catelist?";
        HttpHelper.getInstance(application).getAsync(url, param, new CateListCallback(this));
    }

    public static int productPageCount(ArrayList<ProductItem> list, int pagesize) {
        return productPageCountWithOffset(list, pagesize, 0);
    }

    /**
     * Counts whole pages from the item count plus offset using integer division: 25 items with
     * pagesize 10 and offset 0 give 2, and offset 5 gives 3. A null or empty list returns 0 before
     * dividing; otherwise pagesize 0 throws ArithmeticException.
     */
    public static int productPageCountWithOffset(ArrayList<ProductItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + offset) / pagesize;
    }

    public static boolean isProductPageFull(ArrayList<ProductItem> list, int pagesize) {
        return isProductPageFull(list, pagesize, 0);
    }

    /**
     * A page is full when items plus offset divide evenly by pagesize: 20 items with pagesize 10
     * give true, and 25 give false. A null or empty list gives false, so an empty load never
     * counts as full.
     */
    public static boolean isProductPageFull(ArrayList<ProductItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() + offset) % pagesize == 0;
    }


    public static int yuChuanPageCount(ArrayList<YuChuanItem> list, int pagesize) {
        return yuChuanPageCountWithOffset(list, pagesize, 0);
    }

    /**
     * Same integer-division page count as productPageCountWithOffset, applied to YuChuanItem
     * lists.
     */
    public static int yuChuanPageCountWithOffset(ArrayList<YuChuanItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + offset) / pagesize;
    }

    public static boolean isYuChuanPageFull(ArrayList<YuChuanItem> list, int pagesize) {
        return isYuChuanPageFull(list, pagesize, 0);
    }

    public static boolean isYuChuanPageFull(ArrayList<YuChuanItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() + offset) % pagesize == 0;
    }

    public static int zhengShuPageCount(ArrayList<YXTZhengShuItem> list, int pagesize) {
        return zhengShuPageCountWithOffset(list, pagesize, 0);
    }

    /**
     * Same arithmetic again, for YXTZhengShuItem lists.
     */
    public static int zhengShuPageCountWithOffset(ArrayList<YXTZhengShuItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + offset) / pagesize;
    }

    public static boolean isZhengShuPageFull(ArrayList<YXTZhengShuItem> list, int pagesize) {
        return isZhengShuPageFull(list, pagesize, 0);
    }

    public static boolean isZhengShuPageFull(ArrayList<YXTZhengShuItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() + offset) % pagesize == 0;
    }

    /**
     * Sends a product as a POST, and only non-empty fields go out. Several fields are renamed for
     * the server: profile as title, cate as cateid, detail as intro, unit as sku and cover as
     * images. A null po sends only product_id, if one is given.
     */
    public void saveProduct(BaseActivity activity, ProductParams po, String productid) {
        this.activity = activity;
        if (productFbData == null) {
            productFbData = new ProductFBData();
        }
        RequestParam param = new HttpClient.ActionParam();
        String action = "mall/addproduct?";
        if (po != null) {
            if (!StringUtil.isEmptyOrNull(po.name)) {
                param.put("name", po.name);
            }
            if (!StringUtil.isEmptyOrNull(po.profile)) {
                param.put("title", po.profile);
            }
            if (!StringUtil.isEmptyOrNull(po.price)) {
                param.put("price", po.price);
            }

            if (!StringUtil.isEmptyOrNull(po.cate)) {
                param.put("cateid", po.cate);
            }

            if (!StringUtil.isEmptyOrNull(po.act_price)) {
                param.put("act_price", po.act_price);
            }

            if (!StringUtil.isEmptyOrNull(po.act_endtime)) {
                param.put("act_endtime", po.act_endtime);
            }

            if (!StringUtil.isEmptyOrNull(po.num)) {
                param.put("num", po.num);
            }

            if (!StringUtil.isEmptyOrNull(po.detail)) {
                param.put("intro", po.detail);
            }
            if (!StringUtil.isEmptyOrNull(po.unit)) {
                param.put("sku", po.unit);
            }
            if (!StringUtil.isEmptyOrNull(po.cover)) {
                param.put("images", po.cover);
            }

            // Joins image entries with commas and drops the trailing one: ["a","b"] builds "a,b,"
            // and sends "a,b". The non-empty check guarantees at least one comma, so the substring
            // end is never negative.
            if (!ListUtil.isEmptyOrNull(po.imgs)) {
                String imgs = "";
                for (String s : po.imgs) {
                    imgs += s + ",";
                }
                param.put("intro_images", imgs.substring(0, imgs.length() - 1));
            }


        }

        // A non-empty productid turns the request into an edit of that product; otherwise the same
        // parameters create a new one.
        if (!StringUtil.isEmptyOrNull(productid)) {
            param.put("product_id", productid);
            action = "mall/editproduct?";
        }

        String url = ApiUrls.WEB_HOST + "v5/" + action;
        HttpHelper.getInstance(application).postAsync(url, param, new SimpleResultCallback(this));
    }

    /**
     * Records cateid on the shared holder before the request. orderby is added only when
     * non-empty, while cateid is always put.
     */
    public void loadCatesProducts(String cateid, int i, int pagesize, String orderby) {
        if (catesProductListData == null) {
            catesProductListData = new CatesProductListData();
        }
        catesProductListData.cateid = cateid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(i));
        param.put("num", String.valueOf(pagesize));
        if (!StringUtil.isEmptyOrNull(orderby)) {
            param.put("orderby", orderby);
        }
        param.put("cateid", cateid);
        String url = ApiUrls.WEB_HOST + "v5/mall/productlist?";
        HttpHelper.getInstance(application).getAsync(url, param, new CatesProductListCallback(this));
    }


    /**
     * Sends the key as "search"; unlike loadCatesProducts, the key is not recorded on the holder.
     */
    public void searchProducts(String key, int page, int pagesize, String orderby) {
        if (searchProductListData == null) {
            searchProductListData = new SearchProductListData();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(page));
        param.put("num", String.valueOf(pagesize));
        if (!StringUtil.isEmptyOrNull(orderby)) {
            param.put("orderby", orderby);
        }
        param.put("search", key);
        String url = ApiUrls.WEB_HOST + "v5/mall/productlist?";
        HttpHelper.getInstance(application).getAsync(url, param, new SearchProductListCallback(this));
    }

    /**
     * Filters the product list by user with "uid" rather than "userid". Its reply goes to
     * ProduceListRefreshCallback, while loadRoomCarList fills the same userProductListData holder.
     */
    public void loadUserProductList(String userid, int i, int pagesize) {
        if(userProductListData == null){
            userProductListData = new UserProductListData();
        }
        userProductListData.userid=userid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(i));
        param.put("num", String.valueOf(pagesize));
        param.put("uid", userid);
        String url = ApiUrls.WEB_HOST + "v5/mall/productlist?";
        HttpHelper.getInstance(application).getAsync(url, param, new ProduceListRefreshCallback(this));
    }

    /**
     * Stores the activity and ensures addToCartEvent exists before the request, because
     * ShowerCarCallback writes isOk into that event and reports errors through the activity.
     * shopid is sent as product_ids.
     */
    public void addToCart(BaseActivity activity, String shopid) {
        this.activity = activity;
        if(addToCartEvent == null){
            addToCartEvent = new AddToCartEvent();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.put("product_ids", shopid);
        String url = ApiUrls.WEB_HOST + "v5/mall/showerCar?";
        HttpHelper.getInstance(application).getAsync(url, param, new ShowerCarCallback(this));
    }

    /**
     * Shares userProductListData with loadUserProductList, so the two requests overwrite each
     * other's userid and list and arrive as the same event type.
     */
    public void loadRoomCarList(String userid, int i, int pagesize) {
        if(userProductListData == null){
            userProductListData = new UserProductListData();
        }
        userProductListData.userid=userid;
        RequestParam param = new HttpClient.ActionParam();
        param.put("page", String.valueOf(i));
        param.put("num", String.valueOf(pagesize));
        param.put("uid", userid);
        String url = ApiUrls.WEB_HOST + "v5/mall/roomCar?";
        HttpHelper.getInstance(application).getAsync(url, param, new RoomCarListCallback(this));
    }

    /**
     * act is passed through unchanged. RoomCarActCallback posts roomCarActEvent only on success,
     * so the event must already exist when the reply arrives, which this method ensures.
     */
    public void roomCarAct(BaseActivity activity, String productid,String act) {
        this.activity = activity;
        if(roomCarActEvent == null){
            roomCarActEvent = new RoomCarActEvent();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.put("product_id", productid);
        param.put("act", act);
        String url = ApiUrls.WEB_HOST + "v5/mall/roomCarAct?";
        HttpHelper.getInstance(application).getAsync(url, param, new RoomCarActCallback(this));
    }
}
