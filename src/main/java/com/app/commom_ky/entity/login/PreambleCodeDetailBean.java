package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class PreambleCodeDetailBean extends BaseApiResponse<PreambleCodeDetailBean> {
}
