/*
 * Value object for one purchasable product: type says which currency number adds to. All three
 * fields are set in the constructor and have no setters.
 */
package com.my.ui.core.tool.bill;

/**
 * An in-app product: its SKU and the amount of jewels or gold it gives.
 */
public class BillItem {
	public enum BillType {
		JEWEL, GOLD
	}

	private String skuId;
	private BillType type;
	private int number;

	public BillItem(String skuId, BillType type, int number) {
		this.skuId = skuId;
		this.type = type;
		this.number = number;
	}

	public String getSkuId() {
		return skuId;
	}

	public BillType getType() {
		return type;
	}

	public int getNumber() {
		return number;
	}
}
