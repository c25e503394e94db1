package com.bralefen.sdk.hjpay.bean;

/**
 * Posted by the cashier page when it closes: whether the payment went through.
 */
public class H5ChargeEvent {
    public boolean success;

    public H5ChargeEvent(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "H5ChargeEvent{success=" + success + "}";
    }
}
