/*
 * Holds the upload endpoint URLs. Each one is built by appending a relative path to the configured
 * API base URL.
 */
package com.allara.latte.ec.main.personal.profile;

import com.allara.latte.app.config.ApiConfig;

public class ProfileApiUrls {

    public static final String baseUrl = ApiConfig.BASE_URL;

    public static final String feedBackUploadUrl = baseUrl + "api/supGoods/feedBackUpload";

    public static final String centerUploadUrl = baseUrl + "api/centerUpload";

}
