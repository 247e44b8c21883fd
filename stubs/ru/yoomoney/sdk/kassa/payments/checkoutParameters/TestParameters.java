/*
 * Stand-in for the YooKassa SDK's test-mode settings: whether the SDK logs.
 */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

import java.io.Serializable;

public class TestParameters implements Serializable {
    public final boolean showLogs;

    public TestParameters(boolean showLogs) {
        this.showLogs = showLogs;
    }
}
