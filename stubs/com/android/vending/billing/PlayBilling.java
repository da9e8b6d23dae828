package com.android.vending.billing;

/**
 * Stand-in for Google Play billing: every purchase is answered unpaid (response 1, the user
 * cancelled) unless a test's own call to setPaying(true) made the store pay (response 0).
 */
public class PlayBilling {
	private static boolean paying;
	private static int orders;

	public int response = 1;
	public String purchaseState = "", orderId = "", productId, signature = "", payload;

	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static PlayBilling buy(String type, String productId, String payload) {
		PlayBilling purchase = new PlayBilling();
		purchase.productId = productId;
		purchase.payload = payload;
		if (paying) {
			purchase.response = 0;
			purchase.purchaseState = "0";
			purchase.orderId = "order." + ++orders;
			purchase.signature = Integer.toHexString((type + purchase.orderId + productId + payload).hashCode());
		}
		return purchase;
	}
}
