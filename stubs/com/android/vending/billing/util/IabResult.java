// Stand-in for the Play in-app billing helper (Play billing can't be had here).
package com.android.vending.billing.util;

/**
 * The outcome of a billing operation: a response code (IabHelper.BILLING_RESPONSE_RESULT_...)
 * and a message. Only BILLING_RESPONSE_RESULT_OK is a success.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
