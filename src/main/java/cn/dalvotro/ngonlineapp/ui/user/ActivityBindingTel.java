/*
 * Binds a mobile number to the logged-in account. Setup reads the launch extras, wires the
 * clickable views to one BindingTelClickListener and posts MSG_INIT to BindingTelHandler; when
 * AccountManager holds no password digest, it first asks for the password, verifies it with a
 * LoginRequest and stores it. requestCaptcha, verifyPassword and bindTelephone share
 * pendingRequest: each returns at once while another request is outstanding, and each result
 * handler clears it first. City choices come from the province.json asset, parsed into provinces
 * with parallel cities and areas lists that feed the picker.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.AssetTextReader;
import app.util.VerifyCodeTimer;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.JsonBean;
import cn.dalvotro.business.parser.request.BindMobileRequest;
import cn.dalvotro.business.parser.request.LoginRequest;
import cn.dalvotro.business.parser.request.SendVerificationCodeRequest;
import cn.dalvotro.ngonlineapp.NGApplication;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.google.gson.Gson;
import com.necer.ndialog.NDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActivityBindingTel extends NgxBaseActivity {

    /**
     * Message codes for BindingTelHandler; loadCityData sends MSG_CITIES_READY and
     * parseProvinceJson sends MSG_PARSE_FAILED.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_CITIES_READY = 2;
    private static final int MSG_PARSE_FAILED = 3;

    private View layoutBack;
    private TextView accountText;
    EditText telephoneEdit;
    EditText captchaEdit;
    TextView captchaButton;
    private Button bindingButton;
    TextView cityText;
    Thread loadThread;
    private RelativeLayout container;
    VerifyCodeTimer countDownTimer;
    /**
     * The one request in flight, or null; while set it blocks new captcha, verify and bind
     * requests until a result handler clears it.
     */
    RequestTask pendingRequest;
    ProgressDialog progressDialog;
    private AlertDialog passwordDialog;
    /**
     * Plain password typed into the dialog; verifyPassword sends it and handleVerifyResult stores
     * it in AccountManager on success.
     */
    String password;
    /**
     * Taken from the launch intent; when the flag is set, a successful bind opens the player on
     * this content.
     */
    private CourseInfo recordContent;
    private boolean recordFlag;

    static boolean sVisible;

    List<JsonBean> provinces = new ArrayList<JsonBean>();//解析后的数据存储在list中
    /**
     * Index i of provinces, cities and areas describes the same province, and cities.get(i).get(j)
     * names the city whose areas are areas.get(i).get(j).
     */
    ArrayList<ArrayList<String>> cities = new ArrayList<>();//省对应的市
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();//市对应的区

    /**
     * Null until assigned and sent as they are in the bind request.
     */
    public String province;      // 省
    public String city;  // 市


    /**
     * One listener instance serves the back, captcha, bind and city views.
     */
    private View.OnClickListener clickListener = new BindingTelClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_telephone);
        getWindow().setBackgroundDrawable(null);

        NGApplication.setCurrentContext(this);
        Intent it = getIntent();
        // If reading either extra throws one of the two caught exceptions, the fields keep null
        // and false and setup continues.
        try {
            this.recordContent = (CourseInfo) it.getSerializableExtra("content");
            this.recordFlag = it.getBooleanExtra("ifRecord", false);
        } catch (NullPointerException e) {
            System.out.println("NullPointerException");
        } catch (IndexOutOfBoundsException i) {
            System.out.println("IndexOutOfBoundsException");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (countDownTimer != null) {
            // onFinish is called directly after cancel so the countdown's finishing work still
            // runs when the screen is destroyed.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        if (handler != null) {
            // A null token removes every pending message and callback, so no MSG_* code is handled
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        layoutBack = findViewById(R.id.layout_back);
        accountText = (TextView) findViewById(R.id.edit_account);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone);
        captchaEdit = (EditText) findViewById(R.id.edit_captcha);
        captchaButton = (TextView) findViewById(R.id.button_captcha);
        bindingButton = (Button) findViewById(R.id.button_binding);
        cityText = (TextView) findViewById(R.id.edit_city);
        container = findViewById(R.id.container);
        layoutBack.setOnClickListener(clickListener);
        captchaButton.setOnClickListener(clickListener);
        bindingButton.setOnClickListener(clickListener);
        cityText.setOnClickListener(clickListener);

        telephoneEdit.clearFocus();
        captchaEdit.clearFocus();

        //取消已有的验证码倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        AccountManager accountManager = AccountManager.getInstance();
        accountText.setText(accountManager.getAccount());
        // Queued on the handler, so it is handled on a later pass of its looper rather than during
        // this call.
        handler.sendEmptyMessage(MSG_INIT);

        // Without a stored password digest the password must be verified first, because
        // bindTelephone sends the stored one.
        if (accountManager.getPasswordWs() == null) {
            showPasswordDialog();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new BindingTelHandler(this);

        /**
         * Reads and parses province.json, then appends, for each province, one list of city names
         * to cities and one list of per-city area lists to areas, keeping indices aligned with
         * provinces. It then posts MSG_CITIES_READY.
         */
        final void loadCityData() {

            AssetTextReader jsonParser=new AssetTextReader();
            String data = jsonParser.readAssetText(this, "province.json");

            provinces = parseProvinceJson(data);

            for(int i=0;i<provinces.size();i++){
                ArrayList<String> cityName=new ArrayList<>();
                ArrayList<ArrayList<String>> areaName=new ArrayList<>();
                for(int j=0;j<provinces.get(i).getCityList().size();j++){
                    cityName.add(provinces.get(i).getCityList().get(j).getName());//添加城市
                    ArrayList<String> name=new ArrayList<>();
                    // Each area list is a fresh copy, so later changes to the parsed JsonBean
                    // lists do not reach areas.
                    name.addAll(provinces.get(i).getCityList().get(j).getArea());
                    areaName.add(name);
                }
                cities.add(cityName);
                areas.add(areaName);
            }
            // Sent even after a parse failure, in which case MSG_PARSE_FAILED was queued on the
            // same handler first.
            handler.sendEmptyMessage(MSG_CITIES_READY);
        }

        /**
         * Builds an input dialog that touching outside cannot close; its input goes to
         * BindingTelDialogListener and its key events to BindingTelKeyListener.
         */
        private void showPasswordDialog() {
            NDialog builder = new NDialog(this);
            builder.setTitle("为了您的帐号安全，在绑定手机前需要对您的密码进行验证")
                    .setInputHintText("请输入登录密码")
                    .setInputHintTextColor(Color.parseColor("#c1c1c1"))
                    .setInputText("")
                    .setInputTextColor(Color.parseColor("#333333"))
                    .setInputTextSize(14)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setInputLineColor(Color.parseColor("#aa848e99"))
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消")
                    .setNegativeTextColor(Color.parseColor("#aa848e99"))
                    .setPositiveTextColor(Color.parseColor("#16bf99"))
                    .setOnInputListener(new BindingTelDialogListener(this));
            passwordDialog = builder.create(NDialog.INPUT);
            passwordDialog.setCanceledOnTouchOutside(false);
            passwordDialog.setOnKeyListener(new BindingTelKeyListener(this));
            // Replaces the mHandler of the dialog's internal mAlert controller with
            // DialogButtonHandler through reflection, so a button press only runs its click
            // listener. If any step throws, the exception is ignored and the dialog keeps its
            // stock handler.
            try {
                Field field = passwordDialog.getClass().getDeclaredField("mAlert");
                field.setAccessible(true);
                Object obj = field.get(passwordDialog);

                Field mHandlerField = obj.getClass().getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);

                mHandlerField.set(obj, new DialogButtonHandler(passwordDialog));
            } catch (Exception e) {

            }
            passwordDialog.show();
        }

        final void showCityPicker() {
            // Two columns, provinces and their cities; areas are not passed. The picker is
            // attached to container and reports the selection to BindingTelPickerListener, so it
            // offers choices only after loadCityData has filled cities.
            OptionsPickerView picker = new OptionsPickerBuilder(this,
                    new BindingTelPickerListener(this)).setTitleText("城市选择").setSubmitText("确定")
                    .setCancelText("取消").setDividerColor(-16777216).setTextColorCenter(Color.parseColor("#16bf99")).setSubmitColor(Color.parseColor("#16bf99"))
                    .setCancelColor(-7829368).setContentTextSize(20).setLineSpacingMultiplier(2.0F).setOutSideCancelable(true).setDecorView(container).build();
            picker.setPicker(provinces, cities);
            picker.show();
        }

        /**
         * Sends the password typed into the dialog. A non-cancelable progress dialog
         * stays up until handleVerifyResult or onDestroy runs.
         */
        void verifyPassword() {
            if (pendingRequest != null) {
                return;
            }
            LoginRequest request = new LoginRequest();
            // The account is the shown account text, which initViews filled from AccountManager.
            // The password field must already hold the dialog input.
            request.userAccount = accountText.getText().toString();
            request.password = password;
            RequestTask requestTask = new RequestTask();
            requestTask.setParser(request);
            requestTask.setListener(new BindingTelResponseCallback(this));
            requestTask.run();
            pendingRequest = requestTask;

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(new BindingTelDismissListener(this));
            progressDialog.setMessage("正在验证");
            progressDialog.show();
        }

        /**
         * Requests a verification code for phone with no progress dialog; handleCaptchaResult
         * reports the outcome by toast only. The number's format is not checked here.
         */
        public void requestCaptcha(String phone) {

            if (pendingRequest != null)
                return;
            SendVerificationCodeRequest request = new SendVerificationCodeRequest();
            request.userMobile = phone;
            RequestTask requestTask = new RequestTask();
            requestTask.setParser(request);
            requestTask.setListener(new BindingTelLoadCallback(this));
            requestTask.run();
            pendingRequest = requestTask;
        }

    /**
     * Result handler for bindTelephone. It clears pendingRequest and the progress dialog, then
     * checks two error levels: a task-level error shows a network toast, and an error reported by
     * the parsed BindMobileRequest shows the server message. It succeeds only when both are null.
     */
    void handleBindResult(RequestTask request) {
        pendingRequest = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        TaskError error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            showToast("网络不给力");
            return;
        } else {
            // getParser() is cast back to the request type that was set as parser.
            BindMobileRequest result = (BindMobileRequest) request.getParser();
            error = result.getError();

            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("绑定失败，" + error.getMessage());
                return;
            } else {

                showToast("绑定成功");
                // Trimmed the same way bindTelephone trimmed the number it sent.
                AccountManager.getInstance().setUserMobile(telephoneEdit.getText().toString().trim());

                // With recordFlag set, it opens the player on recordContent at index 0 with
                // ifRecord true and favorites allowed, and then this screen finishes.
                if (recordFlag) {
                    LaunchOptions options = new LaunchOptions();
                    options.disableFavorite = false;
                    options.index = 0;
                    options.ifRecord = true;
                    ContentLauncher.launchPlayer(ActivityBindingTel.this, recordContent, options);
                }
                finish();
            }
        }
    }


        /**
         * Result handler for verifyPassword, with the same two error levels as handleBindResult.
         * On either failure the password dialog is left showing, so the user can enter the
         * password again.
         */
        void handleVerifyResult(RequestTask request) {
            pendingRequest = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("网络不给力");
                return;
            } else {
                LoginRequest request2 = (LoginRequest)request.getParser();
                error = request2.getError();
                if (error != null) {
                    Log.e("operaiton", error.toString());
                    showToast("密码验证失败，" + error.getMessage());
                    return;
                } else {
                    // The verified password's digest is stored, and bindTelephone later sends it.
                    // The dialog is dismissed here because its buttons no longer close it.
                    AccountManager.getInstance().setPassword(password);
                    passwordDialog.dismiss();
                    showToast("密码验证成功");
                }
            }
        }

        /**
         * Unlike the other handlers it has no progress dialog to dismiss; it only clears
         * pendingRequest and reports by toast.
         */
        void handleCaptchaResult(RequestTask request) {
            pendingRequest = null;
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("网络不给力");
                return;
            } else {
                SendVerificationCodeRequest request2 = (SendVerificationCodeRequest)request.getParser();
                error = request2.getError();
                if (error != null) {
                    Log.e("operaiton", error.toString());
                    showToast("验证码发送失败，" + error.getMessage());
                    return;
                } else {
                    showToast("验证码已发送到手机");
                }
            }
        }

        /**
         * Sends the account name, the trimmed phone and captcha, the chosen province and city, and
         * the stored password digest. The digest is null until a password has been stored, which
         * initViews checks.
         */
        public void bindTelephone() {
            if (pendingRequest != null) {
                return;
            }
            BindMobileRequest request = new BindMobileRequest();
            request.userName = accountText.getText().toString().trim();
            request.userMobile = telephoneEdit.getText().toString().trim();
            request.province = province;
            request.city = city;
            request.verificationCode = captchaEdit.getText().toString().trim();
            request.userPwdWs = AccountManager.getInstance().getPasswordWs();
            RequestTask requestTask = new RequestTask();
            requestTask.setParser(request);
            requestTask.setListener(new BindingTelCompleteCallback(this));
            requestTask.run();
            pendingRequest = requestTask;

            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(new BindingTelDialogDismissListener(this));
            progressDialog.setMessage("正在绑定");
            progressDialog.show();
        }


    @Override
    public void showToast(String s) {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Expects a JSON array of objects, each mapped by Gson to a JsonBean. Any exception stops
     * parsing, keeps the entries read so far and posts MSG_PARSE_FAILED. For example, for [object,
     * 5, object], optJSONObject(1) gives null, toString throws, and a list with one entry is
     * returned.
     */
    public ArrayList<JsonBean> parseProvinceJson(String result) {//Gson 解析

        ArrayList<JsonBean> detail = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_FAILED);
        }

        return detail;
    }

    /**
     * Button handler for the password dialog. For the three button codes it runs the
     * OnClickListener carried in msg.obj, and it ignores every other message. The dialog is held
     * weakly, so if it has been collected the listener receives null.
     */
    class DialogButtonHandler extends Handler {

        // 持有目标 Dialog 的弱引用
        private WeakReference<DialogInterface> dialogWeakReference;

        public DialogButtonHandler(DialogInterface dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    // 获取需要执行的 DialogInterface.OnClickListener 的 onClick 事件

                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogWeakReference.get(), msg.what);
                    break;

            }
        }
    }
}
