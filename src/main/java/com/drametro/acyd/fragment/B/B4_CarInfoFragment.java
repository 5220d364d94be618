/*
 * Shows one car's details. initData reads a frame number from the host activity's intent, opens a
 * progress dialog and asks HttpHelper.getPerson for that record, passing this fragment for the
 * reply. success, for the GET_PERSON type, unwraps the response's "data" JSON, maps its "car"
 * object to Car, writes twenty-four values into the bound TextViews, then maps "customer" to
 * Customer and stores it in aCache. Both success and fail close the dialog, so each reply path
 * ends the wait started in initData.
 */
package com.drametro.acyd.fragment.B;

import android.widget.TextView;

import butterknife.Bind;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Car;
import com.drametro.acyd.bean.Customer;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONObject;

/**
 * 车辆信息fragment
 */
public class B4_CarInfoFragment extends BaseFragment {


    /**
     * Filled by the generated $$ViewBinder from the layout given by getResource; null until bound
     * and again after unbind.
     */
    @Bind(R.id.tv_pinpai)
    TextView tv_pinpai;
    @Bind(R.id.tv_chexi)
    TextView tv_chexi;
    @Bind(R.id.tv_chexing)
    TextView tv_chexing;
    @Bind(R.id.tv_chejiahao)
    TextView tv_chejiahao;
    @Bind(R.id.tv_chepaihao)
    TextView tv_chepaihao;
    @Bind(R.id.tv_waiguan)
    TextView tv_waiguan;
    @Bind(R.id.tv_niankuan)
    TextView tv_niankuan;
    @Bind(R.id.tv_fadongji)
    TextView tv_fadongji;
    @Bind(R.id.tv_neishi)
    TextView tv_neishi;
    @Bind(R.id.tv_niankuan2)
    TextView tv_niankuan2;
    @Bind(R.id.tv_baoxian)
    TextView tv_baoxian;
    @Bind(R.id.tv_xianzhong)
    TextView tv_xianzhong;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_cheding)
    TextView tv_cheding;
    @Bind(R.id.tv_biansuxiang)
    TextView tv_biansuxiang;
    @Bind(R.id.tv_yibiaopan)
    TextView tv_yibiaopan;
    @Bind(R.id.tv_zhongkongtai)
    TextView tv_zhongkongtai;
    @Bind(R.id.tv_guandanhao)
    TextView tv_guandanhao;
    @Bind(R.id.tv_shangjianhao)
    TextView tv_shangjianhao;
    @Bind(R.id.tv_nianjian)
    TextView tv_nianjian;
    @Bind(R.id.tv_pailiang)
    TextView tv_pailiang;
    @Bind(R.id.tv_peizhibao)
    TextView tv_peizhibao;
    @Bind(R.id.tv_peizhibaoneirong)
    TextView tv_peizhibaoneirong;
    @Bind(R.id.tv_car_disc)
    TextView tv_car_disc;

    /**
     * Frame number read in initData and sent as the only request key.
     */
    String frameNum;

    @Override
    protected int getResource() {
        return R.layout.fragment_b4_car_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the activity was started without a "string" extra, and
        // that null is passed on to the request unchanged.
        frameNum = getActivity().getIntent().getStringExtra("string");
        showDialog("请稍后...");
        HttpHelper.getPerson(frameNum, this, this);
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.GET_PERSON:
                try {
                    // "data" is read as text and parsed again; on Android this works whether it
                    // arrives as a quoted JSON string or as a nested object, since getString turns
                    // an object into its JSON text.
                    String jsonString = data.getString("data");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Both keys are read before any view changes, so a response missing "car" or
                    // "customer" throws here and leaves every TextView as it was.
                    String carString = jsonObject.getString("car");
                    String customerString = jsonObject.getString("customer");
                    Car car = (Car) JsonUtil.getEntityByJsonString(carString, Car.class);
                    tv_pinpai.setText(car.getCar_brand());
                    tv_chexi.setText(car.getCar_series());
                    tv_chexing.setText(car.getCar_model());
                    tv_chejiahao.setText(car.getCar_frame_num());
                    tv_chepaihao.setText(car.getCar_num());
                    tv_fadongji.setText(car.getFadongji());
                    tv_waiguan.setText(car.getCar_waiguan());
                    tv_niankuan.setText(car.getCar_nianxian());
                    tv_neishi.setText(car.getCar_neishi());
                    tv_niankuan2.setText(car.getCar_niankuan());
                    tv_baoxian.setText(car.getCar_baoxiangongsi());
                    tv_xianzhong.setText(car.getCar_xianzhong());
                    tv_money.setText(car.getCar_baoxian_jine());
                    tv_cheding.setText(car.getCar_cheding());
                    tv_biansuxiang.setText(car.getCar_biansu());
                    tv_yibiaopan.setText(car.getCar_yibiao());
                    tv_zhongkongtai.setText(car.getCar_zhongkong());
                    tv_guandanhao.setText(car.getGuandanhao());
                    tv_shangjianhao.setText(car.getShangjianhao());
                    tv_nianjian.setText(car.getNianjiandate());
                    tv_pailiang.setText(car.getCar_pailiang());
                    tv_peizhibao.setText(car.getCar_peizhibao());
                    tv_peizhibaoneirong.setText(car.getCar_peizhibaocontent());
                    tv_car_disc.setText(car.getCar_content());

                    // The customer is parsed only after the views are filled, so a failure here
                    // leaves the car fields shown but puts nothing in the cache.
                    Customer customer =  (Customer) JsonUtil.getEntityByJsonString(customerString, Customer.class);

                    // Only the customer is cached, under "ACache_customer"; the car values live
                    // only in the views.
                    aCache.put("ACache_customer",customer);




                } catch (Exception e) {
                    // Errors are logged and shown as a toast. The dismiss below still runs.
                    e.printStackTrace();
                    showToast("数据异常");
                }


                break;
        }
        // Runs for every type, including ones the switch ignores, so the dialog never stays open
        // after a success callback.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        // The toast text is the code string itself.
        showToast(code);
    }
}
