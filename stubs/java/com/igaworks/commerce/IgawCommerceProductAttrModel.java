// Stand-in for IGAWorks' product attribute model (the IGAWorks SDK is not served).
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductAttrModel {
	public IgawCommerceProductAttrModel(Map<String, String> attributes) {
	}
}
