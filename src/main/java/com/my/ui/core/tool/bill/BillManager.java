/*
 * Keeps one shared list of bill items and turns a bought item into currency: handleBill by SKU
 * finds the item in the list, and handleBill by item adds its number to Settings as jewels or
 * gold.
 */
package com.my.ui.core.tool.bill;

import com.badlogic.gdx.utils.Array;
import com.my.ui.core.tool.Settings;

import org.apache.commons.lang3.StringUtils;

public class BillManager 
{
   
	private static BillManager billManager = new BillManager();
	
	/**
	 * Returns the shared instance, and builds a new one only if the static field is null.
	 */
	public static BillManager inst()
	{
		if(null == billManager)
		{
			billManager = new BillManager();
		}
		return billManager;
	}
	
	private Array<BillItem> bills = new Array<BillItem>();
	
	public Array<BillItem> getBills() {
		return bills;
	}

	public void setBills(Array<BillItem> bills) {
		this.bills = bills;
	}

	public void addBillItem(BillItem item)
	{
		bills.add(item);
	}
	
	/**
	 * JEWEL and GOLD add getNumber() to the matching Settings balance; any other type changes
	 * nothing. The result is false on every path.
	 */
	public boolean handleBill(BillItem billItem)
	{
		switch(billItem.getType())
		{
		case JEWEL:
			Settings.inst().addJewel(billItem.getNumber());
			break;
		case GOLD:
			Settings.inst().addGold(billItem.getNumber());
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Uses the first item whose SKU equals skuId; StringUtils.equals treats two nulls as equal.
	 * With no match, nothing is credited.
	 */
	public boolean handleBill(String skuId)
	{
		for(int i=0;i<bills.size;++i)
		{
			if(StringUtils.equals(skuId, bills.get(i).getSkuId()))
				return handleBill(bills.get(i));
		}
		return false;
	}
	
	/**
	 * Returns the first item whose type and number both match exactly, or null.
	 */
	public BillItem getBillItem(BillItem.BillType billType, int number)
	{
		for(int i=0;i<bills.size;++i)
		{
			if(bills.get(i).getType() == billType && bills.get(i).getNumber() == number)
				return bills.get(i);
		}
		return null;
	}
}
