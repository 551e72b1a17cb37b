/*
 * Request kinds RestClient dispatches; UPLOAD sends the client's single file as multipart.
 */
package com.allara.latte.net;

enum HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
