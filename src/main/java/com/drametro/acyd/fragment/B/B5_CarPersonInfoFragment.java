/*
 * Shows the car owner's details for the frame number passed in the host activity's intent.
 * initData opens a dialog and sends the same getPerson request as B4_CarInfoFragment; success
 * takes the "customer" object of the reply, maps it to Customer and fills the eight bound
 * TextViews. A reply of any other type is ignored, and both callbacks close the dialog.
 */
package com.drametro.acyd.fragment.B;

import android.widget.TextView;

import butterknife.Bind;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Customer;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONObject;

public class B5_CarPersonInfoFragment extends BaseFragment {

    @Bind(R.id.tv_chezhu)
    TextView tv_chezhu;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_zhengjianleixing)
    TextView tv_zhengjianleixing;
    @Bind(R.id.tv_zhengjianhao)
    TextView tv_zhengjianhao;
    @Bind(R.id.tv_address)
    TextView tv_address;

    /**
     * Read from the intent extra "string"; null if the activity did not supply it.
     */
    String frameNum;

    @Override
    protected int getResource() {
        return R.layout.fragment_b5_car_person_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        frameNum = getActivity().getIntent().getStringExtra("string");
        showDialog("请稍后...");
        HttpHelper.getPerson(frameNum, this, this);
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.GET_PERSON:
                try {
                    // "data" is read as text, so it is parsed a second time to reach its keys.
                    String jsonString = data.getString("data");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // throws if the response has no "car" entry
                    jsonObject.getString("car");
                    String customerString = jsonObject.getString("customer");
                    // Unlike B4_CarInfoFragment, the customer is not written to aCache here; the
                    // views are the only output.
                    Customer customer = (Customer) JsonUtil.getEntityByJsonString(customerString, Customer.class);

                    tv_chezhu.setText(customer.getCustomer_name());
                    tv_sex.setText(customer.getCustomer_sex());
                    tv_phone.setText(customer.getCustomer_tel());
                    tv_birthday.setText(customer.getCustomer_birth());
                    tv_email.setText(customer.getCustomer_email());
                    tv_zhengjianleixing.setText(customer.getId_type());
                    tv_zhengjianhao.setText(customer.getId_number());
                    // The four parts are joined with no separator, and a null part is appended as
                    // the text "null"; getter values "A", "B", "C", "D" give "ABCD".
                    tv_address.setText(customer.getCustomer_province() + customer.getCustomer_city() + customer.getCustomer_distance() + customer.getCustomer_detail());
                } catch (Exception e) {
                    // Parse errors are only logged, with no toast, and views not yet set keep
                    // their previous text.
                    e.printStackTrace();
                }
                break;
        }
        // Runs after the switch for every type, so the dialog from initData closes even when
        // parsing failed.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
    }
}
