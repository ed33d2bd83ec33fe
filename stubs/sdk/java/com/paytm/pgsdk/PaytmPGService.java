// Stand-in for the Paytm payment gateway SDK (billing): every transaction is declined (STATUS TXN_FAILURE); only test code may set testPaidResponse to have the next one answer that bundle.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    /** Test code only: the bundle the next transaction answers (then cleared). Main code and the phone stand-in never set it. */
    public static Bundle testPaidResponse;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        Bundle answer = testPaidResponse;
        testPaidResponse = null;
        if (answer == null) {
            answer = new Bundle();
            answer.putString("STATUS", "TXN_FAILURE");
            answer.putString("ORDERID", order.params.get("ORDER_ID"));
            answer.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
            answer.putString("RESPMSG", "Transaction declined");
        }
        final Bundle response = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
