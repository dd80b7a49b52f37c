package com.bratetix.commonapp.module.login.role;

import java.io.Serializable;

/**
 * Upload body of the merchant role application (applyShoper); image fields are local file paths.
 */
public class YuShangInfoParam implements Serializable {
    /**
     * Serializable lets this body be carried as an Intent extra.
     */
    public String player;//身份
    public String place;//地点
    public String business_license;//营业执照
    public String legal_person;//法人
    public String shop_age;//经营年限
    public String sfz_zm;//身份证正面
    public String sfz_fm;//身份证反面
    public String shenfen;    //身份
    public String address;    //地址
    public String fanwei;    //经营范围
}
