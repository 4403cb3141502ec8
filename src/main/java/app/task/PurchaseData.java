/*
 * Holds the three strings of one purchase (product, transaction and receipt) as given to the
 * constructor.
 */
package app.task;

/**
 * An in-app purchase to verify (DataAgent.verifyPurchase).
 */
public class PurchaseData {

    public String productId;
    public String transactionId;
    public String receipt;

    public PurchaseData(String productId, String transactionId, String receipt) {
        this.productId = productId;
        this.transactionId = transactionId;
        this.receipt = receipt;
    }
}
