package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;

import java.util.List;

/**
 * The product list answered by the product info path.
 */
public class ProductInfo extends BaseApiResponse<ProductInfo> {

    private List<SDKConfigBean.ProductList> infos;

    public List<SDKConfigBean.ProductList> getInfos() {
        return infos;
    }
}
