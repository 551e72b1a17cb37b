// Stand-in for the UMF pay SDK (com.umf.pay.sdk.UmfRequest): the app only creates it; no payment is made here.
package com.umf.pay.sdk;

public class UmfRequest {
}
