// Stand-in for IGAWorks' product model (the IGAWorks SDK is not served): it keeps the product,
// price and currency it was made from.
package com.igaworks.commerce;

public class IgawCommerceProductModel {
	public final String productId;
	public final Double price;
	public final IgawCommerce.Currency currency;

	private IgawCommerceProductModel(String productId, Double price, IgawCommerce.Currency currency) {
		this.productId = productId;
		this.price = price;
		this.currency = currency;
	}

	public static IgawCommerceProductModel create(String productId, String productName, Double price, Double discount, Integer quantity,
			IgawCommerce.Currency currency, IgawCommerceProductCategoryModel category, IgawCommerceProductAttrModel attributes) {
		return new IgawCommerceProductModel(productId, price, currency);
	}
}
