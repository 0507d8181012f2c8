// Stand-in for IGAWorks' Adbrix (the IGAWorks SDK is not served): it logs and keeps the last
// purchase it was handed.
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class IgawAdbrix {
	public static String lastOrderId;
	public static IgawCommerceProductModel lastProduct;

	public static void purchase(Context context, String orderId, IgawCommerceProductModel product, IgawCommerce.IgawPaymentMethod method) {
		Log.i("IgawAdbrix", "purchase " + orderId + " " + product.productId + " " + product.price + " " + product.currency + " " + method);
		lastOrderId = orderId;
		lastProduct = product;
	}
}
