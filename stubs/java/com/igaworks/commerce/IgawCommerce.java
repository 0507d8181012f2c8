// Stand-in for IGAWorks' commerce constants (the IGAWorks SDK is not served).
package com.igaworks.commerce;

public class IgawCommerce {
	public enum Currency { JP_JPY }

	public enum IgawPaymentMethod { MobilePayment }
}
