/*
 * Stand-in for the YooKassa SDK's Google Pay settings, which the project only passes on.
 */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

import java.io.Serializable;

public class GooglePayParameters implements Serializable {
}
