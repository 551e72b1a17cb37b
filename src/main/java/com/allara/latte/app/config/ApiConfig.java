package com.allara.latte.app.config;

/**
 * Server addresses. Every value comes from the system property "shop.server.url" (ends in "/"):
 * API calls are relative to API_HOST ("api/..."), the account and user platforms are reached as
 * BASE_URL + "osp-plat/..." or "osp-user/...", and image paths the server returns ("upload/x.jpg")
 * are appended to the image prefixes.
 */
public final class ApiConfig {
    public static final String BASE_URL = System.getProperty("shop.server.url", "http://127.0.0.1:8090/");
    public static final String API_HOST = BASE_URL;
    public static final String baseUrl = BASE_URL;
    public static final String ROOT_URL = BASE_URL;
    public static final String DOMAIN_NAME = BASE_URL;
    public static final String SERVER_URL = BASE_URL;
    public static final String WEB_BASE_URL = BASE_URL;
    public static final String IMAGE_BASE_URL = BASE_URL;
    public static final String imageBaseUrl = BASE_URL;
    public static final String IMAGE_HOST = BASE_URL;
    public static final String IMAGE_URL = BASE_URL;
    public static final String IMAGE_URL_PREFIX = BASE_URL;
    public static final String PIC_BASE_URL = BASE_URL;
    public static final String RES_HOST = BASE_URL;
}
