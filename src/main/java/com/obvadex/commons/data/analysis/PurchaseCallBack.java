/*
 * One-method callback that carries whether the purchase checked out, plus a message.
 */
package com.obvadex.commons.data.analysis;

/**
 * Result of a purchase verification.
 */
public interface PurchaseCallBack {
    void onResult(boolean verified, String message);
}
