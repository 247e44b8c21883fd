/*
 * Short-lived activity that drives one step of the YooKassa mobile SDK and reports the outcome
 * through YookassaSDK's static listener. onCreate lets a subclass set its layout, then
 * StartPurchase reads the mode extra. PURCHASE builds PaymentParameters from the extras and
 * launches the tokenize screen; the two confirm modes launch a confirmation screen for the given
 * URL. Each launcher callback forwards exactly one success, cancel or failure event and then
 * finishes without setting a result of its own. The launchers are field initializers because
 * androidx requires registration before the activity is started.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashSet;
import java.util.Set;

import ru.yoomoney.sdk.kassa.payments.Checkout;
import ru.yoomoney.sdk.kassa.payments.TokenizationResult;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.Amount;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.TestParameters;

public class YookassaPurchaseTokenActivity extends AppCompatActivity {

    /**
     * Only RESULT_OK with a data Intent counts as success. Cancellation, any other code, or
     * missing data all report the fixed message error.
     */
    ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if(data != null){
                        TokenizationResult tokenizationResult = Checkout.createTokenizationResult(data);
                        tokenizationResult.getPaymentMethodType();
                        YookassaSDK.InvokePurchaseTokenSuccess(tokenizationResult.getPaymentToken());
                        finish();
                        return;
                    }
                }
                YookassaSDK.InvokePurchaseTokenError("error");
                finish();
            });

    /**
     * The checks run in order: OK, then CANCELED, then any other code counts as failure. The
     * failure description comes from the SDK's error-description extra when data is present and is
     * an empty string otherwise.
     */
    ActivityResultLauncher<Intent> confirmLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK){
                    YookassaSDK.InvokeConfirmSuccess();
                    finish();
                    return;
                }
                if (result.getResultCode() == Activity.RESULT_CANCELED){
                    YookassaSDK.InvokeConfirmCancel();
                    finish();
                    return;
                }
                Intent data = result.getData();
                if(data != null){
                    String errorDescription = data.getStringExtra("ru.yoomoney.sdk.kassa.payments.extra.ERROR_DESCRIPTION");
                    YookassaSDK.InvokeConfirmFail(errorDescription);
                    finish();
                    return;
                }
                YookassaSDK.InvokeConfirmFail("");
                finish();
            });

    private void RunConfirm3DSecure(String url){
        Intent intent = Checkout.createConfirmationIntent(this, url, PaymentMethodType.BANK_CARD);
        confirmLauncher.launch(intent);
    }

    /**
     * The two confirm helpers differ only in the payment method type passed with the URL.
     */
    private void RunConfirmSberPay(String url){
        Intent intent = Checkout.createConfirmationIntent(this, url, PaymentMethodType.SBERBANK);
        confirmLauncher.launch(intent);
    }

    private void RunPurchase(
            String mobileKey,
            String apiKey,
            String shopId,
            String returnUrl,
            float price,
            String currency,
            String title,
            String description,
            String phone,
            Integer savePaymentMethod,
            String customerId){
        // The tokenize screen gets the same three methods in every case, and this set is passed to
        // both PaymentParameters constructors.
        Set<PaymentMethodType> paymentMethodTypes = new HashSet<PaymentMethodType>() {{
            add(PaymentMethodType.YOO_MONEY);
            add(PaymentMethodType.SBERBANK);
            add(PaymentMethodType.BANK_CARD);
        }};

        // This first instance only gathers the amount, title, subtitle, key and shop id. Its
        // getters feed the constructor actually used, so its SavePaymentMethod.ON never reaches
        // the SDK.
        PaymentParameters paymentParameters = new PaymentParameters(
                new Amount(BigDecimal.valueOf(price), Currency.getInstance(currency)),
                title,
                description,
                mobileKey,
                shopId,
                SavePaymentMethod.ON,
                paymentMethodTypes);

        PaymentParameters resultPaymentParameters;

        // Unboxes savePaymentMethod. getInt in StartPurchase returns 0 when the extra is absent,
        // so the value is never null here.
        Log.d("Yookassa",savePaymentMethod.toString());

        // Worked values: 1, or any positive value other than 2, gives ON; 2 gives USER_SELECTS; 0
        // or a negative value takes the else branch with OFF. Only the saving branch passes
        // customerId, through the longer constructor.
        if(savePaymentMethod > 0){
            SavePaymentMethod savePaymentMethodEnum = SavePaymentMethod.ON;

            if(savePaymentMethod == 2){
                savePaymentMethodEnum = SavePaymentMethod.USER_SELECTS;
            }
            resultPaymentParameters = new PaymentParameters(
                    paymentParameters.getAmount(),
                    paymentParameters.getTitle(),
                    paymentParameters.getSubtitle(),
                    paymentParameters.getClientApplicationKey(),
                    paymentParameters.getShopId(),
                    savePaymentMethodEnum,
                    paymentMethodTypes,
                    paymentParameters.getGatewayId(),
                    returnUrl,
                    phone,
                    paymentParameters.getGooglePayParameters(),
                    apiKey,
                    customerId);
            Log.d("Yookassa",customerId);
        } else {
            resultPaymentParameters = new PaymentParameters(
                    paymentParameters.getAmount(),
                    paymentParameters.getTitle(),
                    paymentParameters.getSubtitle(),
                    paymentParameters.getClientApplicationKey(),
                    paymentParameters.getShopId(),
                    SavePaymentMethod.OFF,
                    paymentMethodTypes,
                    paymentParameters.getGatewayId(),
                    returnUrl,
                    phone,
                    paymentParameters.getGooglePayParameters(),
                    apiKey);
        }

        // The result comes back through resultLauncher, not through onActivityResult.
        Intent intent = Checkout.createTokenizeIntent(this, resultPaymentParameters, new TestParameters(true));
        resultLauncher.launch(intent);
    }

    private void StartPurchase(){
        super.onStart();

        // getExtras is null when the Intent carries no extras, so this activity must be started
        // through YookassaSDK, which always sets at least mode.
        Bundle arguments = getIntent().getExtras();

        // A missing mode, or one matching none of the three branches, launches nothing: the
        // activity stays open and no event is sent.
        YookassaPurchaseActivityMode mode = (YookassaPurchaseActivityMode) arguments.get("mode");

        if(mode == YookassaPurchaseActivityMode.PURCHASE){
            // The sender stores the price under "currency" and the currency under "price".
            RunPurchase(
                    arguments.getString("mobile_key"),
                    arguments.getString("api_key"),
                    arguments.getString("shop_id"),
                    arguments.getString("return_url"),
                    arguments.getFloat("currency"),
                    arguments.getString("price"),
                    arguments.getString("title"),
                    arguments.getString("description"),
                    arguments.getString("phone"),
                    arguments.getInt("save_payment_method"),
                    arguments.getString("customer_id")
            );
        }
        // These are separate ifs, but a mode matches at most one of them.
        if(mode == YookassaPurchaseActivityMode.CONFIRM_SBER_PAY){
            RunConfirmSberPay(arguments.getString("url"));
        }
        if(mode == YookassaPurchaseActivityMode.CONFIRM_3D_SECURE){
            RunConfirm3DSecure(arguments.getString("url"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onSetContentView runs first, so a subclass layout is in place before any SDK screen is
        // launched.
        onSetContentView();
        StartPurchase();
    }

    // Hook for subclasses to set their own layout.
    protected void onSetContentView(){

    }
}
