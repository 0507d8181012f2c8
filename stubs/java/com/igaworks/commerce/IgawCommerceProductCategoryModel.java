// Stand-in for IGAWorks' product category model (the IGAWorks SDK is not served).
package com.igaworks.commerce;

public class IgawCommerceProductCategoryModel {
	public static IgawCommerceProductCategoryModel create(String category) {
		return new IgawCommerceProductCategoryModel();
	}
}
