/*
 * Stand-in for the YooKassa SDK's payment and confirmation screen: no payment can be made here, so
 * it answers unpaid, finishing at once with RESULT_CANCELED.
 */
package ru.yoomoney.sdk.kassa.payments;

import android.app.Activity;
import android.os.Bundle;

public class CheckoutScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
