/*
 * Runs the account-registration screen. It checks the form locally, asks the server to send an SMS
 * verification code, submits the registration, and offers a province/city picker built from a
 * bundled JSON asset. Both network calls share the pendingRequest slot, so only one request of
 * either kind can be outstanding, and each result method clears the slot. Each result method
 * checks two error layers: a transport error on the task and a server error on the parser. A
 * successful registration stores the account and mobile in AccountManager and closes the screen.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import app.account.AccountManager;
import app.http.RequestTask;
import app.http.TaskError;
import app.util.AccountValidator;
import app.util.AssetTextReader;
import app.util.FileUtils;
import app.util.VerifyCodeTimer;
import cn.dalvotro.business.parser.JsonBean;
import cn.dalvotro.business.parser.request.RegisterRequest;
import cn.dalvotro.business.parser.request.SendVerificationCodeRequest;
import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.NgxBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityRegister extends NgxBaseActivity {

    /**
     * Handler message codes. MSG_INIT_VIEWS is posted at the end of initViews, MSG_CITY_LOADED at
     * the end of loadCityData, and MSG_PARSE_ERROR when parseCities catches an exception.
     */
    private static final int MSG_INIT_VIEWS = 1;
    /**
     * 加载好的城市数据
     */
    private static final int MSG_CITY_LOADED = 2;
    /**
     * 解析城市数据失败
     */
    private static final int MSG_PARSE_ERROR = 3;

    private View iconLayout;
    private Button registerButton;
    TextView captchaButton;
    private EditText accountEdit;
    EditText     pwdEdit;
    EditText     pwdAgainEdit;
    EditText telephoneEdit;
    private EditText             captchaEdit;
    public  String               inviteCode;
    public  String               referrerCode;
    TextView             cityView;
    private RelativeLayout       container;
    private ToggleButton         pwdToggle;
    private ToggleButton         pwdAgainToggle;
    /**
     * Filled once in onCreate. validateInput rejects any password exactly equal to an entry.
     */
    private Set<String>          weakPasswords = new HashSet<String>();
    /**
     * The single in-flight request shared by requestCaptcha and register. While it is non-null,
     * both methods return without doing anything.
     */
    RequestTask pendingRequest;
    ProgressDialog progressDialog;
    VerifyCodeTimer countDownTimer;
    Thread loadThread;
    static boolean cityLoaded;
    /**
     * Parallel picker lists built by loadCityData: cities.get(i) is a province, cityNames.get(i)
     * holds its city names, and areaNames.get(i).get(c) holds the areas of city c in that
     * province.
     */
    List<JsonBean> cities = new ArrayList<JsonBean>();
    ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<ArrayList<ArrayList<String>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().setBackgroundDrawable(null);
        initViews();
        loadWeakPasswords();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // Drops every queued message and callback so nothing, such as MSG_CITY_LOADED, is handled
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        iconLayout = findViewById(R.id.icon_layout);
        registerButton = (Button) findViewById(R.id.button_register);
        captchaButton = (TextView) findViewById(R.id.button_captcha);
        accountEdit = (EditText) findViewById(R.id.edit_account);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        pwdAgainEdit = (EditText) findViewById(R.id.edit_pwd_again);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone);
        captchaEdit = (EditText) findViewById(R.id.edit_captcha);
        cityView = (TextView) findViewById(R.id.edit_city);
        container = (RelativeLayout) findViewById(R.id.container);

        pwdToggle = (ToggleButton) findViewById(R.id.toggle_pwd);
        pwdAgainToggle = (ToggleButton) findViewById(R.id.toggle_password_again);

        iconLayout.setOnClickListener(new RegisterBackClickListener(this));
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        captchaButton.setOnClickListener(new RegisterCaptchaClickListener(this));
        cityView.setOnClickListener(new RegisterCityClickListener(this));
        pwdToggle.setOnCheckedChangeListener(new RegisterPasswordToggleListener(this));
        pwdAgainToggle.setOnCheckedChangeListener(new RegisterConfirmToggleListener(this));

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        handler.sendEmptyMessage(MSG_INIT_VIEWS);
    }

    /**
     * Decodes the raw resource with the platform default charset and splits it on commas only.
     * Each piece is kept exactly as split, so "abc, 123" yields " 123" with its leading space. If
     * the read returns null, the set stays empty and only the AccountValidator strength rule
     * applies.
     */
    private void loadWeakPasswords() {
        byte[] bytes = FileUtils.readStreamQuietly(getResources().openRawResource(R.raw.weakpassword));
        if (bytes == null)
            return;
        String lines = new String(bytes);
        String[] weakPwds = lines.split(",");
        for (int i = 0; i < weakPwds.length; i++) {
            weakPasswords.add(weakPwds[i]);
        }
    }

    /**
     * 请求验证码
     */
    public void requestCaptcha(String userMobile) {
        if (pendingRequest != null) {
            return;
        }
        SendVerificationCodeRequest parser = new SendVerificationCodeRequest();
        parser.userMobile = userMobile;

        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new RegisterRequestCallback(this));
        task.run();
        pendingRequest = task;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so one
     * problem is reported per tap. The password must have no spaces, be 8 to 20 characters
     * inclusive, pass isStrongPassword, not appear in weakPasswords, and match the confirmation
     * field. For example, "abcd 1234" fails on the space before its length is checked. The mobile
     * number is trimmed before isMobile runs; the password is not.
     */
    final void validateInput() {
        if (accountEdit.getText().length() == 0) {
            showToast("请输入帐号");
            return;
        }
        if (pwdEdit.getText().length() == 0) {
            showToast("请输入密码");
            return;
        }
        if (pwdEdit.getText().toString().indexOf(" ") >= 0) {
            showToast("密码不能包含空格");
            return;
        }
        if (pwdEdit.getText().length() < 8) {
            showToast("密码不能少于8位");
            return;
        }
        if (pwdEdit.getText().length() > 20) {
            showToast("密码不能大于20位");
            return;
        }
        if (!AccountValidator.isStrongPassword(pwdEdit.getText().toString())
                || weakPasswords.contains(pwdEdit.getText().toString())) {
            showToast("密码须包含 数字/大小写字母/特殊字符 8-20位");
            return;
        }
        if (!pwdEdit.getText().toString().equals(pwdAgainEdit.getText().toString())) {
            showToast("密码与确认密码不一致");
            return;
        }
        if (telephoneEdit.getText().length() == 0) {
            showToast("请输入手机号");
            return;
        }
        if (!AccountValidator.isMobile(telephoneEdit.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (captchaEdit.getText().length() == 0) {
            showToast("请输入短信验证码");
            return;
        }
        register();
    }

    /**
     * Returns silently while pendingRequest is set. The request carries the untrimmed account,
     * password and code and the trimmed mobile. A non-cancelable progress dialog stays up until
     * onRegisterResult or onDestroy dismisses it.
     */
    void register() {
        if (pendingRequest != null) {
            return;
        }
        RegisterRequest parser = new RegisterRequest();
        parser.userName = accountEdit.getText().toString();
        parser.password = pwdEdit.getText().toString();
        parser.userMobile = telephoneEdit.getText().toString().trim();
        parser.verificationCode = captchaEdit.getText().toString();
        parser.province = inviteCode;
        parser.city = referrerCode;
        RequestTask task = new RequestTask();
        task.setParser(parser);
        task.setListener(new RegisterResponseCallback(this));
        task.run();
        pendingRequest = task;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
        progressDialog.setMessage("正在注册");
        progressDialog.show();
    }

    /**
     * Builds a new picker on every call, attached to the container layout. Its two linked columns
     * show whatever cities and cityNames hold at that moment, which is nothing before loadCityData
     * has run. The chosen option goes to CityPickerListener.
     */
    final void showCityPicker() {
        OptionsPickerView cityPicker = new OptionsPickerBuilder(this, new CityPickerListener(this))
                .setTitleText("城市选择")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(Color.parseColor("#16bf99"))
                .setSubmitColor(Color.parseColor("#16bf99"))
                .setCancelColor(Color.GRAY)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .setDecorView(container)
                .build();
        cityPicker.setPicker(cities, cityNames);
        cityPicker.show();
    }

    /**
     * Clears pendingRequest first, so a new captcha or registration request can start whatever the
     * outcome. A task error means the call failed and shows a network toast. Otherwise the
     * parser's error carries the server's message, which is appended to the failure toast.
     */
    void onCaptchaResult(RequestTask task) {
        pendingRequest = null;

        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("网络不给力");
        } else {
            // The cast relies on getParser returning the same parser object that was set in
            // requestCaptcha.
            SendVerificationCodeRequest request = (SendVerificationCodeRequest) task.getParser();
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("验证码发送失败，" + error.getMessage());
            } else {
                showToast("验证码已发送到手机");
            }
        }
    }

    /**
     * Same two-layer handling as onCaptchaResult, but the dialog from register is dismissed first.
     * On success, the account and mobile are read again from the form, both trimmed, so those
     * fields must still hold what was sent.
     */
    void onRegisterResult(RequestTask task) {
        pendingRequest = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        TaskError taskError = task.getError();
        if (taskError != null) {
            Log.e("operaiton", taskError.toString());
            showToast("网络不给力");
        } else {
            RegisterRequest request = (RegisterRequest) task.getParser();
            TaskError error = request.getError();
            if (error != null) {
                Log.e("operaiton", error.toString());
                showToast("注册失败，" + error.getMessage());
            } else {
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.setAccount(accountEdit.getText().toString().trim());
                accountManager.setUserMobile(telephoneEdit.getText().toString().trim());
                showToast("注册成功");
                finish();
            }
        }
    }

    /**
     * For a province with cities A and B, cityNames gains [A, B] and areaNames gains [[areas of
     * A], [areas of B]]. cities is replaced, while cityNames and areaNames are appended to.
     * MSG_CITY_LOADED is posted even after parseCities has posted MSG_PARSE_ERROR; the lists then
     * hold only the provinces parsed before the failure.
     */
    public void loadCityData() {
        AssetTextReader reader = new AssetTextReader();
        String cityJson = reader.readAssetText(this, "province.json");
        ArrayList<JsonBean> jsonBeen = parseCities(cityJson);

        cities = jsonBeen;
        for (int i = 0; i < jsonBeen.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();

            for (int c = 0; c < jsonBeen.get(i).getCityList().size(); c++) {
                String cityName = jsonBeen.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> cityAreaList = new ArrayList<>();
                cityAreaList.addAll(jsonBeen.get(i).getCityList().get(c).getArea());
                areaList.add(cityAreaList);
            }
            cityNames.add(cityList);
            areaNames.add(areaList);
        }

        handler.sendEmptyMessage(MSG_CITY_LOADED);
    }


    /**
     * A field initializer, so the handler exists before onCreate and initViews can post to it. The
     * annotation only silences the lint handler-leak warning.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new RegisterHandler(this);

    /**
     * Converts each array element back to a string for Gson. Any exception stops the loop, posts
     * MSG_PARSE_ERROR and returns the entries parsed so far, so the result is never null but may
     * be partial or empty. Exceptions include a malformed document, or a non-object element for
     * which optJSONObject returns null.
     */
    public ArrayList<JsonBean> parseCities(String data) {
        ArrayList<JsonBean> jsonBeen = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JsonBean entity = gson.fromJson(jsonObject.toString(), JsonBean.class);
                jsonBeen.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_ERROR);
        }
        return jsonBeen;
    }

}
