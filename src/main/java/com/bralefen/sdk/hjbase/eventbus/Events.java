/*
 * Fixed strings for payment statistics: one channel name and four status values, grouped to match
 * the channel and status arguments of EventAgentWrapper.Payment.onPaymentEvent.
 */
package com.bralefen.sdk.hjbase.eventbus;

/**
 * Names of the statistics events.
 */
public class Events {
    public static class PaymentChannel {
        public static final String ALIPAY = "alipay";
    }

    public static class PaymentStatus {
        public static final String SUCCESS = "success";
        public static final String PROCESSING = "processing";
        public static final String CANCEL = "cancel";
        public static final String FAIL = "fail";
    }
}
